/*
 * Binds a follow-up exception item, a MaterialCardView with case, description, solution and status
 * TextViews, to typed fields. inflate creates the card and passes it to bind. bind resolves the
 * four TextViews by ID and builds the binding only if all exist. Otherwise it throws
 * NullPointerException naming the first one not found.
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

public final class ItemExceptionBinding implements ViewBinding {
  /**
   * Comes from casting the view given to bind, so the item's top element must be a
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView caseText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView solutionText;

  @NonNull
  public final TextView statusText;

  /**
   * Private; bind calls it only after all four lookups returned views.
   */
  private ItemExceptionBinding(@NonNull MaterialCardView rootView, @NonNull TextView caseText,
      @NonNull TextView descriptionText, @NonNull TextView solutionText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.caseText = caseText;
    this.descriptionText = descriptionText;
    this.solutionText = solutionText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, since with true it would return parent and bind would search
    // parent instead of the new root. addView below attaches, and it throws if parent is null.
    View root = inflater.inflate(R.layout.item_exception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExceptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go caseText, descriptionText, solutionText, statusText and stop at the first miss.
    missingId: {
      id = R.id.caseText;
      TextView caseText = ViewBindings.findChildViewById(rootView, id);
      if (caseText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.solutionText;
      TextView solutionText = ViewBindings.findChildViewById(rootView, id);
      if (solutionText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new ItemExceptionBinding((MaterialCardView) rootView, caseText, descriptionText,
          solutionText, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
