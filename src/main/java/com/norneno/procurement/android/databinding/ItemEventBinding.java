/*
 * Binds an event list item, a MaterialCardView with note, operator, stage and time TextViews, to
 * typed fields. inflate creates the card and passes it to bind. bind resolves the four TextViews
 * by ID and builds the binding only if all exist. Otherwise it throws NullPointerException naming
 * the first one not found.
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

public final class ItemEventBinding implements ViewBinding {
  /**
   * Comes from casting the view given to bind, so the item's top element must be a
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView operatorText;

  @NonNull
  public final TextView stageText;

  @NonNull
  public final TextView timeText;

  /**
   * Private; bind calls it only after all four lookups returned views.
   */
  private ItemEventBinding(@NonNull MaterialCardView rootView, @NonNull TextView noteText,
      @NonNull TextView operatorText, @NonNull TextView stageText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.noteText = noteText;
    this.operatorText = operatorText;
    this.stageText = stageText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, since with true it would return parent and bind would search
    // parent instead of the card. addView below does the attaching, and it throws if parent is
    // null.
    View root = inflater.inflate(R.layout.item_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEventBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go noteText, operatorText, stageText, timeText and stop at the first miss. If
    // operatorText and timeText were absent, only noteText would pass and the message would name
    // operatorText.
    missingId: {
      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.operatorText;
      TextView operatorText = ViewBindings.findChildViewById(rootView, id);
      if (operatorText == null) {
        break missingId;
      }

      id = R.id.stageText;
      TextView stageText = ViewBindings.findChildViewById(rootView, id);
      if (stageText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new ItemEventBinding((MaterialCardView) rootView, noteText, operatorText, stageText,
          timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
