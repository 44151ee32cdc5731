/*
 * Binds the home layout: greeting, date, bell, search bar, counters with quote progress, promo
 * button, status chips and the demand list inside a refreshable NestedScrollView. bind resolves the
 * seventeen views by ID and throws NullPointerException naming the first one not found.
 */
package com.norneno.procurement.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.procurement.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Fields are final, so the binding keeps pointing at the views of the tree it was built from and
 * does not follow a later re-inflation of the same layout.
 */
public final class FragmentDemandListBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All seventeen fields are non-null and bind requires each ID, so every version of this layout
   * must contain all of them, including views the screen may hide.
   */
  @NonNull
  public final TextView activeCountText;

  @NonNull
  public final TextView dateText;

  /**
   * The empty-state block is bound only as a LinearLayout; nothing in this class changes its
   * visibility.
   */
  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final TextView groupCountText;

  /**
   * homeScroll and swipeRefresh are separate lookups, so how they nest in the layout does not
   * matter to bind as long as both IDs lie below the root.
   */
  @NonNull
  public final NestedScrollView homeScroll;

  @NonNull
  public final TextView homeTitle;

  @NonNull
  public final ImageButton notificationButton;

  @NonNull
  public final MaterialButton promoButton;

  /**
   * The view under this ID must be a LinearProgressIndicator or a subclass, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearProgressIndicator quoteProgress;

  @NonNull
  public final TextView quoteProgressText;

  @NonNull
  public final TextView quotedCountText;

  /**
   * Bound without an adapter or layout manager; this class only finds the view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as TextView, so an EditText, being a TextView subclass, would also pass bind.
   */
  @NonNull
  public final TextView searchBar;

  @NonNull
  public final TextView seeAllText;

  /**
   * Only the group is bound; the chips inside it are not fields and must be reached through the
   * group.
   */
  @NonNull
  public final ChipGroup statusChips;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private; bind calls it only after all seventeen lookups returned views.
   */
  private FragmentDemandListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activeCountText, @NonNull TextView dateText,
      @NonNull LinearLayout emptyState, @NonNull TextView greetingText,
      @NonNull TextView groupCountText, @NonNull NestedScrollView homeScroll,
      @NonNull TextView homeTitle, @NonNull ImageButton notificationButton,
      @NonNull MaterialButton promoButton, @NonNull LinearProgressIndicator quoteProgress,
      @NonNull TextView quoteProgressText, @NonNull TextView quotedCountText,
      @NonNull RecyclerView recyclerView, @NonNull TextView searchBar, @NonNull TextView seeAllText,
      @NonNull ChipGroup statusChips, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.activeCountText = activeCountText;
    this.dateText = dateText;
    this.emptyState = emptyState;
    this.greetingText = greetingText;
    this.groupCountText = groupCountText;
    this.homeScroll = homeScroll;
    this.homeTitle = homeTitle;
    this.notificationButton = notificationButton;
    this.promoButton = promoButton;
    this.quoteProgress = quoteProgress;
    this.quoteProgressText = quoteProgressText;
    this.quotedCountText = quotedCountText;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.seeAllText = seeAllText;
    this.statusChips = statusChips;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout bind received; after an attaching inflate it is the added child,
    // not parent.
    return rootView;
  }

  @NonNull
  public static FragmentDemandListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from its XML layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater: with true it would return parent and bind would search parent
    // instead of the new root. addView attaches, and throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_demand_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is the single check for both inflate paths and for views inflated elsewhere.
    return bind(root);
  }

  @NonNull
  public static FragmentDemandListBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it still holds the failing ID for the
    // message.
    int id;
    // Lookups run in field order and stop at the first miss, whose ID the message below names.
    missingId: {
      // id is updated before each lookup; this order is what makes the message name the view that
      // failed rather than the one before it.
      id = R.id.activeCountText;
      TextView activeCountText = ViewBindings.findChildViewById(rootView, id);
      if (activeCountText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.greetingText;
      TextView greetingText = ViewBindings.findChildViewById(rootView, id);
      if (greetingText == null) {
        break missingId;
      }

      id = R.id.groupCountText;
      TextView groupCountText = ViewBindings.findChildViewById(rootView, id);
      if (groupCountText == null) {
        break missingId;
      }

      id = R.id.homeScroll;
      // Example of the stop-at-first-miss order: with homeScroll and recyclerView both absent, the
      // break here fires and the message names homeScroll.
      NestedScrollView homeScroll = ViewBindings.findChildViewById(rootView, id);
      if (homeScroll == null) {
        break missingId;
      }

      id = R.id.homeTitle;
      TextView homeTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTitle == null) {
        break missingId;
      }

      id = R.id.notificationButton;
      ImageButton notificationButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationButton == null) {
        break missingId;
      }

      id = R.id.promoButton;
      MaterialButton promoButton = ViewBindings.findChildViewById(rootView, id);
      if (promoButton == null) {
        break missingId;
      }

      id = R.id.quoteProgress;
      LinearProgressIndicator quoteProgress = ViewBindings.findChildViewById(rootView, id);
      if (quoteProgress == null) {
        break missingId;
      }

      id = R.id.quoteProgressText;
      TextView quoteProgressText = ViewBindings.findChildViewById(rootView, id);
      if (quoteProgressText == null) {
        break missingId;
      }

      id = R.id.quotedCountText;
      TextView quotedCountText = ViewBindings.findChildViewById(rootView, id);
      if (quotedCountText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchBar;
      TextView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.seeAllText;
      TextView seeAllText = ViewBindings.findChildViewById(rootView, id);
      if (seeAllText == null) {
        break missingId;
      }

      id = R.id.statusChips;
      ChipGroup statusChips = ViewBindings.findChildViewById(rootView, id);
      if (statusChips == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // Last lookup; when it passes, all seventeen views exist and the code below the block is
      // skipped.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all lookups succeed, so a wrong root type shows up
      // as ClassCastException only when no child view is missing.
      return new FragmentDemandListBinding((LinearLayout) rootView, activeCountText, dateText,
          emptyState, greetingText, groupCountText, homeScroll, homeTitle, notificationButton,
          promoButton, quoteProgress, quoteProgressText, quotedCountText, recyclerView, searchBar,
          seeAllText, statusChips, swipeRefresh);
    }
    // The name has the form package:id/entry, so a missing swipeRefresh gives a message ending in
    // id/swipeRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
