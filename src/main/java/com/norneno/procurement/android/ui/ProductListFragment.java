/*
 * Lists products that match a free-text query and an optional category. The list reloads when the
 * fragment resumes, the user searches, the user pulls to refresh, or a category chip is picked.
 * The query and category fields hold the current filter and every load call reads them, so each
 * control applies its filter by changing one field and calling load. Category chips are built once
 * per view from the server list, with a leading "all" chip that maps to a null category. Tapping a
 * product opens ProductDetailActivity with its id.
 */
package com.norneno.procurement.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.adapter.ProductAdapter;
import com.norneno.procurement.android.data.ApiCallback;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.databinding.FragmentProductListBinding;
import com.norneno.procurement.android.model.Models;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductListFragment extends Fragment {
    private FragmentProductListBinding binding;
    private ProductAdapter adapter;
    /**
     * Null means no category filter; only the chip listener sets it.
     */
    private String category;
    /**
     * Starts empty, so the first load is unfiltered; it is updated only when search runs, not as
     * the user types.
     */
    private String query = "";
    /**
     * Index 0 holds the localized "all" label and the server values follow, so chip tags index
     * straight into this list.
     */
    private final List<String> categories = new ArrayList<>();

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        binding = FragmentProductListBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        adapter = new ProductAdapter(p -> {
            Intent intent = new Intent(requireContext(), ProductDetailActivity.class);
            intent.putExtra("productId", p.id);
            startActivity(intent);
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(() -> load(false));
        binding.searchButton.setOnClickListener(v -> search());
        // Only the keyboard's search action is consumed; other actions return false so the field
        // handles them normally.
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        loadCategories();
    }

    @Override public void onResume() {
        super.onResume();
        // Posted to the view's message queue, so it runs after the current resume pass rather than
        // inside it.
        binding.getRoot().post(() -> {
            binding.searchInput.clearFocus();
            hideKeyboard();
        });
        load(false);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's window token with no flags.
        imm.hideSoftInputFromWindow(binding.searchInput.getWindowToken(), 0);
    }

    private void search() {
        // The text is trimmed, so input of only spaces searches with an empty query.
        query = binding.searchInput.getText() == null
                ? "" : binding.searchInput.getText().toString().trim();
        hideKeyboard();
        binding.searchInput.clearFocus();
        load(false);
    }

    private void loadCategories() {
        ApiClient.api().productCategories().enqueue(new ApiCallback<List<String>>(requireContext()) {
            @Override public void onSuccess(List<String> values) {
                if (binding == null) return;
                // The list is rebuilt from scratch, so a repeated call does not duplicate entries.
                categories.clear();
                categories.add(getString(R.string.all_categories));
                if (values != null) categories.addAll(values);
                binding.categoryChips.removeAllViews();
                for (int i = 0; i < categories.size(); i++) {
                    Chip chip = new Chip(requireContext());
                    chip.setText(categories.get(i));
                    chip.setCheckable(true);
                    // Only the first chip, "all", starts checked, matching the null category.
                    chip.setChecked(i == 0);
                    chip.setId(View.generateViewId());
                    // The tag stores the list index; the listener below reads it back to find the
                    // category string.
                    chip.setTag(i);
                    chip.setChipBackgroundColor(ContextCompat.getColorStateList(
                            requireContext(), R.color.chip_bg));
                    chip.setTextColor(ContextCompat.getColorStateList(
                            requireContext(), R.color.chip_text));
                    chip.setChipStrokeColorResource(R.color.line);
                    // density is pixels per dp, so the stroke is 1 dp wide on any screen.
                    chip.setChipStrokeWidth(getResources().getDisplayMetrics().density);
                    chip.setChipCornerRadius(getResources().getDimension(R.dimen.radius_field));
                    chip.setCheckedIconVisible(false);
                    chip.setEnsureMinTouchTargetSize(true);
                    chip.setTextSize(12.5f);
                    binding.categoryChips.addView(chip);
                }
                // The listener is attached after the chips are added, so the initial check on chip
                // 0 does not trigger a load.
                binding.categoryChips.setOnCheckedStateChangeListener((group, ids) -> {
                    // An empty set keeps the previous category and skips the reload.
                    if (ids.isEmpty()) return;
                    Chip checked = group.findViewById(ids.get(0));
                    if (checked == null || !(checked.getTag() instanceof Integer)) return;
                    int index = (Integer) checked.getTag();
                    // Example: with server values ["Tools","Paper"], tag 2 gives "Paper" and tag 0
                    // clears the filter.
                    category = index == 0 ? null : categories.get(index);
                    hideKeyboard();
                    binding.searchInput.clearFocus();
                    load(false);
                });
            }
        });
    }

    private void load(boolean silent) {
        if (!silent) binding.progress.setVisibility(View.VISIBLE);
        // The empty-state view is hidden up front so it does not linger while the list is
        // refetched.
        binding.emptyState.setVisibility(View.GONE);
        // Always fetches page 0 with up to 50 items, using the current query and category.
        ApiClient.api().products(query, category, 0, 50).enqueue(new ApiCallback<Models.Page<Models.Product>>(requireContext()) {
            @Override public void onSuccess(Models.Page<Models.Product> p) {
                if (binding == null) return;
                binding.progress.setVisibility(View.GONE);
                binding.swipeRefresh.setRefreshing(false);
                // A null page or null item list becomes an empty list, which shows the empty
                // state.
                List<Models.Product> items = p == null || p.items == null
                        ? Collections.emptyList() : p.items;
                adapter.submit(items);
                binding.emptyState.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
            @Override public void onError(String m) {
                if (binding == null) return;
                binding.progress.setVisibility(View.GONE);
                binding.swipeRefresh.setRefreshing(false);
                super.onError(m);
            }
        });
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Cleared here so late callbacks see null and return without touching views.
        binding = null;
    }
}
