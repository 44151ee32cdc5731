/*
 * Signs the user in with a username and password, or skips straight to the main screen when a
 * session already exists. On a token in the response the login is saved and the main screen
 * replaces this one; errors and a missing token are shown in the error text. While a request runs
 * the button is disabled and relabelled.
 */
package com.norneno.procurement.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.data.ApiCallback;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.data.SessionManager;
import com.norneno.procurement.android.databinding.ActivityLoginBinding;
import com.norneno.procurement.android.model.Models;

public class LoginActivity extends AppCompatActivity {

    private ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode makes the window shrink when the keyboard opens, so the fields and button
        // stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With a saved session the main screen opens and this activity finishes before inflating
        // anything, so back does not return to the login form.
        if (SessionManager.get().isLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 每次打开都清空用户名输入框
        binding.usernameInput.setText("");

        binding.loginButton.setOnClickListener(this::submit);
        binding.registerLink.setOnClickListener(v ->
                startActivity(new Intent(this, RegisterActivity.class)));
    }

    private void submit(View view) {
        String username = text(binding.usernameInput.getText());
        String password = text(binding.passwordInput.getText());
        binding.errorText.setText("");
        // Both inputs are trimmed first, so whitespace-only entries count as empty and are
        // rejected locally.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            binding.errorText.setText(R.string.required);
            return;
        }
        setLoading(true);
        ApiClient.api().login(new Models.LoginRequest(username, password))
                .enqueue(new ApiCallback<Models.LoginResponse>(this) {
                    @Override
                    protected boolean redirectOn401() {
                        return false;
                    }

                    @Override
                    public void onSuccess(Models.LoginResponse data) {
                        setLoading(false);
                        // A response without a token is treated as a failed login, not a crash.
                        if (data == null || data.token == null) {
                            binding.errorText.setText(R.string.error_login_failed);
                            return;
                        }
                        SessionManager.get().saveLogin(data);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        setLoading(false);
                        binding.errorText.setText(message);
                    }
                });
    }

    private void setLoading(boolean loading) {
        binding.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Disabling the button while loading blocks a second submission of the same credentials.
        binding.loginButton.setEnabled(!loading);
        binding.loginButton.setText(loading ? R.string.signing_in : R.string.sign_in);
    }

    private String text(CharSequence value) {
        return value == null ? "" : value.toString().trim();
    }
}
