/*
 * Binds the follow-up layout's fourteen child views to typed public fields, so screen code can
 * reach them directly. inflate builds the layout without attaching it, optionally adds it to a
 * parent, and then passes the root to bind. bind resolves every id in a set order and stops at the
 * first one it cannot find, throwing an exception that names it. An instance is built only when
 * all views are present, and getRoot hands back the LinearLayout root.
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
 * Immutable after construction: each field is final and holds a view found inside the root given
 * to bind.
 */
public final class ActivityFollowUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addExceptionButton;

  @NonNull
  public final LinearLayout eventsContainer;

  @NonNull
  public final LinearLayout exceptionsContainer;

  @NonNull
  public final TextView flagsText;

  @NonNull
  public final TextView orderNoText;

  @NonNull
  public final TextView productText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView qcText;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final MaterialButton requestCancelButton;

  @NonNull
  public final TextView shippingText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalText;

  /**
   * Private, so bind is the only way in. The argument order there must match these parameters one
   * for one, because most of them are TextView and a swapped pair would compile silently.
   */
  private ActivityFollowUpBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addExceptionButton, @NonNull LinearLayout eventsContainer,
      @NonNull LinearLayout exceptionsContainer, @NonNull TextView flagsText,
      @NonNull TextView orderNoText, @NonNull TextView productText, @NonNull ProgressBar progress,
      @NonNull TextView qcText, @NonNull TextView quantityText,
      @NonNull MaterialButton requestCancelButton, @NonNull TextView shippingText,
      @NonNull TextView statusText, @NonNull MaterialToolbar toolbar, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.addExceptionButton = addExceptionButton;
    this.eventsContainer = eventsContainer;
    this.exceptionsContainer = exceptionsContainer;
    this.flagsText = flagsText;
    this.orderNoText = orderNoText;
    this.productText = productText;
    this.progress = progress;
    this.qcText = qcText;
    this.quantityText = quantityText;
    this.requestCancelButton = requestCancelButton;
    this.shippingText = shippingText;
    this.statusText = statusText;
    this.toolbar = toolbar;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false. That way the returned view is the layout root, not
    // parent, and parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_follow_up, parent, false);
    // parent.addView is called only on this branch, so a null parent is allowed only when
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run through the descendants of rootView in the order written below. If
   * addExceptionButton and totalText were both absent, the error would name addExceptionButton,
   * since it comes first.
   */
  @NonNull
  public static ActivityFollowUpBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Before each lookup id is set to the id being searched for. When a break leaves the block, id
    // holds the one that failed, and the throw after the block uses it.
    missingId: {
      id = R.id.addExceptionButton;
      // The type comes from the declared variable: a view with this id that is not a
      // MaterialButton throws ClassCastException here rather than breaking out.
      MaterialButton addExceptionButton = ViewBindings.findChildViewById(rootView, id);
      if (addExceptionButton == null) {
        break missingId;
      }

      id = R.id.eventsContainer;
      LinearLayout eventsContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventsContainer == null) {
        break missingId;
      }

      id = R.id.exceptionsContainer;
      LinearLayout exceptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (exceptionsContainer == null) {
        break missingId;
      }

      id = R.id.flagsText;
      TextView flagsText = ViewBindings.findChildViewById(rootView, id);
      if (flagsText == null) {
        break missingId;
      }

      id = R.id.orderNoText;
      TextView orderNoText = ViewBindings.findChildViewById(rootView, id);
      if (orderNoText == null) {
        break missingId;
      }

      id = R.id.productText;
      TextView productText = ViewBindings.findChildViewById(rootView, id);
      if (productText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.qcText;
      TextView qcText = ViewBindings.findChildViewById(rootView, id);
      if (qcText == null) {
        break missingId;
      }

      id = R.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.requestCancelButton;
      MaterialButton requestCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (requestCancelButton == null) {
        break missingId;
      }

      id = R.id.shippingText;
      TextView shippingText = ViewBindings.findChildViewById(rootView, id);
      if (shippingText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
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

      // The root is cast to LinearLayout only after all fourteen lookups pass; a root of any other
      // class throws ClassCastException at this point.
      return new ActivityFollowUpBinding((LinearLayout) rootView, addExceptionButton, eventsContainer,
          exceptionsContainer, flagsText, orderNoText, productText, progress, qcText, quantityText,
          requestCancelButton, shippingText, statusText, toolbar, totalText);
    }
    // getResourceName gives the full package:type/entry form of id, so the message names the
    // missing view, for example one ending in id/qcText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
