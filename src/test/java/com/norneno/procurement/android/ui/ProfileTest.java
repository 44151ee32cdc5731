/*
 * J17: the profile tab shows the stored account, the edit dialog checks and saves, logout signs out.
 */
package com.norneno.procurement.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norneno.procurement.android.R;
import com.norneno.procurement.android.StubTestBase;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.data.SessionManager;
import com.norneno.procurement.android.model.Models;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Walks the profile tab of MainActivity through one session. It reads the stored account fields
 * and the server address, then refuses a blank nickname and a username that breaks the pattern in
 * the edit dialog. It saves valid changes and confirms them on screen, in SessionManager and
 * through a fresh login. It saves once more after leaving the tab, and finally logs out to a
 * cleared task on LoginActivity. The steps share the signed-in session and the one MainActivity
 * held in main, so they must run in this order.
 */
public class ProfileTest extends StubTestBase {

    private MainActivity main;

    private String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsEditsAndLogsOut() throws Exception {
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNav)).setSelectedItemId(R.id.nav_profile);
        ShadowLooper.idleMainLooper();
        assertEquals("Ana Lopez", text(main.getWindow().getDecorView(), R.id.nameText));
        assertEquals("@demo", text(main.getWindow().getDecorView(), R.id.usernameText));
        assertEquals("Lopez Trading S.L.", text(main.getWindow().getDecorView(), R.id.customerText));
        assertEquals("Ana Lopez", text(main.getWindow().getDecorView(), R.id.contactText));
        assertEquals("ES", text(main.getWindow().getDecorView(), R.id.countryText));
        // The server line shows the base URL built from the test server's port.
        assertEquals("http://127.0.0.1:" + server.port() + "/", text(main.getWindow().getDecorView(), R.id.serverText));

        main.findViewById(R.id.editProfileButton).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's root view gives access to every field of the form.
        android.view.View form = dialog.findViewById(R.id.editNickname).getRootView();
        assertEquals("demo", text(form, R.id.editUsername));
        ((TextView) form.findViewById(R.id.editNickname)).setText(" ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The blank nickname fails with "Required" in the error line, and the dialog stays open.
        assertEquals("Required", text(form, R.id.editError));
        ((TextView) form.findViewById(R.id.editNickname)).setText("Ana L.");
        ((TextView) form.findViewById(R.id.editUsername)).setText("ana lopez");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A space breaks the username pattern.
        assertEquals("Username: 4 to 32 letters, digits, dot, underscore or hyphen", text(form, R.id.editError));
        ((TextView) form.findViewById(R.id.editUsername)).setText("ana_lopez");
        ((TextView) form.findViewById(R.id.editCountry)).setText("pt");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog closes only once the save succeeds.
        waitFor(() -> !dialog.isShowing());

        assertEquals("Ana L.", text(main.getWindow().getDecorView(), R.id.nameText));
        assertEquals("@ana_lopez", text(main.getWindow().getDecorView(), R.id.usernameText));
        assertEquals("PT", text(main.getWindow().getDecorView(), R.id.countryText));
        assertEquals("ana_lopez", SessionManager.get().getUser().username);
        // Logging in with the new username confirms that the server kept the change.
        Models.LoginResponse stored = ApiClient.api()
                .login(new Models.LoginRequest("ana_lopez", "demo12345")).execute().body();
        assertEquals("Ana L.", stored.user.displayName);
        assertEquals("PT", stored.customer.country);

        // Saved after the user has left the tab: the session takes it, with no screen to redraw.
        main.findViewById(R.id.editProfileButton).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) again.findViewById(R.id.editNickname)).setText("Ana M.");
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Leaving the tab before the reply means the save completes with no profile view to
        // redraw.
        main.findViewById(R.id.nav_demands).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> !again.isShowing());
        assertEquals("Ana M.", SessionManager.get().getUser().displayName);
        main.findViewById(R.id.nav_profile).performClick();
        main.getSupportFragmentManager().executePendingTransactions();

        // Confirming logout clears the session and starts LoginActivity with
        // FLAG_ACTIVITY_CLEAR_TASK.
        main.findViewById(R.id.logoutButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(SessionManager.get().isLoggedIn());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
