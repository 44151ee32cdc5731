/*
 * Binds a group buy list item, a MaterialCardView holding six TextViews and a horizontal
 * ProgressBar, to typed fields. inflate creates the card and passes it to bind. bind resolves each
 * view by ID and constructs the binding only when all are found. A missing view makes bind throw
 * NullPointerException with that view's resource name.
 */
package com.norneno.procurement.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.procurement.android.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemGroupBinding implements ViewBinding {
  /**
   * Set by casting the view passed to bind, so the item layout's top element must be a
   * MaterialCardView or bind throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView deadlineText;

  @NonNull
  public final TextView myQuantityText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  /**
   * Private; reached only from bind once every view has been found.
   */
  private ItemGroupBinding(@NonNull MaterialCardView rootView, @NonNull TextView deadlineText,
      @NonNull TextView myQuantityText, @NonNull TextView priceText,
      @NonNull ProgressBar progressBar, @NonNull TextView statusText, @NonNull TextView titleText,
      @NonNull TextView totalText) {
    this.rootView = rootView;
    this.deadlineText = deadlineText;
    this.myQuantityText = myQuantityText;
    this.priceText = priceText;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.titleText = titleText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, since with true it would return parent and bind would search
    // parent instead of the new root. addView below attaches, and it throws if parent is null.
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order and stop at the first miss, and id records which one failed.
    missingId: {
      id = R.id.deadlineText;
      TextView deadlineText = ViewBindings.findChildViewById(rootView, id);
      if (deadlineText == null) {
        break missingId;
      }

      id = R.id.myQuantityText;
      TextView myQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (myQuantityText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      return new ItemGroupBinding((MaterialCardView) rootView, deadlineText, myQuantityText,
          priceText, progressBar, statusText, titleText, totalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
