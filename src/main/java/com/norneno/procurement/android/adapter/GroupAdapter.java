/*
 * Binds group summaries to RecyclerView rows. submit swaps in a new list and triggers a full
 * rebind. Each bind writes the title, status badge, unit price, progress against the MOQ, totals,
 * deadline and the viewer's own share, then sets a click that passes the summary to the listener.
 * The quantity measured and shown is the frozen total when present, otherwise the running total,
 * and the label switches to match.
 */
package com.norneno.procurement.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.databinding.ItemGroupBinding;
import com.norneno.procurement.android.model.Models;
import com.norneno.procurement.android.util.Badge;
import com.norneno.procurement.android.util.Fmt;
import com.norneno.procurement.android.util.StatusText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** 拼团列表适配器。 */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.Holder> {

    public interface OnGroupClick {
        void open(Models.GroupSummary g);
    }

    private final List<Models.GroupSummary> items = new ArrayList<>();
    private final OnGroupClick listener;

    public GroupAdapter(OnGroupClick listener) {
        this.listener = listener;
    }

    public void submit(List<Models.GroupSummary> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemGroupBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int pos) {
        Models.GroupSummary g = items.get(pos);
        Context ctx = h.itemView.getContext();

        h.binding.titleText.setText(g.title);
        Badge.apply(ctx, h.binding.statusText, g.status);
        // The price line is built as label, two spaces, formatted money, " / " and the unit, all
        // from the group's own currency and unit.
        h.binding.priceText.setText(ctx.getString(R.string.unit_price) + "  "
                + Fmt.money(g.priceAmount, g.currency) + " / " + g.unit);

        // 冻结成团数量优先于流动总量
        BigDecimal qty = g.frozenTotalQty != null ? g.frozenTotalQty : g.totalQuantity;
        // The bar and the total text use the same qty. For example, frozenTotalQty 80 with
        // totalQuantity 120 sends 80 to both Fmt.progress and the text.
        h.binding.progressBar.setProgress(Fmt.progress(qty, g.moq));

        // Uses the same null check as qty, so the frozen-total label appears exactly when the
        // frozen quantity is the one displayed.
        String totalLabel = ctx.getString(g.frozenTotalQty != null
                ? R.string.frozen_total : R.string.total_intent);
        h.binding.totalText.setText(totalLabel + "  " + Fmt.quantity(qty, g.unit)
                + "   " + ctx.getString(R.string.group_moq) + " "
                + Fmt.quantity(g.moq, g.unit));
        // Unlike the demand and notification lists, which pass null, the deadline is formatted
        // with the group's own timezone.
        h.binding.deadlineText.setText(Fmt.date(g.deadlineAt, g.deadlineTimezone));

        // A non-null myQuantity shows the viewer's share and its status text. Otherwise the line
        // is set to GONE so a recycled row cannot keep a share from an earlier group.
        if (g.myQuantity != null) {
            h.binding.myQuantityText.setVisibility(View.VISIBLE);
            h.binding.myQuantityText.setText(ctx.getString(R.string.my_quantity) + ": "
                    + Fmt.quantity(g.myQuantity, g.unit) + "   "
                    + StatusText.of(ctx, g.myStatus));
        } else {
            h.binding.myQuantityText.setVisibility(View.GONE);
        }

        h.itemView.setOnClickListener(v -> listener.open(g));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemGroupBinding binding;

        Holder(@NonNull ItemGroupBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }
}
