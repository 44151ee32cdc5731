/*
 * Binds a product list item, a MaterialCardView with the product image, its first-letter fallback
 * and six TextViews, to typed fields. bind throws NullPointerException naming the first view not
 * found.
 */
package com.norneno.procurement.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.procurement.android.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemProductBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the item's top element must be a MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView imageFallback;

  @NonNull
  public final TextView moqText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView skuText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Private; bind calls it only after all eight lookups returned views.
   */
  private ItemProductBinding(@NonNull MaterialCardView rootView, @NonNull TextView categoryText,
      @NonNull TextView imageFallback, @NonNull TextView moqText, @NonNull TextView nameText,
      @NonNull TextView priceText, @NonNull ImageView productImage, @NonNull TextView skuText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.categoryText = categoryText;
    this.imageFallback = imageFallback;
    this.moqText = moqText;
    this.nameText = nameText;
    this.priceText = priceText;
    this.productImage = productImage;
    this.skuText = skuText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater: with true it would return parent and bind would search parent
    // instead of the new root. addView attaches, and throws if parent is null.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss, whose ID the message below names.
    missingId: {
      id = R.id.categoryText;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.imageFallback;
      TextView imageFallback = ViewBindings.findChildViewById(rootView, id);
      if (imageFallback == null) {
        break missingId;
      }

      id = R.id.moqText;
      TextView moqText = ViewBindings.findChildViewById(rootView, id);
      if (moqText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.skuText;
      TextView skuText = ViewBindings.findChildViewById(rootView, id);
      if (skuText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ItemProductBinding((MaterialCardView) rootView, categoryText, imageFallback,
          moqText, nameText, priceText, productImage, skuText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
