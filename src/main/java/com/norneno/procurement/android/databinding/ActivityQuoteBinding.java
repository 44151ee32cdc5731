/*
 * Binds the quote layout's twenty-eight child views to typed public fields, so the quote screen can
 * reach them directly. inflate builds the layout without attaching it, optionally adds it to a
 * parent, and then passes the root to bind. bind resolves every id in a set order and stops at the
 * first one it cannot find, throwing an exception that names it. getRoot hands back the
 * LinearLayout root.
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
 * Every field is final and set once, so a binding stays tied to the one view tree it was built
 * from; binding a newly inflated tree takes a new call to bind or inflate, which returns a new
 * object.
 */
public final class ActivityQuoteBinding implements ViewBinding {
  /**
   * Set by casting the view passed to bind, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is non-null, and bind fails unless all twenty-eight IDs are present,
   * so any variant of the quote layout, such as one in another resource folder, must contain each
   * of these IDs even where the screen does not show that view.
   */
  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final TextView acceptWarning;

  @NonNull
  public final MaterialButton adjustButton;

  @NonNull
  public final MaterialButton declineButton;

  @NonNull
  public final TextView deliveryText;

  @NonNull
  public final TextView destinationText;

  /**
   * The row and discountText are looked up separately, so each needs its own ID in the layout even
   * if one sits inside the other.
   */
  @NonNull
  public final LinearLayout discountRow;

  @NonNull
  public final TextView discountText;

  /**
   * Only the container itself is bound; views added to it at run time are not fields here and must
   * be reached through the container.
   */
  @NonNull
  public final LinearLayout feesContainer;

  @NonNull
  public final TextView leadTimeText;

  @NonNull
  public final TextView moqText;

  @NonNull
  public final TextView productText;

  /**
   * The same ID name progress is also used by the registration binding; R holds one shared value
   * for it, and the lookup finds this layout's view because it searches only below this binding's
   * root.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView quoteNoText;

  @NonNull
  public final TextView serviceText;

  /**
   * Like feesContainer, this is bound as a plain LinearLayout, and bind does not resolve its
   * children.
   */
  @NonNull
  public final LinearLayout shippingAttachmentsContainer;

  @NonNull
  public final TextView shippingMetaText;

  @NonNull
  public final TextView shippingNoteText;

  @NonNull
  public final LinearLayout shippingStandardSection;

  @NonNull
  public final TextView shippingText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtotalText;

  @NonNull
  public final TextView termsText;

