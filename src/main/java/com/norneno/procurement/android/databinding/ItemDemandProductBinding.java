/*
 * Binds one editable product line: a MaterialCardView with text fields for title, brand, spec,
 * quantity, unit and description, a label, a header, an image-count text, an image grid
 * RecyclerView, an upload box and a remove button. inflate builds the card and hands it to bind.
 * bind looks up all twelve children in turn and constructs the binding only when each exists.
 * Otherwise it throws NullPointerException naming the first missing ID. The nested RecyclerView is
 * only referenced here; its adapter and layout manager are left to whoever holds the binding.
 */
package com.norneno.procurement.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.procurement.android.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemDemandProductBinding implements ViewBinding {
  /**
   * Obtained by casting the view handed to bind; the layout's top element must be a
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * All twelve public fields are final and assigned once by the constructor, so their views stay
   * the same for the life of the binding.
   */
  @NonNull
  public final EditText lineBrand;

  @NonNull
  public final EditText lineDescription;

  @NonNull
  public final TextView lineLabel;

  @NonNull
  public final EditText lineQty;

  @NonNull
  public final EditText lineSpec;

  @NonNull
  public final EditText lineTitle;

  @NonNull
  public final EditText lineUnit;

  @NonNull
  public final LinearLayout productHeader;

  @NonNull
  public final TextView productImageCount;

  @NonNull
  public final RecyclerView productImageGrid;

  @NonNull
  public final LinearLayout productUploadBox;

  @NonNull
  public final ImageButton removeButton;

  /**
   * Private so every instance passes through bind's twelve checks first; the arguments are stored
   * as received.
   */
  private ItemDemandProductBinding(@NonNull MaterialCardView rootView,
      @NonNull EditText lineBrand, @NonNull EditText lineDescription, @NonNull TextView lineLabel,
      @NonNull EditText lineQty, @NonNull EditText lineSpec, @NonNull EditText lineTitle,
      @NonNull EditText lineUnit, @NonNull LinearLayout productHeader,
      @NonNull TextView productImageCount, @NonNull RecyclerView productImageGrid,
      @NonNull LinearLayout productUploadBox, @NonNull ImageButton removeButton) {
    this.rootView = rootView;
    this.lineBrand = lineBrand;
    this.lineDescription = lineDescription;
    this.lineLabel = lineLabel;
    this.lineQty = lineQty;
    this.lineSpec = lineSpec;
    this.lineTitle = lineTitle;
    this.lineUnit = lineUnit;
    this.productHeader = productHeader;
    this.productImageCount = productImageCount;
    this.productImageGrid = productImageGrid;
    this.productUploadBox = productUploadBox;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDemandProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the card's layout_ attributes produce no params, and the returned view
    // belongs to no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDemandProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would return parent instead of the card, and bind would then
    // search parent for these IDs, so attachment is done by addView below. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_demand_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDemandProductBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips construction and lands on the error path, with id left at
    // the lookup that failed.
    missingId: {
      // Twelve lookups run in a fixed order starting with lineBrand and ending with removeButton,
      // and the first miss stops the rest. For example, if lineUnit and productImageGrid were both
      // absent, six lookups would pass, id would be R.id.lineUnit, and the grid would never be
      // searched.
      id = R.id.lineBrand;
      EditText lineBrand = ViewBindings.findChildViewById(rootView, id);
      if (lineBrand == null) {
        break missingId;
      }

      id = R.id.lineDescription;
      EditText lineDescription = ViewBindings.findChildViewById(rootView, id);
      if (lineDescription == null) {
        break missingId;
      }

      id = R.id.lineLabel;
      TextView lineLabel = ViewBindings.findChildViewById(rootView, id);
      if (lineLabel == null) {
        break missingId;
      }

      id = R.id.lineQty;
      EditText lineQty = ViewBindings.findChildViewById(rootView, id);
      if (lineQty == null) {
        break missingId;
      }

      id = R.id.lineSpec;
      EditText lineSpec = ViewBindings.findChildViewById(rootView, id);
      if (lineSpec == null) {
        break missingId;
      }

      id = R.id.lineTitle;
      EditText lineTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.id.lineUnit;
      EditText lineUnit = ViewBindings.findChildViewById(rootView, id);
      if (lineUnit == null) {
        break missingId;
      }

      id = R.id.productHeader;
      LinearLayout productHeader = ViewBindings.findChildViewById(rootView, id);
      if (productHeader == null) {
        break missingId;
      }

      id = R.id.productImageCount;
      TextView productImageCount = ViewBindings.findChildViewById(rootView, id);
      if (productImageCount == null) {
        break missingId;
      }

      // Returned only as a view reference; this class sets up no adapter or layout manager on it.
      id = R.id.productImageGrid;
      RecyclerView productImageGrid = ViewBindings.findChildViewById(rootView, id);
      if (productImageGrid == null) {
        break missingId;
      }

      id = R.id.productUploadBox;
      LinearLayout productUploadBox = ViewBindings.findChildViewById(rootView, id);
      if (productUploadBox == null) {
        break missingId;
      }

      id = R.id.removeButton;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      return new ItemDemandProductBinding((MaterialCardView) rootView, lineBrand, lineDescription,
          lineLabel, lineQty, lineSpec, lineTitle, lineUnit, productHeader, productImageCount,
          productImageGrid, productUploadBox, removeButton);
    }
    // getResourceName gives the failing ID's package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
