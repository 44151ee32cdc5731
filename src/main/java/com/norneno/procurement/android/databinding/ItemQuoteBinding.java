/*
 * Binds a quote list item, a MaterialCardView holding five TextViews, to typed fields. inflate
 * creates the card and passes it to bind. bind resolves each TextView by ID and constructs the
 * binding only when all are found, so the fields are non-null and fixed. A missing view makes bind
 * throw NullPointerException with that view's resource name.
 */
package com.norneno.procurement.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.procurement.android.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemQuoteBinding implements ViewBinding {
  /**
   * Set by casting the view passed to bind, so the item layout's top element must be a
   * MaterialCardView or bind throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView quoteNoText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView updatedText;

  /**
   * Private; reached only from bind once every TextView has been found.
   */
  private ItemQuoteBinding(@NonNull MaterialCardView rootView, @NonNull TextView quantityText,
      @NonNull TextView quoteNoText, @NonNull TextView statusText, @NonNull TextView titleText,
      @NonNull TextView updatedText) {
    this.rootView = rootView;
    this.quantityText = quantityText;
    this.quoteNoText = quoteNoText;
    this.statusText = statusText;
    this.titleText = titleText;
    this.updatedText = updatedText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, since with true it would return parent and bind would search
    // parent instead of the new root. addView below attaches, and it throws if parent is null.
    View root = inflater.inflate(R.layout.item_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuoteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go quantityText, quoteNoText, statusText, titleText, updatedText and stop at the
    // first miss; id records which one failed.
    missingId: {
      id = R.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.quoteNoText;
      TextView quoteNoText = ViewBindings.findChildViewById(rootView, id);
      if (quoteNoText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.updatedText;
      TextView updatedText = ViewBindings.findChildViewById(rootView, id);
      if (updatedText == null) {
        break missingId;
      }

      return new ItemQuoteBinding((MaterialCardView) rootView, quantityText, quoteNoText,
          statusText, titleText, updatedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
