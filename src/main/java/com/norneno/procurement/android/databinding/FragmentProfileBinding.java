/*
 * Binds the profile layout, whose root is a ScrollView, to eight typed fields: six TextViews and
 * two MaterialButtons. inflate creates the tree and passes it to bind. bind resolves every child
 * by ID and constructs the object only when all are present. Otherwise it throws
 * NullPointerException naming the first ID that was not found. Once built, the fields never
 * change, so holders of the binding can read them without null checks.
 */
package com.norneno.procurement.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.procurement.android.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to ScrollView; a layout whose top element is another
   * type makes bind throw ClassCastException instead of returning.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final TextView customerText;

  @NonNull
  public final MaterialButton editProfileButton;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView serverText;

  @NonNull
  public final TextView usernameText;

  /**
   * Reachable only from bind, which guarantees every argument was found; it stores them as given.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull TextView contactText,
      @NonNull TextView countryText, @NonNull TextView customerText,
      @NonNull MaterialButton editProfileButton, @NonNull MaterialButton logoutButton,
      @NonNull TextView nameText, @NonNull TextView serverText, @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.contactText = contactText;
    this.countryText = countryText;
    this.customerText = customerText;
    this.editProfileButton = editProfileButton;
    this.logoutButton = logoutButton;
    this.nameText = nameText;
    this.serverText = serverText;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root's own layout_ attributes cannot be resolved
    // into params here, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, because with true it would return parent and
    // bind would look for profile views under the wrong root. The explicit addView keeps the
    // returned root correct. A null parent combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed check jump straight to the error path below while id
    // still records which lookup failed.
    missingId: {
      // Lookups run in the listed order and stop at the first miss. For example, with logoutButton
      // and nameText both absent, five lookups run, id ends as R.id.logoutButton, and nameText is
      // never searched.
      id = R.id.contactText;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.countryText;
      TextView countryText = ViewBindings.findChildViewById(rootView, id);
      if (countryText == null) {
        break missingId;
      }

      id = R.id.customerText;
      TextView customerText = ViewBindings.findChildViewById(rootView, id);
      if (customerText == null) {
        break missingId;
      }

      id = R.id.editProfileButton;
      MaterialButton editProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileButton == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      MaterialButton logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.serverText;
      TextView serverText = ViewBindings.findChildViewById(rootView, id);
      if (serverText == null) {
        break missingId;
      }

      id = R.id.usernameText;
      TextView usernameText = ViewBindings.findChildViewById(rootView, id);
      if (usernameText == null) {
        break missingId;
      }

      return new FragmentProfileBinding((ScrollView) rootView, contactText, countryText,
          customerText, editProfileButton, logoutButton, nameText, serverText, usernameText);
    }
    // getResourceName turns the int ID into its full package:type/entry name, so the message
    // identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
