/*
 * Binds one attachment thumbnail layout to typed fields: a preview image, a file badge with
 * extension and name texts, a state overlay with progress bar and text, and a delete button. The
 * flow runs from inflate to bind to the private constructor. bind verifies all eight children
 * exist before constructing, otherwise it throws naming the first missing one. The instance then
 * keeps these references unchanged for as long as its holder keeps it.
 */
package com.norneno.procurement.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.procurement.android.R;

public final class ItemAttachmentThumbBinding implements ViewBinding {
  /**
   * Filled by casting the view passed to bind; a top element that is not a LinearLayout makes bind
   * throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final LinearLayout fileBadge;

  @NonNull
  public final TextView fileExt;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final FrameLayout stateOverlay;

  @NonNull
  public final ProgressBar stateProgress;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final ImageView thumbImage;

  /**
   * Only bind calls this, and only after all eight lookups returned non-null views.
   */
  private ItemAttachmentThumbBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton deleteButton, @NonNull LinearLayout fileBadge,
      @NonNull TextView fileExt, @NonNull TextView fileName, @NonNull FrameLayout stateOverlay,
      @NonNull ProgressBar stateProgress, @NonNull TextView stateText,
      @NonNull ImageView thumbImage) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.fileBadge = fileBadge;
    this.fileExt = fileExt;
    this.fileName = fileName;
    this.stateOverlay = stateOverlay;
    this.stateProgress = stateProgress;
    this.stateText = stateText;
    this.thumbImage = thumbImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentThumbBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into params and the view
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, since inflating with
    // true returns parent and bind would then search parent for these IDs. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_attachment_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentThumbBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID under lookup so that a break from any check reaches the error path knowing
    // which view was absent.
    missingId: {
      // Checks follow a fixed order from deleteButton to thumbImage and stop at the first miss. If
      // stateOverlay and thumbImage were both absent, the first four checks would pass and the
      // message would name stateOverlay.
      id = R.id.deleteButton;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.fileBadge;
      LinearLayout fileBadge = ViewBindings.findChildViewById(rootView, id);
      if (fileBadge == null) {
        break missingId;
      }

      id = R.id.fileExt;
      TextView fileExt = ViewBindings.findChildViewById(rootView, id);
      if (fileExt == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.stateOverlay;
      FrameLayout stateOverlay = ViewBindings.findChildViewById(rootView, id);
      if (stateOverlay == null) {
        break missingId;
      }

      id = R.id.stateProgress;
      ProgressBar stateProgress = ViewBindings.findChildViewById(rootView, id);
      if (stateProgress == null) {
        break missingId;
      }

      id = R.id.stateText;
      TextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      return new ItemAttachmentThumbBinding((LinearLayout) rootView, deleteButton, fileBadge,
          fileExt, fileName, stateOverlay, stateProgress, stateText, thumbImage);
    }
    // getResourceName expands the int ID into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