  /**
   * The view under this ID must be a MaterialToolbar or a subclass; a plain Toolbar there makes
   * bind fail with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView unitPriceText;

  @NonNull
  public final TextView validityText;

  @NonNull
  public final TextView versionText;

  /**
   * Only bind calls this constructor, after every lookup has succeeded. Many parameters share the
   * type TextView, so the order must match the argument list in bind exactly.
   */
  private ActivityQuoteBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton acceptButton,
      @NonNull TextView acceptWarning, @NonNull MaterialButton adjustButton,
      @NonNull MaterialButton declineButton, @NonNull TextView deliveryText,
      @NonNull TextView destinationText, @NonNull LinearLayout discountRow,
      @NonNull TextView discountText, @NonNull LinearLayout feesContainer,
      @NonNull TextView leadTimeText, @NonNull TextView moqText, @NonNull TextView productText,
      @NonNull ProgressBar progress, @NonNull TextView quoteNoText, @NonNull TextView serviceText,
      @NonNull LinearLayout shippingAttachmentsContainer, @NonNull TextView shippingMetaText,
      @NonNull TextView shippingNoteText, @NonNull LinearLayout shippingStandardSection,
      @NonNull TextView shippingText, @NonNull TextView statusText, @NonNull TextView subtotalText,
      @NonNull TextView termsText, @NonNull MaterialToolbar toolbar, @NonNull TextView totalText,
      @NonNull TextView unitPriceText, @NonNull TextView validityText,
      @NonNull TextView versionText) {
    // Assignments only; no view is checked or changed here, since bind has already resolved all of
    // them.
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.acceptWarning = acceptWarning;
    this.adjustButton = adjustButton;
    this.declineButton = declineButton;
    this.deliveryText = deliveryText;
    this.destinationText = destinationText;
    this.discountRow = discountRow;
    this.discountText = discountText;
    this.feesContainer = feesContainer;
    this.leadTimeText = leadTimeText;
    this.moqText = moqText;
    this.productText = productText;
    this.progress = progress;
    this.quoteNoText = quoteNoText;
    this.serviceText = serviceText;
    this.shippingAttachmentsContainer = shippingAttachmentsContainer;
    this.shippingMetaText = shippingMetaText;
    this.shippingNoteText = shippingNoteText;
    this.shippingStandardSection = shippingStandardSection;
    this.shippingText = shippingText;
    this.statusText = statusText;
    this.subtotalText = subtotalText;
    this.termsText = termsText;
    this.toolbar = toolbar;
    this.totalText = totalText;
    this.unitPriceText = unitPriceText;
    this.validityText = validityText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, so when inflate attached it, this is the
    // child that was added to parent, not parent itself.
    return rootView;
  }

  @NonNull
  public static ActivityQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's
    // layout_width and layout_height from the XML are dropped until a container gives it params.
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent even without attaching lets the inflater create the root's layout params from
   * the XML for that parent's type.
   */
  @NonNull
  public static ActivityQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, since with true it would return parent and bind would search
    // parent instead of the new root. addView below attaches, and it throws if parent is null.
    View root = inflater.inflate(R.layout.activity_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a tree inflated by these methods gets exactly the same
    // checks as a view bound directly.
    return bind(root);
  }

  @NonNull
  public static ActivityQuoteBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed, which the code after the block turns into a name.
    int id;
    // Lookups run in field order and stop at the first miss, so when several views are absent the
    // exception names the earliest one.
    missingId: {
      // Each ID is stored in id before its lookup, which is what lets the break report it; moving
      // an assignment after its lookup would make the message name the previous view.
      id = R.id.acceptButton;
      // findChildViewById is generic, so the cast to MaterialButton happens at this assignment; a
      // view of another type under this ID throws ClassCastException here rather than reaching the
      // null check.
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.acceptWarning;
      TextView acceptWarning = ViewBindings.findChildViewById(rootView, id);
      if (acceptWarning == null) {
        break missingId;
      }

      id = R.id.adjustButton;
      MaterialButton adjustButton = ViewBindings.findChildViewById(rootView, id);
      if (adjustButton == null) {
        break missingId;
      }

      id = R.id.declineButton;
      MaterialButton declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.deliveryText;
      TextView deliveryText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryText == null) {
        break missingId;
      }

      id = R.id.destinationText;
      TextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      // Example of the order: if discountRow and termsText were both missing, the break here fires
      // first and the message names discountRow; termsText is never looked up.
      id = R.id.discountRow;
      LinearLayout discountRow = ViewBindings.findChildViewById(rootView, id);
      if (discountRow == null) {
        break missingId;
      }

      id = R.id.discountText;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.feesContainer;
      LinearLayout feesContainer = ViewBindings.findChildViewById(rootView, id);
      if (feesContainer == null) {
        break missingId;
      }

      id = R.id.leadTimeText;
      TextView leadTimeText = ViewBindings.findChildViewById(rootView, id);
      if (leadTimeText == null) {
        break missingId;
      }

      id = R.id.moqText;
      TextView moqText = ViewBindings.findChildViewById(rootView, id);
      if (moqText == null) {
        break missingId;
      }

      id = R.id.productText;
      TextView productText = ViewBindings.findChildViewById(rootView, id);
      if (productText == null) {
        break missingId;
      }

      // A ProgressBar subclass under this ID passes; any other view type fails the implicit cast,
      // as with the other lookups.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.quoteNoText;
      TextView quoteNoText = ViewBindings.findChildViewById(rootView, id);
      if (quoteNoText == null) {
        break missingId;
      }

      id = R.id.serviceText;
      TextView serviceText = ViewBindings.findChildViewById(rootView, id);
      if (serviceText == null) {
        break missingId;
      }

      id = R.id.shippingAttachmentsContainer;
      LinearLayout shippingAttachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (shippingAttachmentsContainer == null) {
        break missingId;
      }

      id = R.id.shippingMetaText;
      TextView shippingMetaText = ViewBindings.findChildViewById(rootView, id);
      if (shippingMetaText == null) {
        break missingId;
      }

      id = R.id.shippingNoteText;
      TextView shippingNoteText = ViewBindings.findChildViewById(rootView, id);
      if (shippingNoteText == null) {
        break missingId;
      }

      id = R.id.shippingStandardSection;
      LinearLayout shippingStandardSection = ViewBindings.findChildViewById(rootView, id);
      if (shippingStandardSection == null) {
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

      id = R.id.subtotalText;
      TextView subtotalText = ViewBindings.findChildViewById(rootView, id);
      if (subtotalText == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // Reached only after twenty-three earlier lookups succeeded, so a missing toolbar is
      // reported only when every view before it exists.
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

      id = R.id.unitPriceText;
      TextView unitPriceText = ViewBindings.findChildViewById(rootView, id);
      if (unitPriceText == null) {
        break missingId;
      }

      id = R.id.validityText;
      TextView validityText = ViewBindings.findChildViewById(rootView, id);
      if (validityText == null) {
        break missingId;
      }

      // Last lookup; once it passes, all twenty-eight views are known to exist and the block
      // returns without reaching the exception.
      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup has passed, so a root of the wrong
      // type that also lacks a child view is reported as the missing view, and only a complete
      // tree of the wrong type throws ClassCastException here.
      return new ActivityQuoteBinding((LinearLayout) rootView, acceptButton, acceptWarning,
          adjustButton, declineButton, deliveryText, destinationText, discountRow, discountText,
          feesContainer, leadTimeText, moqText, productText, progress, quoteNoText, serviceText,
          shippingAttachmentsContainer, shippingMetaText, shippingNoteText, shippingStandardSection,
          shippingText, statusText, subtotalText, termsText, toolbar, totalText, unitPriceText,
          validityText, versionText);
    }
    // Reached only through a break; getResourceName gives the full package:type/entry form, so a
    // missing acceptButton yields a message ending in id/acceptButton.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type signals an absent required view even though nothing was dereferenced, and
    // the message is the only detail of which view it was.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
