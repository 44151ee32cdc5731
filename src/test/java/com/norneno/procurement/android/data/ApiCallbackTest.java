/*
 * Rules of ApiCallback: how error replies and transport failures become text, and the 401 path.
 */
package com.norneno.procurement.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.norneno.procurement.android.model.Models;
import com.norneno.procurement.android.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Drives ApiCallback directly with hand-built Retrofit responses and throwables, with no server;
 * the error field records what the last callback reported.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    /**
     * Holds the last text passed to onError, or "success" from onSuccess. reply resets it to null,
     * so a callback that reports nothing returns null.
     */
    private String error;

    /**
     * The redirect flag fixes what redirectOn401 answers, so both 401 branches can be tried with
     * the same context.
     */
    private ApiCallback<Object> callback(Context context, boolean redirect) {
        return new ApiCallback<Object>(context) {
            @Override protected boolean redirectOn401() { return redirect; }
            @Override public void onSuccess(Object body) { error = "success"; }
            @Override public void onError(String message) { error = message; }
        };
    }

    /**
     * Feeds a non-2xx response with a JSON-typed body straight into onResponse and returns what
     * the callback reported. The Call argument is null, so these paths must not touch it.
     */
    private String reply(ApiCallback<Object> callback, int status, String body) {
        error = null;
        callback.onResponse(null, Response.error(status,
                ResponseBody.create(MediaType.get("application/json"), body)));
        return error;
    }

    @Test
    public void errorRepliesAndFailuresBecomeReadableText() {
        ApiCallback<Object> cb = callback(RuntimeEnvironment.getApplication(), true);
        // A known code wins over the server's message: ALREADY_JOINED gives the app's own
        // sentence, not "Already in".
        assertEquals("You have already joined this group buy.",
                reply(cb, 409, "{\"code\":\"ALREADY_JOINED\",\"message\":\"Already in\"}"));
        // For a validation error, the field messages follow the message after a colon, joined by
        // single spaces; here that is "Required x", then "Too short".
        assertEquals("Please check the input: Required x Too short",
                reply(cb, 400, "{\"code\":\"VALIDATION_ERROR\",\"message\":\"Please check the input\","
                        + "\"fieldErrors\":{\"a\":\"Required x\",\"b\":\"Too short\"}}"));
        // With a code the callback does not map, the server's message is shown as it stands.
        assertEquals("No such demand", reply(cb, 404, "{\"code\":\"NOT_FOUND\",\"message\":\"No such demand\"}"));
        // A body that is not JSON, or JSON without a message, falls back to a text that carries
        // the status number.
        assertEquals("Request failed (502)", reply(cb, 502, "<html>Bad gateway</html>"));
        assertEquals("Request failed (500)", reply(cb, 500, "{\"code\":\"INTERNAL\"}"));

        // Transport failures: an IOException gets the network sentence, another throwable shows
        // its own message, and one with no message shows the bare "Request failed".
        cb.onFailure(null, new IOException("connect refused"));
        assertEquals("Network error. Check your connection.", error);
        cb.onFailure(null, new IllegalStateException("Expected BEGIN_OBJECT"));
        assertEquals("Expected BEGIN_OBJECT", error);
        cb.onFailure(null, new RuntimeException());
        assertEquals("Request failed", error);
    }

    @Test
    public void unauthorizedClearsSessionAndRedirectsUnlessTheScreenStays() {
        // Holds only a token; it is saved again before each case, so every 401 has a session to
        // clear.
        Models.LoginResponse login = new Models.LoginResponse();
        login.token = "t";
        String badLogin = "{\"code\":\"BAD_CREDENTIALS\",\"message\":\"Wrong username or password\"}";

        // From an activity with redirect off, the server's own 401 message is kept and the session
        // is still cleared. The screen is neither finished nor left.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SessionManager.get().saveLogin(login);
        assertEquals("Wrong username or password", reply(callback(screen, false), 401, badLogin));
        assertFalse(SessionManager.get().isLoggedIn());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // With redirect on, the expiry sentence replaces the server's message, the screen finishes
        // and it starts LoginActivity.
        SessionManager.get().saveLogin(login);
        assertEquals("Your session has expired. Please sign in again.",
                reply(callback(screen, true), 401, "{\"code\":\"UNAUTHORIZED\",\"message\":\"Sign in first\"}"));
        assertFalse(SessionManager.get().isLoggedIn());
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The Application is not an activity, so the intent it starts must carry
        // FLAG_ACTIVITY_NEW_TASK.
        Application app = RuntimeEnvironment.getApplication();
        SessionManager.get().saveLogin(login);
        reply(callback(app, true), 401, badLogin);
        assertFalse(SessionManager.get().isLoggedIn());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
