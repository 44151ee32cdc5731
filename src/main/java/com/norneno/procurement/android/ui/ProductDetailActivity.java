/*
 * Loads one product by the id passed in the launching intent and renders its fields, using
 * placeholders for missing values. A request-quote button opens DemandCreateActivity prefilled
 * from the loaded product. The product field stays null until the fetch succeeds, and requestQuote
 * does nothing until then.
 */
package com.norneno.procurement.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.data.ApiCallback;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.databinding.ActivityProductDetailBinding;
import com.norneno.procurement.android.model.Models;
import com.norneno.procurement.android.util.Fmt;
import com.norneno.procurement.android.util.ImageLoader;

public class ProductDetailActivity extends AppCompatActivity {
    private ActivityProductDetailBinding binding;
    private long productId;
    private Models.Product product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProductDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Defaults to 0 when the extra is missing, and that id is still sent to the server.
        productId = getIntent().getLongExtra("productId", 0L);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.requestQuoteButton.setOnClickListener(v -> requestQuote());
        load();
    }

    private void load() {
        binding.progress.setVisibility(View.VISIBLE);
        ApiClient.api().product(productId).enqueue(new ApiCallback<Models.Product>(this) {
            @Override public void onSuccess(Models.Product p) {
                binding.progress.setVisibility(View.GONE);
                // A null body leaves the screen at its layout defaults with product unset, so the
                // quote button stays inert.
                if (p == null) return;
                product = p;
                render(p);
            }
            @Override public void onError(String m) {
                binding.progress.setVisibility(View.GONE);
                super.onError(m);
            }
        });
    }

    private void render(Models.Product p) {
        binding.nameText.setText(p.name);
        binding.subtitleText.setText(p.subtitle == null ? "" : p.subtitle);
        binding.categoryText.setText(p.category != null ? p.category : "");
        binding.priceText.setText(Fmt.money(p.priceAmount, p.currency));
        // price_per_unit is a format string filled with the formatted amount and then the unit.
        binding.bottomPriceText.setText(getString(R.string.price_per_unit,
                Fmt.money(p.priceAmount, p.currency), p.unit));
        // When the server sends no note, a hint string about requesting a quote is shown instead.
        binding.priceNoteText.setText(p.priceNote == null
                ? getString(R.string.quote_from_product_hint) : p.priceNote);
        binding.moqText.setText(getString(R.string.moq) + ": " + Fmt.quantity(p.moq, p.unit));
        binding.bottomMoqText.setText(getString(R.string.moq_short) + " " + Fmt.quantity(p.moq, p.unit));
        binding.brandValue.setText(p.brand == null || p.brand.isBlank() ? "-" : p.brand);
        binding.skuValue.setText(p.sku == null || p.sku.isBlank() ? "-" : p.sku);
        binding.codeValue.setText(p.productNo == null ? "-" : p.productNo);
        // The null second argument is passed to Fmt.date as is.
        binding.publishedValue.setText(p.publishedAt == null ? "-" : Fmt.date(p.publishedAt, null));
        binding.specText.setText(p.spec == null ? "-" : p.spec);
        binding.descriptionText.setText(p.description != null ? p.description : "-");
        // A blank URL counts as missing, so only a URL with visible characters starts an image
        // load.
        if (p.imageUrl != null && !p.imageUrl.isBlank()) {
            binding.productImageFallback.setVisibility(View.GONE);
            binding.productImage.setVisibility(View.VISIBLE);
            ImageLoader.loadFit(binding.productImage, p.imageUrl);
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the layout while the letter
            // shows.
            binding.productImage.setVisibility(View.INVISIBLE);
            binding.productImageFallback.setVisibility(View.VISIBLE);
            // The placeholder is the upper-cased first letter of the name, e.g. "steel bolts"
            // gives "S"; a null or blank name falls back to "R".
            String fallback = p.name == null || p.name.isBlank() ? "R" : p.name;
            binding.productImageFallback.setText(fallback.substring(0, 1).toUpperCase());
        }
    }

    private void requestQuote() {
        if (product == null) return;
        Intent i = new Intent(this, DemandCreateActivity.class);
        i.putExtra("prefillTitle", product.name);
        i.putExtra("prefillBrand", product.brand);
        i.putExtra("prefillSpec", product.spec);
        i.putExtra("prefillUnit", product.unit);
        // stripTrailingZeros alone turns 100.00 into 1E+2, and toPlainString then renders that as
        // "100", so the form gets a plain quantity. A null MOQ passes an empty string.
        i.putExtra("prefillQuantity", product.moq == null ? "" : product.moq.stripTrailingZeros().toPlainString());
        // Brand, spec and unit may be passed as null, while quantity and description are always
        // non-null strings.
        i.putExtra("prefillDescription", product.subtitle != null ? product.subtitle : "");
        startActivity(i);
    }
}
