/*
 * Turns each Retrofit outcome into one call to onSuccess or onError. A 2xx body goes to onSuccess.
 * A 401 wipes the stored session through SessionManager and may restart at the login screen. Any
 * other HTTP error is turned into readable text by parseError, and a transport failure becomes a
 * network or generic message. Subclasses must implement onSuccess and may override onError, which
 * by default shows a long toast, and redirectOn401.
 */
package com.norneno.procurement.android.data;

import android.content.Context;
import android.widget.Toast;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.ui.LoginActivity;
import com.norneno.procurement.android.util.ErrorText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base callback that normalises Retrofit responses: reads the server's error message from the
 * error body, clears the session on 401 (optionally returning to the login screen) and exposes
 * success/error hooks to the UI layer.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    private final Gson gson = new Gson();
    /**
     * Used for string resources, toasts and starting the login activity.
     */
    protected final Context context;

    protected ApiCallback(Context context) {
        this.context = context;
    }

    /** Whether a 401 should jump back to the login screen after the session is wiped. */
    protected boolean redirectOn401() {
        return true;
    }

    public abstract void onSuccess(T body);

    public void onError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            // The body may be null, for example on the Call<Void> endpoints, so onSuccess
            // implementations must accept null.
            onSuccess(response.body());
            return;
        }
        if (response.code() == 401) {
            SessionManager.get().clear();
            if (redirectOn401()) {
                android.content.Intent intent = new android.content.Intent(context, LoginActivity.class);
                // NEW_TASK allows the start when context is not an Activity; CLEAR_TASK drops the
                // existing back stack so earlier screens are not left behind the login screen.
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                        | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                if (context instanceof android.app.Activity) {
                    ((android.app.Activity) context).finish();
                }
            }
            // onError still runs after the redirect, so subclasses see every failure, including
            // this one; a screen that stays (sign-in, register) gets the server's own error.
            onError(redirectOn401() ? context.getString(R.string.session_expired) : parseError(response));
            return;
        }
        onError(parseError(response));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // IOException covers connectivity and timeout problems, which get a fixed network message
        // instead of the raw exception text.
        if (t instanceof IOException) {
            onError(context.getString(R.string.network_error));
        } else {
            onError(t.getMessage() == null ? context.getString(R.string.request_failed) : t.getMessage());
        }
    }

    /**
     * A code that ErrorText can translate wins; otherwise message is used, followed by any
     * fieldErrors values; otherwise, or if reading or parsing throws, generic text with the status
     * is returned. Example: {"message":"Invalid","fieldErrors":{"a":"x","b":"y"}} yields "Invalid:
     * x y", and an HTML 502 page yields the generic text followed by " (502)".
     */
    private String parseError(Response<T> response) {
        try {
            if (response.errorBody() != null) {
                String text = response.errorBody().string();
                JsonObject body = gson.fromJson(text, JsonObject.class);
                if (body != null && body.has("code")) {
                    String translated = ErrorText.of(context, body.get("code").getAsString());
                    if (translated != null) {
                        return translated;
                    }
                }
                if (body != null && body.has("message")) {
                    String m = body.get("message").getAsString();
                    if (body.has("fieldErrors") && body.get("fieldErrors").isJsonObject()) {
                        StringBuilder sb = new StringBuilder(m);
                        sb.append(": ");
                        body.getAsJsonObject("fieldErrors").entrySet().forEach(e ->
                                sb.append(e.getValue().getAsString()).append(" "));
                        return sb.toString().trim();
                    }
                    return m;
                }
            }
        } catch (Exception ignored) {
        }
        return context.getString(R.string.request_failed) + " (" + response.code() + ")";
    }
}
