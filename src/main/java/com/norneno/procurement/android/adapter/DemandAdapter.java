/*
 * Feeds a RecyclerView with demand summaries. submit replaces the whole backing list and forces a
 * full rebind. onCreateViewHolder inflates one ItemDemandBinding per row, and onBindViewHolder
 * fills that row from the summary at its position and sets a click that passes the summary to the
 * listener. Rows are recycled, so every bind sets text, visibility and colour in both branches
 * instead of relying on earlier state.
 */
package com.norneno.procurement.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.databinding.ItemDemandBinding;
import com.norneno.procurement.android.model.Models;
import com.norneno.procurement.android.util.Badge;
import com.norneno.procurement.android.util.Fmt;
import com.norneno.procurement.android.util.StatusText;

import java.util.ArrayList;
import java.util.List;

/** 需求列表适配器。 */
public class DemandAdapter extends RecyclerView.Adapter<DemandAdapter.Holder> {

    public interface OnDemandClick {
        void open(Models.DemandSummary d);
    }

    private final List<Models.DemandSummary> items = new ArrayList<>();
    private final OnDemandClick listener;

    public DemandAdapter(OnDemandClick listener) {
        this.listener = listener;
    }

    /**
     * Clearing first means a null list leaves the adapter empty. The elements are copied into
     * items, so later changes to the caller's list are not seen until the next submit.
     */
    public void submit(List<Models.DemandSummary> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemDemandBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int pos) {
        Models.DemandSummary d = items.get(pos);
        Context ctx = h.itemView.getContext();

        h.binding.titleText.setText(d.title == null ? "-" : d.title);
        Badge.applySoft(ctx, h.binding.statusText, d.status);

        h.binding.demandNoText.setText(d.demandNo);
        h.binding.quantityText.setText(Fmt.quantity(d.quantity, d.unit));

        // A null or blank destination hides the line with GONE, so it takes no space. The text is
        // still reset to empty because the holder may hold an earlier row's value.
        boolean hasDest = d.destination != null && !d.destination.isBlank();
        h.binding.destinationText.setVisibility(hasDest ? View.VISIBLE : View.GONE);
        h.binding.destinationText.setText(hasDest ? d.destination : "");

        h.binding.updatedText.setText(Fmt.date(d.updatedAt, null));

        // With a quote status, the row shows the quote label, three spaces and the status text in
        // the accent colour. Without one, it shows the no-quote string in the muted colour.
        if (d.quoteStatus != null) {
            h.binding.quoteText.setText(ctx.getString(R.string.quote) + "   "
                    + StatusText.of(ctx, d.quoteStatus));
            h.binding.quoteText.setTextColor(
                    ContextCompat.getColor(ctx, R.color.home_accent_dark));
        } else {
            h.binding.quoteText.setText(R.string.no_quote);
            h.binding.quoteText.setTextColor(ContextCompat.getColor(ctx, R.color.home_muted));
        }

        // The lambda captures this bind's summary, and each rebind replaces the listener, so a tap
        // opens the item currently shown in the holder.
        h.itemView.setOnClickListener(v -> listener.open(d));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemDemandBinding binding;

        Holder(@NonNull ItemDemandBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }
}
