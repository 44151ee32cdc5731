/*
 * Lists quote rows for RecyclerView using DemandSummary records. submit replaces the list and
 * rebinds all rows. Each bind shows the demand number, a status badge, the title, quantity and
 * update time, and a tap hands the summary to the listener. The badge uses the quote status when
 * present, so a row with quoteStatus null falls back to the demand status.
 */
package com.norneno.procurement.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norneno.procurement.android.databinding.ItemQuoteBinding;
import com.norneno.procurement.android.model.Models;
import com.norneno.procurement.android.util.Badge;
import com.norneno.procurement.android.util.Fmt;

import java.util.ArrayList;
import java.util.List;

/** 报价列表适配器。 */
public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.Holder> {

    public interface OnQuoteClick {
        void open(Models.DemandSummary q);
    }

    private final List<Models.DemandSummary> items = new ArrayList<>();
    private final OnQuoteClick listener;

    public QuoteAdapter(OnQuoteClick listener) {
        this.listener = listener;
    }

    /**
     * Clears before adding, so a null list empties the rows. The elements are copied, and the
     * caller's later edits do not show until the next submit.
     */
    public void submit(List<Models.DemandSummary> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemQuoteBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int pos) {
        Models.DemandSummary q = items.get(pos);
        Context ctx = h.itemView.getContext();

        // A null demand number shows empty text here, while a null title below shows "-".
        h.binding.quoteNoText.setText(q.demandNo == null ? "" : q.demandNo);
        // 优先报价状态，其次需求状态
        Badge.apply(ctx, h.binding.statusText,
                q.quoteStatus != null ? q.quoteStatus : q.status);

        h.binding.titleText.setText(q.title == null ? "-" : q.title);
        h.binding.quantityText.setText(Fmt.quantity(q.quantity, q.unit));
        h.binding.updatedText.setText(Fmt.date(q.updatedAt, null));

        // The listener is rebound on every bind and captures this row's summary, so taps always
        // match what the holder currently displays.
        h.itemView.setOnClickListener(v -> listener.open(q));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemQuoteBinding binding;

        Holder(@NonNull ItemQuoteBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }
}
