/*
 * Registers a new account from the form and signs the user in on success. submit checks each field
 * in order and stops at the first failure, writing one message to errorText. It then builds a
 * username from the email and sends the request with the device time zone id. A returned token is
 * saved through SessionManager before MainActivity opens.
 */
package com.norneno.procurement.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.data.ApiCallback;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.data.SessionManager;
import com.norneno.procurement.android.databinding.ActivityRegisterBinding;
import com.norneno.procurement.android.model.Models;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/** Self-service registration. */
public class RegisterActivity extends AppCompatActivity {

    private ActivityRegisterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize the layout when the keyboard opens.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.closeButton.setOnClickListener(v -> finish());
        binding.signInLink.setOnClickListener(v -> finish());
        binding.registerButton.setOnClickListener(v -> submit());

        // The country field is prefilled from a string resource and stays editable.
        binding.countryInput.setText(R.string.default_country_code);
    }

    private void submit() {
        String contact = text(binding.contactInput);
        // The country code is uppercased and must be at least two characters long.
        String countryCode = text(binding.countryInput).toUpperCase(Locale.ROOT);
        String email = text(binding.contactChannelInput);
        String password = text(binding.passwordInput);
        String confirmPassword = text(binding.confirmInput);
        // Clears the previous error so only the current failure is shown.
        binding.errorText.setText("");

        if (contact.isEmpty()) {
            binding.errorText.setText(R.string.required);
            return;
        }
        if (countryCode.length() < 2) {
            binding.errorText.setText(R.string.required);
            return;
        }
        if (email.isEmpty()) {
            binding.errorText.setText(R.string.required);
            return;
        }
        if (!email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) {
            binding.errorText.setText(R.string.register_email_invalid);
            return;
        }
        // Length is measured after trimming, so surrounding spaces do not count toward the minimum
        // of 8.
        if (password.length() < 8) {
            binding.errorText.setText(R.string.register_password);
            return;
        }
        if (!password.equals(confirmPassword)) {
            binding.errorText.setText(R.string.register_password_mismatch);
            return;
        }

        // Safe to split at '@' here because the email check above guarantees one is present.
        String username = generateUsername(email);
        setLoading(true);
        Models.RegisterRequest request = new Models.RegisterRequest(
                contact, contact, username, password, countryCode, email, TimeZone.getDefault().getID());
        ApiClient.api().register(request).enqueue(new ApiCallback<Models.LoginResponse>(this) {
            @Override public void onSuccess(Models.LoginResponse result) {
                setLoading(false);
                // A success without a token counts as a failed login, and the user is not signed
                // in.
                if (result == null || result.token == null) {
                    binding.errorText.setText(R.string.error_login_failed);
                    return;
                }
                SessionManager.get().saveLogin(result);
                startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                finish();
            }

            // Overrides the base callback hook to return false.
            @Override protected boolean redirectOn401() { return false; }

            @Override public void onError(String message) {
                setLoading(false);
                // Errors are shown inline in errorText instead of going through the base
                // callback's handling.
                binding.errorText.setText(message);
            }
        });
    }

    private void setLoading(boolean loading) {
        binding.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.registerButton.setEnabled(!loading);
        // The button is disabled and its label changes while the request runs.
        binding.registerButton.setText(loading ? R.string.create_account : R.string.register_button);
    }

    private String text(EditText field) {
        // Null text becomes "", and values are trimmed before any check.
        return field.getText() == null ? "" : field.getText().toString().trim();
    }

    private String generateUsername(String email) {
        String local = email.substring(0, email.indexOf('@')).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9._-]", "");
        if (local.length() > 20) local = local.substring(0, 20);
        if (local.length() < 4) local = "user" + local;
        String suffix = UUID.randomUUID().toString().replace("-", "").substring(0, 6);
        String username = local + "_" + suffix;
        return username.length() > 32 ? username.substring(0, 32) : username;
    }
}
