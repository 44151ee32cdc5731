/*
 * J2: sign in with the README's account; a blank field and a wrong password keep the user here.
 */
package com.norneno.procurement.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norneno.procurement.android.R;
import com.norneno.procurement.android.StubTestBase;
import com.norneno.procurement.android.data.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignInTest extends StubTestBase {

    @Test
    public void signInShowsErrorsThenOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView user = login.findViewById(R.id.usernameInput);
        TextView password = login.findViewById(R.id.passwordInput);
        TextView error = login.findViewById(R.id.errorText);
        View button = login.findViewById(R.id.loginButton);

        user.setText("demo");
        // A password of only spaces counts as empty, so no request is sent.
        password.setText("   ");
        button.performClick();
        assertEquals("Required", error.getText().toString());
        // The spinner never appeared and the button stayed enabled, another sign that no request
        // was made.
        assertEquals(View.GONE, login.findViewById(R.id.progress).getVisibility());
        assertTrue(button.isEnabled());

        password.setText("wrong-pass");
        button.performClick();
        // The button is disabled while the request runs, so its return to enabled marks the failed
        // response.
        waitFor(button::isEnabled);
        assertEquals("Wrong username or password", error.getText().toString());
        // A wrong password leaves the screen open, stores no session and starts nothing.
        assertFalse(login.isFinishing());
        assertFalse(SessionManager.get().isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());

        password.setText("demo12345");
        button.performClick();
        // A successful sign-in finishes the login screen.
        waitFor(login::isFinishing);
        assertEquals("demo", SessionManager.get().getUser().username);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent login started; the main screen opens on the demands tab, with
        // DemandListFragment in the container.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(R.id.nav_demands,
                ((BottomNavigationView) main.findViewById(R.id.bottomNav)).getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof DemandListFragment);
    }
}
