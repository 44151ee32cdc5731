/*
 * Binds a demand list item, a MaterialCardView holding seven TextViews, to typed fields. inflate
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

public final class ItemDemandBinding implements ViewBinding {
  /**
   * Set by casting the view passed to bind, so the item layout's top element must be a
   * MaterialCardView or bind throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView demandNoText;

  @NonNull
  public final TextView destinationText;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView quoteText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView updatedText;

  /**
   * Private; reached only from bind once every TextView has been found.
   */
  private ItemDemandBinding(@NonNull MaterialCardView rootView, @NonNull TextView demandNoText,
      @NonNull TextView destinationText, @NonNull TextView quantityText, @NonNull TextView quoteText,
      @NonNull TextView statusText, @NonNull TextView titleText, @NonNull TextView updatedText) {
    this.rootView = rootView;
    this.demandNoText = demandNoText;
    this.destinationText = destinationText;
    this.quantityText = quantityText;
    this.quoteText = quoteText;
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
  public static ItemDemandBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the card's own layout_ attributes are not applied as params and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach because with true it returns parent, and bind would then
    // search parent instead of the card. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_demand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDemandBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits to the error path on the first failed lookup, and id records which
    // one failed.
    missingId: {
      // Lookup order is demandNoText, destinationText, quantityText, quoteText, statusText,
      // titleText, updatedText. If quoteText and titleText were both absent, three checks would
      // pass and the message would name quoteText.
      id = R.id.demandNoText;
      TextView demandNoText = ViewBindings.findChildViewById(rootView, id);
      if (demandNoText == null) {
        break missingId;
      }

      id = R.id.destinationText;
      TextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      id = R.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.quoteText;
      TextView quoteText = ViewBindings.findChildViewById(rootView, id);
      if (quoteText == null) {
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

      return new ItemDemandBinding((MaterialCardView) rootView, demandNoText, destinationText,
          quantityText, quoteText, statusText, titleText, updatedText);
    }
    // Converts the failing ID to its full resource name so the message shows which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
