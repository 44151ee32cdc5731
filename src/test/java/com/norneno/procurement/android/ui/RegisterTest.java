/*
 * J3: register from the sign-in link; each check in its order, then the account is made and used.
 */
package com.norneno.procurement.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.StubTestBase;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.data.SessionManager;
import com.norneno.procurement.android.model.Models;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterTest extends StubTestBase {

    private RegisterActivity screen;

    /**
     * Sets one field, presses register and returns the error shown. Fields keep their earlier
     * values, so each call fixes the last failing check and shows the next one in order.
     */
    private String submit(int field, String value) {
        ((TextView) screen.findViewById(field)).setText(value);
        screen.findViewById(R.id.registerButton).performClick();
        return ((TextView) screen.findViewById(R.id.errorText)).getText().toString();
    }

    @Test
    public void checksInOrderThenAccountIsMadeAndSignedIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.registerLink).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), open.getComponent().getClassName());
        screen = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
        // Country starts as "US" before the user types anything.
        assertEquals("US", ((TextView) screen.findViewById(R.id.countryInput)).getText().toString());

        // A contact name of only whitespace counts as empty.
        assertEquals("Required", submit(R.id.contactInput, " "));
        submit(R.id.contactInput, "Li Wei");
        // "d" fails on country. "de" also gives "Required", and the next step fills contactChannel
        // and gets a format error, which fits the empty channel field failing here.
        assertEquals("Required", submit(R.id.countryInput, "d"));
        assertEquals("Required", submit(R.id.countryInput, "de"));
        // An address with no dot after the @ is rejected.
        assertEquals("Enter a valid email address", submit(R.id.contactChannelInput, "li.wei@example"));
        assertEquals("Password, at least 8 characters", submit(R.id.contactChannelInput, "Li.Wei@example.com"));
        // Nine characters with spaces, but seven once trimmed, so the length check counts the
        // trimmed password.
        assertEquals("Password, at least 8 characters", submit(R.id.passwordInput, " 1234567 "));
        assertEquals("Passwords do not match", submit(R.id.passwordInput, "secret-88"));
        // An empty error means every check passed and the registration request went out.
        assertEquals("", submit(R.id.confirmInput, "secret-88"));

        waitFor(screen::isFinishing);
        Models.User user = SessionManager.get().getUser();
        assertEquals("Li Wei", user.displayName);
        // The username is built from the email's local part, lowercased, plus an underscore and
        // six hex characters; for example li.wei_3fa09c would match.
        assertTrue(user.username, user.username.matches("li\\.wei_[0-9a-f]{6}"));
        // The "de" typed earlier is stored upper-cased as DE.
        assertEquals("DE", SessionManager.get().getCustomer().country);
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Signing in again with the generated username shows the email kept its original case.
        Models.LoginResponse again = ApiClient.api()
                .login(new Models.LoginRequest(user.username, "secret-88")).execute().body();
        assertEquals("Li.Wei@example.com", again.customer.contactChannel);
        assertEquals("Li Wei", again.customer.contactName);
    }
}
