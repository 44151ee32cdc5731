/*
 * Binds the registration layout, a ScrollView with the close button, the contact, country, email,
 * password and confirm inputs, an error text, a progress bar, the register button and the sign-in
 * link, to typed fields. bind throws NullPointerException naming the first view not found.
 */
package com.norneno.procurement.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norneno.procurement.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the layout's top element must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextInputEditText confirmInput;

  @NonNull
  public final TextInputEditText contactChannelInput;

  @NonNull
  public final TextInputEditText contactInput;

  @NonNull
  public final TextInputEditText countryInput;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton registerButton;

  @NonNull
  public final TextView signInLink;

  /**
   * Private; bind calls it only after all ten lookups returned views.
   */
  private ActivityRegisterBinding(@NonNull ScrollView rootView, @NonNull ImageButton closeButton,
      @NonNull TextInputEditText confirmInput, @NonNull TextInputEditText contactChannelInput,
      @NonNull TextInputEditText contactInput, @NonNull TextInputEditText countryInput,
      @NonNull TextView errorText, @NonNull TextInputEditText passwordInput,
      @NonNull ProgressBar progress, @NonNull MaterialButton registerButton,
      @NonNull TextView signInLink) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmInput = confirmInput;
    this.contactChannelInput = contactChannelInput;
    this.contactInput = contactInput;
    this.countryInput = countryInput;
    this.errorText = errorText;
    this.passwordInput = passwordInput;
    this.progress = progress;
    this.registerButton = registerButton;
    this.signInLink = signInLink;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater: with true it would return parent and bind would search parent
    // instead of the new root. addView attaches, and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss, whose ID the message below names.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmInput;
      TextInputEditText confirmInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmInput == null) {
        break missingId;
      }

      id = R.id.contactChannelInput;
      TextInputEditText contactChannelInput = ViewBindings.findChildViewById(rootView, id);
      if (contactChannelInput == null) {
        break missingId;
      }

      id = R.id.contactInput;
      TextInputEditText contactInput = ViewBindings.findChildViewById(rootView, id);
      if (contactInput == null) {
        break missingId;
      }

      id = R.id.countryInput;
      TextInputEditText countryInput = ViewBindings.findChildViewById(rootView, id);
      if (countryInput == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.registerButton;
      MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.signInLink;
      TextView signInLink = ViewBindings.findChildViewById(rootView, id);
      if (signInLink == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((ScrollView) rootView, closeButton, confirmInput,
          contactChannelInput, contactInput, countryInput, errorText, passwordInput, progress,
          registerButton, signInLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
