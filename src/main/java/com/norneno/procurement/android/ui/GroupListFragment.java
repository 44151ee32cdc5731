/*
 * Lists group buys, filtered by a status spinner, and opens the detail screen for a tapped item.
 * Picking a spinner entry stores the matching status and reloads; swipe to refresh and returning
 * to the fragment reload with the same filter. Each load fetches page 0 of up to 50 summaries, and
 * the callback checks binding so a response arriving after the view is destroyed is dropped.
 */
package com.norneno.procurement.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.adapter.GroupAdapter;
import com.norneno.procurement.android.data.ApiCallback;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.databinding.FragmentGroupListBinding;
import com.norneno.procurement.android.model.Models;
import com.norneno.procurement.android.util.StatusText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupListFragment extends Fragment {

    /**
     * Indexed by spinner position: index 0 is null, meaning no filter, and its label comes from
     * all_status rather than StatusText.
     */
    private static final String[] STATUS_VALUES = {
            null, "RECRUITING", "CLOSED_PENDING_VERIFICATION",
            "FORMED", "FAILED", "CANCELLED"
    };

    private FragmentGroupListBinding binding;
    private GroupAdapter adapter;
    /**
     * Current filter value sent with every load; null requests all statuses.
     */
    private String status;
    /**
     * Skips the reload on the very first resume, since the first fetch comes from the spinner's
     * selection listener.
     */
    private boolean firstLoad = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentGroupListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only the group id is passed; the detail screen fetches everything else itself.
        adapter = new GroupAdapter(group -> {
            Intent intent = new Intent(requireContext(), GroupDetailActivity.class);
            intent.putExtra("groupId", group.id);
            startActivity(intent);
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(() -> load(true));

        List<String> labels = new ArrayList<>();
        labels.add(getString(R.string.all_status));
        // Starts at 1 because position 0 already has its label, keeping labels and STATUS_VALUES
        // aligned by index.
        for (int i = 1; i < STATUS_VALUES.length; i++) {
            labels.add(StatusText.of(requireContext(), STATUS_VALUES[i]));
        }
        ArrayAdapter<String> filterAdapter = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_item, labels);
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.statusSpinner.setAdapter(filterAdapter);
        binding.statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Position maps straight into STATUS_VALUES, so the two lists must stay in the
                // same order.
                status = STATUS_VALUES[position];
                load(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!firstLoad) load(false);
        firstLoad = false;
    }

    /**
     * When silent is true the progress overlay is not shown; the swipe indicator is stopped either
     * way when the response arrives.
     */
    private void load(boolean silent) {
        if (!silent) binding.progress.setVisibility(View.VISIBLE);
        ApiClient.api().groupBuys(status, 0, 50).enqueue(new ApiCallback<Models.Page<Models.GroupSummary>>(requireContext()) {
            @Override
            public void onSuccess(Models.Page<Models.GroupSummary> data) {
                // The view may be gone by the time the response arrives; binding is null then and
                // the result is ignored.
                if (binding == null) return;
                binding.progress.setVisibility(View.GONE);
                binding.swipeRefresh.setRefreshing(false);
                // A null page or null items list is shown as empty, which also reveals the empty
                // state.
                List<Models.GroupSummary> items = data == null || data.items == null
                        ? Collections.emptyList() : data.items;
                adapter.submit(items);
                binding.emptyState.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String message) {
                if (binding == null) return;
                binding.progress.setVisibility(View.GONE);
                binding.swipeRefresh.setRefreshing(false);
                super.onError(message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so pending callbacks see null and skip touching released views.
        binding = null;
    }
}
