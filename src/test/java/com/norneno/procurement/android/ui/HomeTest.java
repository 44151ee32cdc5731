/*
 * J4 home: greeting, date, counters and quote progress from the caller's demands, status chips,
 * pull to refresh, and the search bar, bell and promo links; then the ledger and name rules.
 */
package com.norneno.procurement.android.ui;

import static com.norneno.procurement.android.ui.TabScreens.count;
import static com.norneno.procurement.android.ui.TabScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.norneno.procurement.android.R;
import com.norneno.procurement.android.StubTestBase;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.data.SessionManager;
import com.norneno.procurement.android.model.Models;
import com.norneno.procurement.android.util.Fmt;

import org.junit.Test;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * Exercises the home screen, which is the fragment on the demands tab of MainActivity, against the
 * test server's demands for the signed-in account. The first test reads the greeting, date,
 * counters and quote progress. It then filters by a status chip, clears the filter, refreshes
 * after a demand is created through the API, and follows the promo, bell and search-bar links to
 * their screens. The second test cancels demands to check the progress cap, the zero case and the
 * chip kept after the view is recreated. The third test feeds name combinations through
 * SessionManager and reads the greeting line.
 */
public class HomeTest extends StubTestBase {

    /**
     * The shown fragment changes with navigation, so the view is looked up again each time rather
     * than kept.
     */
    private static View home(MainActivity main) {
        return TabScreens.shown(main).requireView();
    }

    @Test
    public void homeShowsLedgerFiltersRefreshesAndLinks() throws Exception {
        signIn();
        MainActivity main = TabScreens.main(R.id.nav_demands);
        RecyclerView list = TabScreens.list(main);
        // The counters come from the same reply as the list, so the test waits for three rows
        // before reading them.
        waitFor(() -> count(list) == 3);
        View home = home(main);
        assertEquals("Good day", text(home, R.id.greetingText));
        assertEquals("Hello, Ana Lopez", text(home, R.id.homeTitle));
        assertEquals(Fmt.today(), text(home, R.id.dateText));
        // QUOTED with quote 1, NEED_INFO, FOLLOW_UP with accepted quote 2: 2 of 3 active quoted
        assertEquals("03|02|00|67% quoted", text(home, R.id.activeCountText) + "|"
                + text(home, R.id.quotedCountText) + "|" + text(home, R.id.groupCountText) + "|"
                + text(home, R.id.quoteProgressText));
        assertEquals(67, ((LinearProgressIndicator) home.findViewById(R.id.quoteProgress)).getProgress());
        // The row text joins its fields with "|". The first row is the demand that needs info and
        // has no quote.
        assertTrue(text(TabScreens.row(list, 0)).startsWith(
                "Custom printed shipping boxes|Needs info|DM-00002|5000 pcs|ES / Valencia|No quote yet|"));
        assertTrue(text(TabScreens.row(list, 1)).contains("|Quote   Sent|"));

        ViewGroup chips = home.findViewById(R.id.statusChips);
        // Chip 2 is "Needs info", and picking it leaves the single matching demand, DM-00002.
        assertEquals("Needs info", text(chips.getChildAt(2)).replace("|", ""));
        chips.getChildAt(2).performClick();
        waitFor(() -> count(list) == 1);
        assertTrue(text(TabScreens.row(list, 0)).contains("DM-00002"));
        // "See all" clears the status filter and brings back all three rows.
        home.findViewById(R.id.seeAllText).performClick();
        waitFor(() -> count(list) == 3);

        // The demand is created straight through the API, so the screen only learns of it when the
        // pull refreshes.
        Models.DemandCreate body = new Models.DemandCreate();
        body.title = "Packing tape";
        body.quantity = new BigDecimal("50");
        ApiClient.api().createDemand("k-1", body).execute();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipeRefresh);
        TabScreens.pull(swipe);
        // The wait covers both the new row and the end of the refresh indicator. Then 2 quoted out
        // of 4 active gives 50 percent.
        waitFor(() -> count(list) == 4 && !swipe.isRefreshing());
        assertEquals("04", text(home, R.id.activeCountText));
        assertEquals("50% quoted", text(home, R.id.quoteProgressText));

        home.findViewById(R.id.promoButton).performClick();
        assertEquals(DemandCreateActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.notificationButton).performClick();
        // Fragment transactions are committed asynchronously, so they are run before the shown
        // fragment is checked.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(TabScreens.shown(main) instanceof NotificationsFragment);

        main.findViewById(R.id.nav_demands).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        home(main).findViewById(R.id.searchBar).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // Idling the main looper lets the work posted by the search-bar tap run before the
        // products screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TabScreens.shown(main) instanceof ProductListFragment);
        // The bottom navigation selection follows the switch to products.
        assertEquals(R.id.nav_products, ((BottomNavigationView) main.findViewById(R.id.bottomNav)).getSelectedItemId());
    }

    @Test
    public void ledgerCapsProgressAndHandlesNoActiveDemands() throws Exception {
        signIn();
        // Cancelled demand 1 keeps its (now lost) quote: 2 quoted against 1 active demand.
        ApiClient.api().cancelDemand(1, new Models.ReasonRequest("Found locally")).execute();
        ApiClient.api().cancelDemand(2, new Models.ReasonRequest("Not needed")).execute();
        MainActivity main = TabScreens.main(R.id.nav_demands);
        View home = home(main);
        waitFor(() -> "01".equals(text(home, R.id.activeCountText)));
        // 2 quoted against 1 active would be 200 percent, and it is shown capped at 100.
        assertEquals("02|100% quoted", text(home, R.id.quotedCountText) + "|" + text(home, R.id.quoteProgressText));

        // A chip with no demands: empty state, zero counters and no division by zero.
        ((ViewGroup) home.findViewById(R.id.statusChips)).getChildAt(5).performClick();
        waitFor(() -> home.findViewById(R.id.emptyState).getVisibility() == View.VISIBLE);
        // With no active demand the percentage shows 0, not the result of a division.
        assertEquals("00|00|0% quoted", text(home, R.id.activeCountText) + "|"
                + text(home, R.id.quotedCountText) + "|" + text(home, R.id.quoteProgressText));

        // The same fragment given a new view checks the chip of the filter that still applies.
        Fragment shown = TabScreens.shown(main);
        // Detaching and attaching recreates the view but keeps the same fragment instance, so the
        // filter state survives while the chips are rebuilt.
        main.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
        assertTrue(((Chip) ((ViewGroup) home(main).findViewById(R.id.statusChips)).getChildAt(5)).isChecked());
    }

    @Test
    public void greetingCleansTheNameAndFallsBack() throws Exception {
        signIn();
        Models.User user = SessionManager.get().getUser();
        Models.Customer customer = SessionManager.get().getCustomer();
        String[][] cases = {
                {"Ana ??", "Ana Lopez", "Hello, Ana"},      // garbled tail of the contact name
                {" ", "Bo Chen", "Hello, Bo"},              // first word of the display name
                {"???", "Ana Lopez", "Hello, demo"},        // nothing left: the username
        };
        // Each case stores the names through updateAccount and opens a fresh MainActivity, so the
        // greeting is read from the session.
        for (String[] c : cases) {
            customer.contactName = c[0];
            user.displayName = c[1];
            SessionManager.get().updateAccount(user, customer);
            assertEquals(c[2], text(home(TabScreens.main(R.id.nav_demands)), R.id.homeTitle));
        }
    }
}
