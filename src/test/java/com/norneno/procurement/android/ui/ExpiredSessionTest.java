/*
 * J18: a session the server no longer knows answers 401 on the home tab; the app signs out.
 */
package com.norneno.procurement.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norneno.procurement.android.StubTestBase;
import com.norneno.procurement.android.data.SessionManager;
import com.norneno.procurement.android.model.Models;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Swaps a real sign-in's token for one the server rejects, then opens the home screen.
 */
public class ExpiredSessionTest extends StubTestBase {

    @Test
    public void unauthorizedOnHomeClearsSessionAndReturnsToSignIn() throws Exception {
        signIn();
        // User and customer are copied from the real login, so only the token differs.
        Models.LoginResponse stale = new Models.LoginResponse();
        stale.token = "expired-token";
        stale.user = SessionManager.get().getUser();
        stale.customer = SessionManager.get().getCustomer();
        SessionManager.get().saveLogin(stale);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen's first request gets a 401, and the redirect finishes the screen.
        waitFor(main::isFinishing);
        assertFalse(SessionManager.get().isLoggedIn());
        assertNull(SessionManager.get().getUser());
        // Clearing the session keeps the server address that the base class set.
        assertEquals("http://127.0.0.1:" + server.port() + "/", SessionManager.get().getBaseUrl());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Only these two flag bits are compared, so other flags on the intent are ignored.
        // Together they start sign-in in a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals("Your session has expired. Please sign in again.", ShadowToast.getTextOfLatestToast());
    }
}
