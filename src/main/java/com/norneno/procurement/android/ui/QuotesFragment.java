/*
 * Lists the user's quotes as a pull-to-refresh list and opens the quote screen on tap. It loads
 * one page of demand summaries and keeps only those that carry a quote id. Loading runs on every
 * resume and on swipe. binding is cleared in onDestroyView, and each step checks for null so a
 * late network reply after the view is gone does nothing.
 */
package com.norneno.procurement.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norneno.procurement.android.adapter.QuoteAdapter;
import com.norneno.procurement.android.data.ApiCallback;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.databinding.FragmentQuotesBinding;
import com.norneno.procurement.android.model.Models;

import java.util.ArrayList;
import java.util.List;

public class QuotesFragment extends Fragment {

    private FragmentQuotesBinding binding;
    private QuoteAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentQuotesBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Opens QuoteActivity with only the quote id, so that screen has to look up the demand
        // version itself. Items without a quote id are ignored.
        adapter = new QuoteAdapter(item -> {
            if (item.quoteId == null) return;
            Intent intent = new Intent(requireContext(), QuoteActivity.class);
            intent.putExtra("quoteId", item.quoteId);
            startActivity(intent);
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(this::load);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, for example after QuoteActivity finishes an
        // accept or decline.
        load();
    }

    private void load() {
        // No request is sent when the view has already been destroyed.
        if (binding == null) return;
        binding.progress.setVisibility(View.VISIBLE);
        // Only the single page this call returns is read; further items are not fetched.
        ApiClient.api().demands(null, 0, 100).enqueue(new ApiCallback<Models.Page<Models.DemandSummary>>(requireContext()) {
            @Override public void onSuccess(Models.Page<Models.DemandSummary> data) {
                // The reply can arrive after onDestroyView, when binding is null.
                if (binding == null) return;
                binding.progress.setVisibility(View.GONE);
                binding.swipeRefresh.setRefreshing(false);
                List<Models.DemandSummary> quotes = new ArrayList<>();
                if (data != null && data.items != null) {
                    for (Models.DemandSummary item : data.items) {
                        // Demands without a quote are dropped, so the empty state means no demand
                        // has a quote yet.
                        if (item.quoteId != null) quotes.add(item);
                    }
                }
                adapter.submit(quotes);
                binding.emptyState.setVisibility(quotes.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override public void onError(String message) {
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
        // Released here so the view hierarchy is not held after the view is destroyed.
        binding = null;
    }
}
