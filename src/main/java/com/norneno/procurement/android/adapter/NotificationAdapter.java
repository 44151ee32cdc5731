/*
 * Shows notifications in a RecyclerView. submit replaces the list and rebinds every row. Each row
 * gets a title, body, creation time and an unread dot, and a tap passes that notification to the
 * listener. The adapter never changes read state itself, so the dot changes only after a new list
 * is submitted.
 */
package com.norneno.procurement.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norneno.procurement.android.databinding.ItemNotificationBinding;
import com.norneno.procurement.android.model.Models;
import com.norneno.procurement.android.util.Fmt;

import java.util.ArrayList;
import java.util.List;

/** 通知列表适配器。 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {

    public interface OnNotificationClick {
        void open(Models.NotificationView n);
    }

    private final List<Models.NotificationView> items = new ArrayList<>();
    private final OnNotificationClick listener;

    public NotificationAdapter(OnNotificationClick listener) {
        this.listener = listener;
    }

    /**
     * A null list clears the rows. Otherwise the elements are copied, so later edits to the
     * caller's list do not reach the adapter until the next submit.
     */
    public void submit(List<Models.NotificationView> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemNotificationBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int pos) {
        Models.NotificationView n = items.get(pos);

        h.binding.titleText.setText(n.title);
        h.binding.bodyText.setText(n.body);
        h.binding.timeText.setText(Fmt.date(n.createdAt, null));
        // 未读显示圆点，已读隐藏
        h.binding.unreadDot.setVisibility(n.read ? View.INVISIBLE : View.VISIBLE);

        // Each bind replaces the click listener with one capturing this position's notification,
        // so recycled holders never open a stale item.
        h.itemView.setOnClickListener(v -> listener.open(n));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemNotificationBinding binding;

        Holder(@NonNull ItemNotificationBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }
}
