/*
 * Fills RecyclerView product rows. submit replaces the list wholesale and rebinds. Each bind
 * derives display text with fallbacks: subtitle from brand, SKU from product number, and a missing
 * image from the name's first letter. It then sets a click that passes the product to the
 * listener. Every field and both image views are reset on each bind because holders are reused
 * across products.
 */
package com.norneno.procurement.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.databinding.ItemProductBinding;
import com.norneno.procurement.android.model.Models;
import com.norneno.procurement.android.util.Fmt;
import com.norneno.procurement.android.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** 商品列表适配器：图片或首字母 + 标题/价/MOQ。 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {

    public interface OnProductClick {
        void open(Models.Product p);
    }

    private final List<Models.Product> items = new ArrayList<>();
    private final OnProductClick listener;

    public ProductAdapter(OnProductClick listener) {
        this.listener = listener;
    }

    public void submit(List<Models.Product> data) {
        items.clear();
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemProductBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int pos) {
        Models.Product p = items.get(pos);
        Context ctx = h.itemView.getContext();

        h.binding.nameText.setText(p.name);
        h.binding.categoryText.setText(p.category == null ? "" : p.category);
        // Falls back to brand when subtitle is null or blank, and to empty text when brand is null
        // as well. For example, subtitle " " with brand "Acme" shows "Acme".
        String subtitle = p.subtitle;
        if (subtitle == null || subtitle.isBlank()) {
            subtitle = p.brand;
        }
        h.binding.subtitleText.setText(subtitle != null ? subtitle : "");
        // A null or blank SKU uses productNo, and if that is null too the row shows the SKU label
        // followed by "-".
        String skuValue = (p.sku == null || p.sku.isBlank()) ? p.productNo : p.sku;
        h.binding.skuText.setText(ctx.getString(R.string.sku) + " " + (skuValue == null ? "-" : skuValue));
        h.binding.priceText.setText(Fmt.money(p.priceAmount, p.currency));
        h.binding.moqText.setText(ctx.getString(R.string.moq_short) + " "
                + Fmt.quantity(p.moq, p.unit));

        // 图片：有则加载，无则用品名首字母缩写兜底
        if (p.imageUrl != null && !p.imageUrl.isBlank()) {
            // Both views get their visibility set in each branch because a recycled holder may
            // still be in the other state.
            h.binding.imageFallback.setVisibility(View.GONE);
            h.binding.productImage.setVisibility(View.VISIBLE);
            ImageLoader.load(h.binding.productImage, p.imageUrl);
        } else {
            // The image is made INVISIBLE rather than GONE, so it keeps its space while the
            // fallback letter shows.
            h.binding.productImage.setVisibility(View.INVISIBLE);
            h.binding.imageFallback.setVisibility(View.VISIBLE);
            // The blank check guarantees a non-empty string before substring(0, 1). For example,
            // "widget" gives "W", and a null or blank name shows "R".
            String name = p.name == null || p.name.isBlank() ? "R" : p.name;
            h.binding.imageFallback.setText(name.substring(0, 1).toUpperCase());
        }

        h.itemView.setOnClickListener(v -> listener.open(p));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ItemProductBinding binding;

        Holder(@NonNull ItemProductBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }
}
