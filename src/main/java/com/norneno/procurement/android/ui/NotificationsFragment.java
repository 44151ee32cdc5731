/*
 * Shows the user's notifications in a swipe-to-refresh list and fetches the first page again on
 * every resume and after a bulk mark-as-read. Tapping an item first flags it as read, locally and
 * on the server. Its actionPath is then routed to a detail screen, or its body is shown as a toast
 * when no screen matches. The binding exists only between onCreateView and onDestroyView, so every
 * asynchronous callback that touches views checks it for null first.
 */
package com.norneno.procurement.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.adapter.NotificationAdapter;
import com.norneno.procurement.android.data.ApiCallback;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.databinding.FragmentNotificationsBinding;
import com.norneno.procurement.android.model.Models;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NotificationsFragment extends Fragment {
    /**
     * Null outside the view lifecycle; network callbacks test it to skip updates that arrive after
     * the view is gone.
     */
    private FragmentNotificationsBinding binding;
    private NotificationAdapter adapter;

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        binding = FragmentNotificationsBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The item is marked read before navigating, so it is already drawn as read when the user
        // comes back.
        adapter = new NotificationAdapter(n -> { markRead(n); openTarget(n); });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(() -> load(false));
        binding.markAllButton.setOnClickListener(v -> markAllRead());
    }

    @Override public void onResume() { super.onResume(); load(false); }

    private void load(boolean silent) {
        if (!silent) binding.progress.setVisibility(View.VISIBLE);
        // Requests page 0 with size 50, so nothing past the first 50 items is loaded here.
        ApiClient.api().notifications(false, 0, 50).enqueue(new ApiCallback<Models.Page<Models.NotificationView>>(requireContext()) {
            @Override public void onSuccess(Models.Page<Models.NotificationView> p) {
                if (binding == null) return;
                binding.progress.setVisibility(View.GONE);
                binding.swipeRefresh.setRefreshing(false);
                // A null page or a null item list is treated as empty, which shows the empty-state
                // view.
                List<Models.NotificationView> items = p == null || p.items == null
                        ? Collections.emptyList() : p.items;
                adapter.submit(items);
                binding.emptyState.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }
            // Both the progress bar and the swipe indicator are cleared before the shared
            // ApiCallback error handling runs.
            @Override public void onError(String m) {
                if (binding == null) return;
                binding.progress.setVisibility(View.GONE);
                binding.swipeRefresh.setRefreshing(false);
                super.onError(m);
            }
        });
    }

    private void markRead(Models.NotificationView n) {
        // Already-read items skip the request, so repeated taps send at most one markRead per
        // item.
        if (n.read) return;
        // The local object is changed before the request so the list redraws at once; onSuccess
        // ignores the server copy because the local flag already matches it.
        n.read = true;
        adapter.notifyDataSetChanged();
        ApiClient.api().markRead(n.id).enqueue(new ApiCallback<Models.NotificationView>(requireContext()) {
            @Override public void onSuccess(Models.NotificationView updated) {}
        });
    }

    private void markAllRead() {
        ApiClient.api().markAllRead().enqueue(new ApiCallback<Map<String, Integer>>(requireContext()) {
            @Override public void onSuccess(Map<String, Integer> m) {
                if (binding == null) return;
                Toast.makeText(requireContext(), R.string.all_read, Toast.LENGTH_SHORT).show();
                // Reloads from the server rather than flipping flags locally, so the list shows
                // whatever the server marked.
                load(false);
            }
        });
    }

    private void openTarget(Models.NotificationView n) {
        if (n.actionPath == null) return;
        String path = n.actionPath;
        // The path prefix selects the screen; the rest of the path is the entity id.
        try {
            // Each substring offset equals its prefix length: "/demands/" is 9 characters, so
            // "/demands/42" gives id 42. "/group-buys/" and "/follow-ups/" are both 12.
            if (path.startsWith("/demands/")) {
                Intent i = new Intent(requireContext(), DemandDetailActivity.class);
                i.putExtra("demandId", Long.parseLong(path.substring(9)));
                startActivity(i);
            } else if (path.startsWith("/quotes/")) {
                Intent i = new Intent(requireContext(), QuoteActivity.class);
                i.putExtra("quoteId", Long.parseLong(path.substring(8)));
                startActivity(i);
            } else if (path.startsWith("/group-buys/")) {
                Intent i = new Intent(requireContext(), GroupDetailActivity.class);
                i.putExtra("groupId", Long.parseLong(path.substring(12)));
                startActivity(i);
            } else if (path.startsWith("/follow-ups/")) {
                Intent i = new Intent(requireContext(), FollowUpActivity.class);
                i.putExtra("followUpId", Long.parseLong(path.substring(12)));
                startActivity(i);
            } else {
                Toast.makeText(requireContext(), n.body, Toast.LENGTH_LONG).show();
            }
        } catch (NumberFormatException e) {
            Toast.makeText(requireContext(), n.body, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Dropping the binding here is what the null checks in the callbacks rely on.
     */
    @Override public void onDestroyView() { super.onDestroyView(); binding = null; }
}
