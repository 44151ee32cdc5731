/*
 * Binds the edit-profile dialog, a LinearLayout with the nickname, country, company and username
 * inputs and an error text, to typed fields. bind throws NullPointerException naming the first view
 * not found.
 */
package com.norneno.procurement.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.procurement.android.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogEditProfileBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editCompany;

  @NonNull
  public final TextInputEditText editCountry;

  @NonNull
  public final TextView editError;

  @NonNull
  public final TextInputEditText editNickname;

  @NonNull
  public final TextInputEditText editUsername;

  /**
   * Private; bind calls it only after all five lookups returned views.
   */
  private DialogEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editCompany, @NonNull TextInputEditText editCountry,
      @NonNull TextView editError, @NonNull TextInputEditText editNickname,
      @NonNull TextInputEditText editUsername) {
    this.rootView = rootView;
    this.editCompany = editCompany;
    this.editCountry = editCountry;
    this.editError = editError;
    this.editNickname = editNickname;
    this.editUsername = editUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater: with true it would return parent and bind would search parent
    // instead of the new root. addView attaches, and throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditProfileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss, whose ID the message below names.
    missingId: {
      id = R.id.editCompany;
      TextInputEditText editCompany = ViewBindings.findChildViewById(rootView, id);
      if (editCompany == null) {
        break missingId;
      }

      id = R.id.editCountry;
      TextInputEditText editCountry = ViewBindings.findChildViewById(rootView, id);
      if (editCountry == null) {
        break missingId;
      }

      id = R.id.editError;
      TextView editError = ViewBindings.findChildViewById(rootView, id);
      if (editError == null) {
        break missingId;
      }

      id = R.id.editNickname;
      TextInputEditText editNickname = ViewBindings.findChildViewById(rootView, id);
      if (editNickname == null) {
        break missingId;
      }

      id = R.id.editUsername;
      TextInputEditText editUsername = ViewBindings.findChildViewById(rootView, id);
      if (editUsername == null) {
        break missingId;
      }

      return new DialogEditProfileBinding((LinearLayout) rootView, editCompany, editCountry,
          editError, editNickname, editUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
