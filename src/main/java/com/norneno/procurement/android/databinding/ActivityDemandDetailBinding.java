/*
 * Holds typed references to every view of the demand detail layout, so an activity can reach each
 * one without its own lookups. A caller gets an instance either from inflate, which builds the
 * layout and hands its root to bind, or from bind alone, for a view tree that already exists. bind
 * looks up each child by id in a fixed order. It calls the private constructor only when all
 * twenty-five are found, so every public field of any instance is non-null. The root must be a
 * LinearLayout, and getRoot returns that same object for use as the screen's content.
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
import com.google.android.material.card.MaterialCardView;

/**
 * Every field is final and set once by the constructor, so an instance keeps pointing at the same
 * view objects for its whole life; it stores references to views in the tree and does not build
 * its own.
 */
public final class ActivityDemandDetailBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which declares the narrower LinearLayout type
   * instead of View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addInfoButton;

  @NonNull
  public final LinearLayout attachmentsContainer;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView demandNoText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView destinationText;

  @NonNull
  public final MaterialButton editButton;

  @NonNull
  public final MaterialButton followUpButton;

  @NonNull
  public final LinearLayout messagesContainer;

  @NonNull
  public final TextView needInfoBanner;

  @NonNull
  public final MaterialButton openQuoteButton;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final MaterialCardView quoteCard;

  @NonNull
  public final TextView quoteStatus;

  @NonNull
  public final TextView quoteTitle;

  @NonNull
  public final TextView quoteTotal;

  @NonNull
  public final TextView quoteValidity;

  @NonNull
  public final TextView specText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView updatedText;

  @NonNull
  public final TextView versionLabel;

  @NonNull
  public final LinearLayout versionsContainer;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no argument is
   * null here. The parameter order must match the argument list in bind exactly: many parameters
   * share the type TextView, so a swap would still compile but point fields at the wrong views.
   */
  private ActivityDemandDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addInfoButton, @NonNull LinearLayout attachmentsContainer,
      @NonNull MaterialButton cancelButton, @NonNull TextView demandNoText,
      @NonNull TextView descriptionText, @NonNull TextView destinationText,
      @NonNull MaterialButton editButton, @NonNull MaterialButton followUpButton,
      @NonNull LinearLayout messagesContainer, @NonNull TextView needInfoBanner,
      @NonNull MaterialButton openQuoteButton, @NonNull TextView productTitle,
      @NonNull ProgressBar progress, @NonNull TextView quantityText,
      @NonNull MaterialCardView quoteCard, @NonNull TextView quoteStatus,
      @NonNull TextView quoteTitle, @NonNull TextView quoteTotal, @NonNull TextView quoteValidity,
      @NonNull TextView specText, @NonNull TextView statusText, @NonNull MaterialToolbar toolbar,
      @NonNull TextView updatedText, @NonNull TextView versionLabel,
      @NonNull LinearLayout versionsContainer) {
    this.rootView = rootView;
    this.addInfoButton = addInfoButton;
    this.attachmentsContainer = attachmentsContainer;
    this.cancelButton = cancelButton;
    this.demandNoText = demandNoText;
    this.descriptionText = descriptionText;
    this.destinationText = destinationText;
    this.editButton = editButton;
    this.followUpButton = followUpButton;
    this.messagesContainer = messagesContainer;
    this.needInfoBanner = needInfoBanner;
    this.openQuoteButton = openQuoteButton;
    this.productTitle = productTitle;
    this.progress = progress;
    this.quantityText = quantityText;
    this.quoteCard = quoteCard;
    this.quoteStatus = quoteStatus;
    this.quoteTitle = quoteTitle;
    this.quoteTotal = quoteTotal;
    this.quoteValidity = quoteValidity;
    this.specText = specText;
    this.statusText = statusText;
    this.toolbar = toolbar;
    this.updatedText = updatedText;
    this.versionLabel = versionLabel;
    this.versionsContainer = versionsContainer;
  }

  /**
   * Returns the object that bind cast from its argument, which is the top of the inflated layout,
   * never the parent passed to inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent, so the root gets no layout params from a container and stays detached
   * until the caller attaches it, for example with setContentView(getRoot()).
   */
  @NonNull
  public static ActivityDemandDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemandDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. With true, LayoutInflater returns the parent instead of
    // the new view, and bind needs the layout's own root. Passing parent still lets the inflater
    // build layout params that suit it.
    View root = inflater.inflate(R.layout.activity_demand_detail, parent, false);
    // Attachment is done by hand; this calls addView on parent, so attachToParent true needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child shows up here as the NullPointerException from bind; by then the root has
    // already been added to parent if attachToParent was true.
    return bind(root);
  }

  /**
   * Works on any view tree that already exists. ViewBindings.findChildViewById searches the
   * descendants of rootView, and the ids are checked in the fixed order below, so when several
   * views are absent the exception names the earliest one. Example: if both progress and toolbar
   * are missing, progress is reported, because it is looked up first.
   */
  @NonNull
  public static ActivityDemandDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // id is overwritten before each lookup, so at any break it still holds the id that was just
    // not found; the return at the end of the block skips the throw that follows it.
    missingId: {
      id = R.id.addInfoButton;
      // The generic result takes its type from the local variable. A view with this id but of
      // another class fails with ClassCastException on this assignment; it does not break out.
      MaterialButton addInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (addInfoButton == null) {
        break missingId;
      }

      id = R.id.attachmentsContainer;
      LinearLayout attachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsContainer == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.demandNoText;
      TextView demandNoText = ViewBindings.findChildViewById(rootView, id);
      if (demandNoText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.destinationText;
      TextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      id = R.id.editButton;
      MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.followUpButton;
      MaterialButton followUpButton = ViewBindings.findChildViewById(rootView, id);
      if (followUpButton == null) {
        break missingId;
      }

      id = R.id.messagesContainer;
      LinearLayout messagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (messagesContainer == null) {
        break missingId;
      }

      id = R.id.needInfoBanner;
      TextView needInfoBanner = ViewBindings.findChildViewById(rootView, id);
      if (needInfoBanner == null) {
        break missingId;
      }

      id = R.id.openQuoteButton;
      MaterialButton openQuoteButton = ViewBindings.findChildViewById(rootView, id);
      if (openQuoteButton == null) {
        break missingId;
      }

      id = R.id.productTitle;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.quoteCard;
      MaterialCardView quoteCard = ViewBindings.findChildViewById(rootView, id);
      if (quoteCard == null) {
        break missingId;
      }

      id = R.id.quoteStatus;
      TextView quoteStatus = ViewBindings.findChildViewById(rootView, id);
      if (quoteStatus == null) {
        break missingId;
      }

      id = R.id.quoteTitle;
      TextView quoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (quoteTitle == null) {
        break missingId;
      }

      id = R.id.quoteTotal;
      TextView quoteTotal = ViewBindings.findChildViewById(rootView, id);
      if (quoteTotal == null) {
        break missingId;
      }

      id = R.id.quoteValidity;
      TextView quoteValidity = ViewBindings.findChildViewById(rootView, id);
      if (quoteValidity == null) {
        break missingId;
      }

      id = R.id.specText;
      TextView specText = ViewBindings.findChildViewById(rootView, id);
      if (specText == null) {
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

      id = R.id.updatedText;
      TextView updatedText = ViewBindings.findChildViewById(rootView, id);
      if (updatedText == null) {
        break missingId;
      }

      id = R.id.versionLabel;
      TextView versionLabel = ViewBindings.findChildViewById(rootView, id);
      if (versionLabel == null) {
        break missingId;
      }

      id = R.id.versionsContainer;
      LinearLayout versionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (versionsContainer == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all lookups. A root of another class therefore fails
      // with ClassCastException only once every child has been found.
      return new ActivityDemandDetailBinding((LinearLayout) rootView, addInfoButton,
          attachmentsContainer, cancelButton, demandNoText, descriptionText, destinationText,
          editButton, followUpButton, messagesContainer, needInfoBanner, openQuoteButton,
          productTitle, progress, quantityText, quoteCard, quoteStatus, quoteTitle, quoteTotal,
          quoteValidity, specText, statusText, toolbar, updatedText, versionLabel, versionsContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message shows which view the layout lacks, for instance one
    // ending in id/quoteCard when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
