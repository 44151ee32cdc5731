/*
 * J1: the manifest's launcher opens sign-in, and with a saved session it goes to the main screen.
 */
package com.norneno.procurement.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.norneno.procurement.android.App;
import com.norneno.procurement.android.R;
import com.norneno.procurement.android.StubTestBase;
import com.norneno.procurement.android.databinding.ActivityMainBinding;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends StubTestBase {

    /**
     * Resolves the launcher intent from the manifest, after checking that the running application
     * is App.
     */
    private Intent launcher() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof App);
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Test
    public void launcherShowsSignInThenSavedSessionOpensMain() throws Exception {
        Intent launch = launcher();
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // With no session, the login screen stays and shows its button.
        assertTrue(login.findViewById(R.id.loginButton).isShown());

        signIn();
        // A fresh login screen, launched with the same intent after signIn(), finishes at once and
        // starts MainActivity instead.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(again.isFinishing());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(R.id.nav_demands,
                ((com.google.android.material.bottomnavigation.BottomNavigationView)
                        main.findViewById(R.id.bottomNav)).getSelectedItemId());
    }
}
