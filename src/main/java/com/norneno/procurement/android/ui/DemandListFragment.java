/*
 * Home tab that lists the user's demands with status filter chips, a greeting and summary
 * counters. onViewCreated sets up the adapter, buttons, greeting and chips. onResume,
 * pull-to-refresh and each chip change call load, which fetches the first 50 demands for the
 * current status filter and passes them to the adapter and updateLedger. The selected filter is
 * kept in status and chosen through chip tags that index STATUS_VALUES. binding is nulled in
 * onDestroyView, so the API callbacks check it before touching views.
 */
package com.norneno.procurement.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.adapter.DemandAdapter;
import com.norneno.procurement.android.data.ApiCallback;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.data.SessionManager;
import com.norneno.procurement.android.databinding.FragmentDemandListBinding;
import com.norneno.procurement.android.model.Models;
import com.norneno.procurement.android.util.Fmt;
import com.norneno.procurement.android.util.StatusText;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class DemandListFragment extends Fragment {
    /**
     * Index 0 is null, meaning no filter. Chip i carries tag i and maps to entry i, so the order
     * here also sets the chip order.
     */
    private static final String[] STATUS_VALUES = {
            null, "SUBMITTED", "NEED_INFO", "PROCESSING", "QUOTED",
            "GROUP_INTENT", "INTENT_CONFIRMED", "FOLLOW_UP",
            "COMPLETED", "CANCELLED", "CLOSED_LOST"
    };

    private FragmentDemandListBinding binding;
    private DemandAdapter adapter;
    /**
     * null until a non-"all" chip is checked; it is passed straight to the demands query.
     */
    private String status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        binding = FragmentDemandListBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        // Tapping a row opens the detail screen for that demand's id.
        adapter = new DemandAdapter(summary -> {
            Intent intent = new Intent(requireContext(), DemandDetailActivity.class);
            intent.putExtra("demandId", summary.id);
            startActivity(intent);
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        // Pull-to-refresh reloads with the current filter; the spinner is stopped in both
        // callbacks of load.
        binding.swipeRefresh.setOnRefreshListener(() -> load(false));
        binding.notificationButton.setOnClickListener(value -> {
            if (requireActivity() instanceof MainActivity) {
                ((MainActivity) requireActivity()).openNotifications();
            }
        });
        binding.searchBar.setOnClickListener(value -> openTab(R.id.nav_products));
        binding.promoButton.setOnClickListener(value -> startActivity(
                new Intent(requireContext(), DemandCreateActivity.class)));
        // Checking the first chip triggers the chip listener, which sets status back to null and
        // reloads.
        binding.seeAllText.setOnClickListener(value -> resetStatusFilter());
        binding.dateText.setText(Fmt.today());
        bindGreeting();
        buildStatusChips();
        // Focus moves to the scroll view and is cleared from the promo button, so the screen is
        // not scrolled toward a focused child. The top scroll is repeated after layout and again
        // after 600 ms.
        // The posted tasks hold the views, not binding, which is null once the tab is left.
        View promo = binding.promoButton;
        View scroll = binding.homeScroll;
        scroll.setFocusableInTouchMode(true);
        scroll.requestFocus();
        scroll.post(() -> {
            promo.clearFocus();
            scroll.scrollTo(0, 0);
        });
        scroll.postDelayed(() -> scroll.scrollTo(0, 0), 600L);
    }

    private void openTab(int tabId) {
        if (requireActivity() instanceof MainActivity) {
            ((MainActivity) requireActivity()).selectTab(tabId);
        }
    }

    /**
     * Name priority: the customer contact name, else the first word of the display name, else the
     * username. For example, "Ana Lopez" becomes "Ana". If cleaning leaves nothing, it falls back
     * to the username, then the app name.
     */
    private void bindGreeting() {
        Models.User user = SessionManager.get().getUser();
        Models.Customer customer = SessionManager.get().getCustomer();
        String name = customer != null && customer.contactName != null
                && !customer.contactName.isBlank() ? customer.contactName : null;
        if (name == null && user != null) {
            name = user.displayName != null && !user.displayName.isBlank()
                    ? user.displayName.split("\\s+")[0] : user.username;
        }
        String clean = cleanDisplayName(name);
        if (clean == null && user != null) clean = user.username;
        if (clean == null || clean.isBlank()) clean = getString(R.string.app_name);
        binding.greetingText.setText(R.string.home_good_morning);
        binding.homeTitle.setText(getString(R.string.home_hello, clean));
    }

    private String cleanDisplayName(String name) {
        if (name == null) {
            return null;
        }
        // Strips a trailing run of two or more question marks and the spaces around it. For
        // example, "Ana ??" becomes "Ana" and "???" becomes null, while a single trailing "?" is
        // kept.
        String cleaned = name.replaceAll("\\s*\\?{2,}\\s*$", "").trim();
        return cleaned.isEmpty() ? null : cleaned;
    }

    private void resetStatusFilter() {
        // Chip 0 is the "all" chip, so there is nothing to reset before the chips are built.
        if (binding.statusChips.getChildCount() == 0) return;
        View all = binding.statusChips.getChildAt(0);
        if (all instanceof Chip) {
            ((Chip) all).setChecked(true);
        }
    }

    private void buildStatusChips() {
        List<String> labels = new ArrayList<>();
        labels.add(getString(R.string.all_status));
        // Starts at 1 because the null entry uses the all_status label instead of a status text.
        for (int i = 1; i < STATUS_VALUES.length; i++) {
            labels.add(StatusText.of(requireContext(), STATUS_VALUES[i]));
        }
        for (int i = 0; i < labels.size(); i++) {
            Chip chip = new Chip(requireContext());
            chip.setText(labels.get(i));
            chip.setCheckable(true);
            chip.setChecked(Objects.equals(STATUS_VALUES[i], status));
            chip.setId(View.generateViewId());
            // The tag is the index into STATUS_VALUES that the checked-state listener reads back.
            chip.setTag(i);
            chip.setChipBackgroundColor(ContextCompat.getColorStateList(
                    requireContext(), R.color.home_chip_bg));
            chip.setTextColor(ContextCompat.getColorStateList(
                    requireContext(), R.color.home_chip_text));
            chip.setChipStrokeColorResource(R.color.home_line);
            // The stroke width equals density, i.e. a 1dp line in pixels.
            chip.setChipStrokeWidth(getResources().getDisplayMetrics().density);
            chip.setChipCornerRadius(getResources().getDimension(R.dimen.radius_field));
            chip.setCheckedIconVisible(false);
            chip.setEnsureMinTouchTargetSize(true);
            chip.setFocusable(false);
            chip.setFocusableInTouchMode(false);
            chip.setTextSize(12.5f);
            binding.statusChips.addView(chip);
        }
        binding.statusChips.setOnCheckedStateChangeListener((group, ids) -> {
            // An empty selection is ignored, so the filter and list stay as they were.
            if (ids.isEmpty()) return;
            Chip selected = group.findViewById(ids.get(0));
            if (selected != null && selected.getTag() instanceof Integer) {
                status = STATUS_VALUES[(Integer) selected.getTag()];
                load(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is also the first fetch, because onViewCreated never loads.
        load(false);
    }

    private void load(boolean refresh) {
        binding.emptyState.setVisibility(View.GONE);
        // Only page 0 with 50 items is requested, so the list and the counters reflect at most 50
        // demands.
        String requested = status;
        ApiClient.api().demands(status, 0, 50)
                .enqueue(new ApiCallback<Models.Page<Models.DemandSummary>>(requireContext()) {
            @Override
            public void onSuccess(Models.Page<Models.DemandSummary> response) {
                // A response can arrive after onDestroyView; the null binding marks that and skips
                // the view updates. An answer for a filter that has since changed is dropped too.
                if (binding == null || !Objects.equals(requested, status)) return;
                binding.swipeRefresh.setRefreshing(false);
                // A null page or item list is treated as empty, which shows the empty state.
                List<Models.DemandSummary> demands = response == null || response.items == null
                        ? Collections.emptyList() : response.items;
                adapter.submit(demands);
                updateLedger(demands);
                binding.emptyState.setVisibility(demands.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String message) {
                if (binding == null) return;
                binding.swipeRefresh.setRefreshing(false);
                super.onError(message);
            }
        });
    }

    /**
     * A demand counts as active when its status is non-null and not COMPLETED, CANCELLED or
     * CLOSED_LOST. Quoted counts any demand with a quoteId or the QUOTED status, including
     * terminal ones, so it can exceed active.
     */
    private void updateLedger(List<Models.DemandSummary> demands) {
        int active = 0;
        int quoteReceived = 0;
        int groupIntent = 0;
        if (demands != null) {
            for (Models.DemandSummary demand : demands) {
                String value = demand.status;
                boolean terminal = "COMPLETED".equals(value)
                        || "CANCELLED".equals(value)
                        || "CLOSED_LOST".equals(value);
                if (value != null && !terminal) active++;
                if (demand.quoteId != null || "QUOTED".equals(value)) quoteReceived++;
                if ("GROUP_INTENT".equals(value)) groupIntent++;
            }
        }
        binding.activeCountText.setText(Fmt.count(active));
        binding.quotedCountText.setText(Fmt.count(quoteReceived));
        binding.groupCountText.setText(Fmt.count(groupIntent));
        // Percentage of active demands that are quoted, rounded and capped at 100. For example, 3
        // quoted of 4 active gives Math.round(75.0) = 75, and 5 of 4 gives 100. The active == 0
        // case returns 0 rather than dividing.
        int quoteProgress = active == 0
                ? 0 : Math.min(100, Math.round(quoteReceived * 100f / active));
        binding.quoteProgress.setProgressCompat(quoteProgress, true);
        binding.quoteProgressText.setText(getString(
                R.string.home_quote_progress, quoteProgress));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view binding so it is not held past the view, and so late callbacks see null.
        binding = null;
    }
}
