/*
 * Gives screen code direct typed access to the eighteen child views of the group detail layout.
 * Callers either inflate, which inflates the layout, optionally adds it to a parent and then calls
 * bind, or call bind on a view tree that already exists. bind finds each child by id in a fixed
 * order and builds an instance only when none is missing. Otherwise it throws with the resource
 * name of the first absent id. Every field is final and non-null, and getRoot returns the
 * LinearLayout that bind received.
 */
package com.norneno.procurement.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Once built, an instance never changes which views it refers to; all of them live under the root
 * passed to bind.
 */
public final class ActivityGroupDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deadlineText;

  @NonNull
  public final TextView groupNoText;

  @NonNull
  public final MaterialButton joinButton;

  @NonNull
  public final TextView myQuantityText;

  @NonNull
  public final TextView myStatusText;

  @NonNull
  public final TextView priceTermsText;

  @NonNull
  public final TextView priceText;

  /**
   * progress and progressBar are two separate fields of the same type, each bound to its own id,
   * so code that updates one leaves the other alone.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView specText;

  @NonNull
  public final TextView statusNote;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final MaterialButton updateButton;

  @NonNull
  public final MaterialButton withdrawButton;

  /**
   * Reached only from bind after every view has been found. The parameter order has to line up
   * with the argument list there, because several neighbours share a type; priceTermsText and
   * priceText, for example, are both TextView, and swapping them would compile without error.
   */
  private ActivityGroupDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deadlineText, @NonNull TextView groupNoText,
      @NonNull MaterialButton joinButton, @NonNull TextView myQuantityText,
      @NonNull TextView myStatusText, @NonNull TextView priceTermsText, @NonNull TextView priceText,
      @NonNull ProgressBar progress, @NonNull ProgressBar progressBar, @NonNull TextView specText,
      @NonNull TextView statusNote, @NonNull TextView statusText, @NonNull TextView termsText,
      @NonNull TextView titleText, @NonNull MaterialToolbar toolbar, @NonNull TextView totalText,
      @NonNull MaterialButton updateButton, @NonNull MaterialButton withdrawButton) {
    this.rootView = rootView;
    this.deadlineText = deadlineText;
    this.groupNoText = groupNoText;
    this.joinButton = joinButton;
    this.myQuantityText = myQuantityText;
    this.myStatusText = myStatusText;
    this.priceTermsText = priceTermsText;
    this.priceText = priceText;
    this.progress = progress;
    this.progressBar = progressBar;
    this.specText = specText;
    this.statusNote = statusNote;
    this.statusText = statusText;
    this.termsText = termsText;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.totalText = totalText;
    this.updateButton = updateButton;
    this.withdrawButton = withdrawButton;
  }

  /**
   * Returns the root object that bind cast, not any parent it was added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's root and not parent.
    // The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
    // Only this branch touches parent, so attachToParent true requires a non-null parent; with
    // false, null is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The children are searched under rootView in the order written, so the reported id is the first
   * missing one in that order. Example: if both progress and progressBar are absent, the message
   * names progress, because it is checked first.
   */
  @NonNull
  public static ActivityGroupDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Reassigning id before each lookup keeps the failing id available after a break, and the
    // return inside the block is the only way past the throw.
    missingId: {
      id = R.id.deadlineText;
      TextView deadlineText = ViewBindings.findChildViewById(rootView, id);
      if (deadlineText == null) {
        break missingId;
      }

      id = R.id.groupNoText;
      TextView groupNoText = ViewBindings.findChildViewById(rootView, id);
      if (groupNoText == null) {
        break missingId;
      }

      id = R.id.joinButton;
      MaterialButton joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.myQuantityText;
      TextView myQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (myQuantityText == null) {
        break missingId;
      }

      id = R.id.myStatusText;
      TextView myStatusText = ViewBindings.findChildViewById(rootView, id);
      if (myStatusText == null) {
        break missingId;
      }

      id = R.id.priceTermsText;
      TextView priceTermsText = ViewBindings.findChildViewById(rootView, id);
      if (priceTermsText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.progress;
      // The local variable's type fixes the expected class: a view with this id that is not a
      // ProgressBar causes ClassCastException here and does not break out.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.specText;
      TextView specText = ViewBindings.findChildViewById(rootView, id);
      if (specText == null) {
        break missingId;
      }

      id = R.id.statusNote;
      TextView statusNote = ViewBindings.findChildViewById(rootView, id);
      if (statusNote == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.updateButton;
      MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.withdrawButton;
      MaterialButton withdrawButton = ViewBindings.findChildViewById(rootView, id);
      if (withdrawButton == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens last, after all eighteen children have been
      // found, so a root of another class fails only at this point.
      return new ActivityGroupDetailBinding((LinearLayout) rootView, deadlineText, groupNoText,
          joinButton, myQuantityText, myStatusText, priceTermsText, priceText, progress, progressBar,
          specText, statusNote, statusText, termsText, titleText, toolbar, totalText, updateButton,
          withdrawButton);
    }
    // Only a break reaches this line. getResourceName expands id into its package:type/entry name,
    // so the message ends, for example, in id/withdrawButton when that was the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
