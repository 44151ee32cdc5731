/*
 * Binds the product detail layout: toolbar, progress bar, image with first-letter fallback, the
 * product's text fields and the bottom bar with price, MOQ and the request-quote button. bind
 * throws NullPointerException naming the first view not found.
 */
package com.norneno.procurement.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.procurement.android.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Holds the root and the nineteen required views of the product detail layout as final fields.
 * Instances come only from bind, directly or through inflate, so every field is set and non-null.
 */
public final class ActivityProductDetailBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bottomMoqText and bottomPriceText are views separate from moqText and priceText, each with its
   * own id, so setting one of a pair does not change the other.
   */
  @NonNull
  public final TextView bottomMoqText;

  @NonNull
  public final TextView bottomPriceText;

  @NonNull
  public final TextView brandValue;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView codeValue;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView moqText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceNoteText;

  @NonNull
  public final TextView priceText;

  /**
   * The image and its text fallback are both required, so the layout must contain the fallback
   * TextView even when an image is shown.
   */
  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productImageFallback;

  /**
   * The login binding also looks up R.id.progress, but each search stays under its own root, so
   * the two do not meet.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView publishedValue;

  @NonNull
  public final MaterialButton requestQuoteButton;

  @NonNull
  public final TextView skuValue;

  @NonNull
  public final TextView specText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Declared as MaterialToolbar: if the view with this id has another class, the assignment in
   * bind throws ClassCastException instead of reporting a missing id.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; bind calls it only after all nineteen lookups returned views.
   */
  private ActivityProductDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomMoqText, @NonNull TextView bottomPriceText,
      @NonNull TextView brandValue, @NonNull TextView categoryText, @NonNull TextView codeValue,
      @NonNull TextView descriptionText, @NonNull TextView moqText, @NonNull TextView nameText,
      @NonNull TextView priceNoteText, @NonNull TextView priceText, @NonNull ImageView productImage,
      @NonNull TextView productImageFallback, @NonNull ProgressBar progress,
      @NonNull TextView publishedValue, @NonNull MaterialButton requestQuoteButton,
      @NonNull TextView skuValue, @NonNull TextView specText, @NonNull TextView subtitleText,
      @NonNull MaterialToolbar toolbar) {
    // Plain assignments with no checks; bind has already proved every argument non-null.
    this.rootView = rootView;
    this.bottomMoqText = bottomMoqText;
    this.bottomPriceText = bottomPriceText;
    this.brandValue = brandValue;
    this.categoryText = categoryText;
    this.codeValue = codeValue;
    this.descriptionText = descriptionText;
    this.moqText = moqText;
    this.nameText = nameText;
    this.priceNoteText = priceNoteText;
    this.priceText = priceText;
    this.productImage = productImage;
    this.productImageFallback = productImageFallback;
    this.progress = progress;
    this.publishedValue = publishedValue;
    this.requestQuoteButton = requestQuoteButton;
    this.skuValue = skuValue;
    this.specText = specText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  /**
   * getRoot narrows ViewBinding's View to LinearLayout, the type bind cast the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no parent to build layout params from, so layout_
    // attributes on the root element are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater: with true it would return parent and bind would search parent
    // instead of the new root. addView attaches, and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_product_detail, parent, false);
    // With attachToParent false, parent only supplies the root's layout params, and the new view
    // stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductDetailBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still holds the id that failed.
    int id;
    // Lookups run in field order and stop at the first miss, whose ID the message below names.
    missingId: {
      id = R.id.bottomMoqText;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and returns
      // null on a miss instead of throwing.
      TextView bottomMoqText = ViewBindings.findChildViewById(rootView, id);
      if (bottomMoqText == null) {
        break missingId;
      }

      id = R.id.bottomPriceText;
      TextView bottomPriceText = ViewBindings.findChildViewById(rootView, id);
      if (bottomPriceText == null) {
        break missingId;
      }

      id = R.id.brandValue;
      TextView brandValue = ViewBindings.findChildViewById(rootView, id);
      if (brandValue == null) {
        break missingId;
      }

      id = R.id.categoryText;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.codeValue;
      TextView codeValue = ViewBindings.findChildViewById(rootView, id);
      if (codeValue == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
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

      id = R.id.priceNoteText;
      TextView priceNoteText = ViewBindings.findChildViewById(rootView, id);
      if (priceNoteText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Any ImageView subclass found under this id also passes here.
      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productImageFallback;
      TextView productImageFallback = ViewBindings.findChildViewById(rootView, id);
      if (productImageFallback == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.publishedValue;
      TextView publishedValue = ViewBindings.findChildViewById(rootView, id);
      if (publishedValue == null) {
        break missingId;
      }

      id = R.id.requestQuoteButton;
      MaterialButton requestQuoteButton = ViewBindings.findChildViewById(rootView, id);
      if (requestQuoteButton == null) {
        break missingId;
      }

      id = R.id.skuValue;
      TextView skuValue = ViewBindings.findChildViewById(rootView, id);
      if (skuValue == null) {
        break missingId;
      }

      id = R.id.specText;
      TextView specText = ViewBindings.findChildViewById(rootView, id);
      if (specText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // If only the toolbar were missing, the first eighteen lookups would succeed, id would end
      // as R.id.toolbar, and the message would name that id.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after all lookups, so a missing view is reported
      // first; a root of another type then throws ClassCastException.
      return new ActivityProductDetailBinding((LinearLayout) rootView, bottomMoqText,
          bottomPriceText, brandValue, categoryText, codeValue, descriptionText, moqText, nameText,
          priceNoteText, priceText, productImage, productImageFallback, progress, publishedValue,
          requestQuoteButton, skuValue, specText, subtitleText, toolbar);
    }
    // getResourceName gives the package:type/entry form, e.g.
    // com.norneno.procurement.android:id/toolbar. An id unknown to these resources throws
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a single NullPointerException whose message names the view, never a binding with
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
