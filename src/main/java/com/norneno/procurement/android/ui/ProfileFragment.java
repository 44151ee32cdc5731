/*
 * Shows the signed-in user's and customer's details from the session, lets the user edit them in a
 * dialog, and logs out after confirmation. Edits are checked on the device and sent as one update
 * request. On success they are written back to SessionManager and redrawn in place, so the session
 * and the screen stay in step. Logout clears the session before starting LoginActivity in a fresh
 * task.
 */
package com.norneno.procurement.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.data.ApiCallback;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.data.ApiService;
import com.norneno.procurement.android.data.SessionManager;
import com.norneno.procurement.android.databinding.DialogEditProfileBinding;
import com.norneno.procurement.android.databinding.FragmentProfileBinding;
import com.norneno.procurement.android.model.Models;

import java.util.Locale;

public class ProfileFragment extends Fragment {
    private FragmentProfileBinding binding;

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        binding = FragmentProfileBinding.inflate(inflater, parent, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Reads the cached session, so no network request is needed to fill the screen.
        bindProfile(SessionManager.get().getUser(), SessionManager.get().getCustomer());
        binding.editProfileButton.setOnClickListener(v -> showEditProfileDialog());
        binding.logoutButton.setOnClickListener(v ->
            new AlertDialog.Builder(requireContext())
                .setMessage(R.string.logout_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.logout, (d, w) -> {
                    // The session is cleared before the login screen starts, so that screen opens
                    // with no stored user.
                    SessionManager.get().clear();
                    Intent i = new Intent(requireContext(), LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK removes every existing activity, so Back from the
                    // login screen cannot return here.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                })
                .show());
    }

    private void bindProfile(Models.User user, Models.Customer customer) {
        // Also called from a network callback, which can arrive after the view is destroyed.
        if (binding == null) return;
        // A null user or customer leaves that section's views as they were.
        if (user != null) {
            binding.nameText.setText(user.displayName);
            binding.usernameText.setText("@" + user.username);
        }
        if (customer != null) {
            binding.customerText.setText(customer.name);
            binding.contactText.setText(customer.contactName == null ? "-" : customer.contactName);
            binding.countryText.setText(customer.country);
        }
        // Shows the API base URL that ApiClient currently uses.
        binding.serverText.setText(ApiClient.currentBaseUrl());
    }

    private void showEditProfileDialog() {
        Models.User user = SessionManager.get().getUser();
        Models.Customer customer = SessionManager.get().getCustomer();
        // Without a signed-in user there is nothing to edit; a missing customer is allowed and
        // leaves its fields blank.
        if (user == null || binding == null) return;

        DialogEditProfileBinding d = DialogEditProfileBinding.inflate(LayoutInflater.from(requireContext()));
        d.editNickname.setText(user.displayName == null ? "" : user.displayName);
        d.editCountry.setText(customer == null ? "" : customer.country);
        d.editCompany.setText(customer == null ? "" : customer.name);
        d.editUsername.setText(user.username != null ? user.username : "");

        AlertDialog dialog = new AlertDialog.Builder(requireContext())
            .setTitle(R.string.edit_profile_title)
            .setView(d.getRoot())
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.save, null)
            .create();
        // The positive button is rewired on show so that invalid input keeps the dialog open.
        dialog.setOnShowListener(dlg -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String nickname = text(d.editNickname);
            // Upper-cased before checking and sending, so "us" is sent as "US".
            String country = text(d.editCountry).toUpperCase(Locale.ROOT);
            String company = text(d.editCompany);
            String username = text(d.editUsername);
            d.editError.setText("");
            // Country needs at least two characters after trimming, and nickname and company must
            // not be empty.
            if (nickname.isEmpty() || country.length() < 2 || company.isEmpty()) {
                d.editError.setText(R.string.required);
                return;
            }
            // Username must be 4 to 32 characters of letters, digits, dot, underscore or hyphen:
            // "buyer_01" passes, while "abc" and "buyer 01" fail.
            if (!username.matches("[A-Za-z0-9._-]{4,32}")) {
                d.editError.setText(R.string.register_username_invalid);
                return;
            }

            // Disabled while the request is in flight so a second tap cannot send a duplicate
            // update; both callbacks enable it again.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            Models.ProfileUpdate body = new Models.ProfileUpdate(nickname, country, company, username);
            ApiClient.api().updateProfile(body).enqueue(new ApiCallback<ApiService.LoginEnvelope>(requireContext()) {
                @Override public void onSuccess(ApiService.LoginEnvelope envelope) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    // A reply without a user is treated as a failure, and the dialog stays open
                    // for a retry.
                    if (envelope == null || envelope.user == null) {
                        d.editError.setText(R.string.profile_update_failed);
                        return;
                    }
                    // The session is updated first, so later reads such as reopening this dialog
                    // see the saved values.
                    SessionManager.get().updateAccount(envelope.user, envelope.customer);
                    bindProfile(envelope.user, envelope.customer);
                    dialog.dismiss();
                    if (binding != null) Toast.makeText(requireContext(), R.string.profile_saved, Toast.LENGTH_SHORT).show();
                }

                // The superclass handler is not called; the server message is shown inside the
                // dialog, which stays open.
                @Override public void onError(String message) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    d.editError.setText(message);
                }
            });
        }));
        dialog.show();
    }

    private String text(EditText field) {
        // Null text becomes empty, and surrounding spaces are dropped before validation.
        return field.getText() == null ? "" : field.getText().toString().trim();
    }

    @Override public void onDestroyView() { super.onDestroyView(); binding = null; }
}
