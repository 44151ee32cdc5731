/*
 * Binds one review row of the demand form, a LinearLayout with an image and description, meta and
 * title TextViews, to typed fields. inflate creates the row and passes it to bind. bind resolves
 * the four views by ID and builds the binding only if all exist. Otherwise it throws
 * NullPointerException naming the first one not found.
 */
package com.norneno.procurement.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.procurement.android.R;

public final class ItemReviewProductBinding implements ViewBinding {
  /**
   * Comes from casting the view given to bind, so the row's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reviewDescription;

  @NonNull
  public final ImageView reviewImage;

  @NonNull
  public final TextView reviewMeta;

  @NonNull
  public final TextView reviewTitle;

  /**
   * Private; bind calls it only after all four lookups returned views.
   */
  private ItemReviewProductBinding(@NonNull LinearLayout rootView,
      @NonNull TextView reviewDescription, @NonNull ImageView reviewImage,
      @NonNull TextView reviewMeta, @NonNull TextView reviewTitle) {
    this.rootView = rootView;
    this.reviewDescription = reviewDescription;
    this.reviewImage = reviewImage;
    this.reviewMeta = reviewMeta;
    this.reviewTitle = reviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReviewProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReviewProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, since with true it would return parent and bind would search
    // parent instead of the row. addView below does the attaching, and it throws if parent is
    // null.
    View root = inflater.inflate(R.layout.item_review_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReviewProductBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go reviewDescription, reviewImage, reviewMeta, reviewTitle and stop at the first
    // miss.
    missingId: {
      id = R.id.reviewDescription;
      TextView reviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (reviewDescription == null) {
        break missingId;
      }

      id = R.id.reviewImage;
      ImageView reviewImage = ViewBindings.findChildViewById(rootView, id);
      if (reviewImage == null) {
        break missingId;
      }

      id = R.id.reviewMeta;
      TextView reviewMeta = ViewBindings.findChildViewById(rootView, id);
      if (reviewMeta == null) {
        break missingId;
      }

      id = R.id.reviewTitle;
      TextView reviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      return new ItemReviewProductBinding((LinearLayout) rootView, reviewDescription,
          reviewImage, reviewMeta, reviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
