/*
 * Binds a quote fee row, a LinearLayout with name, meta and amount TextViews, to typed fields.
 * inflate creates the row and passes it to bind. bind resolves the three TextViews by ID and builds
 * the binding only if all exist. Otherwise it throws NullPointerException naming the first one not
 * found.
 */
package com.norneno.procurement.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.procurement.android.R;

public final class ItemFeeBinding implements ViewBinding {
  /**
   * Comes from casting the view given to bind, so the row's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView metaText;

  @NonNull
  public final TextView nameText;

  /**
   * Private; bind calls it only after all three lookups returned views.
   */
  private ItemFeeBinding(@NonNull LinearLayout rootView, @NonNull TextView amountText,
      @NonNull TextView metaText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.metaText = metaText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, since with true it would return parent and bind would search
    // parent instead of the new root. addView below attaches, and it throws if parent is null.
    View root = inflater.inflate(R.layout.item_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go amountText, metaText, nameText and stop at the first miss.
    missingId: {
      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.metaText;
      TextView metaText = ViewBindings.findChildViewById(rootView, id);
      if (metaText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ItemFeeBinding((LinearLayout) rootView, amountText, metaText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
