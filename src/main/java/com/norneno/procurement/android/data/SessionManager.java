/*
 * Holds one process-wide instance over a private SharedPreferences file. The file stores the API
 * base address, the auth token, and the user and customer profiles as Gson JSON strings. init must
 * run with a Context before get, or get throws IllegalStateException; only the application context
 * is used. The presence of the token alone decides isLoggedIn, and clear removes the session keys
 * but keeps the base address.
 */
package com.norneno.procurement.android.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.norneno.procurement.android.BuildConfig;
import com.norneno.procurement.android.model.Models;
import com.google.gson.Gson;

/** Keeps the session token and profile in SharedPreferences and the user-chosen API base address. */
public final class SessionManager {

    private static final String PREFS = "crossborder_session";
    private static final String KEY_BASE_URL = "base_url";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String KEY_CUSTOMER = "customer";

    private static SessionManager instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private SessionManager(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that concurrent first calls create a single instance; later calls ignore
     * their context.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
        }
    }

    public static SessionManager get() {
        if (instance == null) {
            throw new IllegalStateException("SessionManager not initialized");
        }
        return instance;
    }

    // --- base URL ---

    public String getBaseUrl() {
        String url = prefs.getString(KEY_BASE_URL, BuildConfig.API_BASE_URL);
        if (url == null) {
            url = BuildConfig.API_BASE_URL;
        }
        // Always ends in '/', because Retrofit requires that on a base URL for the relative
        // endpoint paths.
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    public void setBaseUrl(String url) {
        if (url == null || url.isBlank()) {
            return;
        }
        String normalized = url.trim();
        if (!normalized.matches("(?i)^https?://.*")) {
            normalized = "http://" + normalized;
        }
        if (!normalized.endsWith("/")) {
            normalized = normalized + "/";
        }
        prefs.edit().putString(KEY_BASE_URL, normalized).apply();
    }

    // --- session ---

    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public boolean isLoggedIn() {
        return getToken() != null;
    }

    public Models.User getUser() {
        String json = prefs.getString(KEY_USER, null);
        // Returns null when nothing was saved; a stored JSON literal null also parses back to
        // null.
        return json == null ? null : gson.fromJson(json, Models.User.class);
    }

    public Models.Customer getCustomer() {
        String json = prefs.getString(KEY_CUSTOMER, null);
        return json == null ? null : gson.fromJson(json, Models.Customer.class);
    }

    /**
     * All three keys go into one edit, so they are written together; a null user or customer is
     * stored as the text null and read back as null.
     */
    public void saveLogin(Models.LoginResponse response) {
        prefs.edit()
                .putString(KEY_TOKEN, response.token)
                .putString(KEY_USER, gson.toJson(response.user))
                .putString(KEY_CUSTOMER, gson.toJson(response.customer))
                .apply();
    }

    public void updateCustomer(Models.Customer customer) {
        if (customer != null) {
            prefs.edit().putString(KEY_CUSTOMER, gson.toJson(customer)).apply();
        }
    }

    public void updateAccount(Models.User user, Models.Customer customer) {
        // Null arguments are skipped, so a partial response never erases a stored profile.
        if (user != null) {
            prefs.edit().putString(KEY_USER, gson.toJson(user)).apply();
        }
        updateCustomer(customer);
    }

    public void clear() {
        // The base address key is left alone, so a chosen server survives logout and a 401.
        prefs.edit().remove(KEY_TOKEN).remove(KEY_USER).remove(KEY_CUSTOMER).apply();
    }
}
