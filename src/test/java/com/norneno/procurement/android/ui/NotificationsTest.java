/*
 * J16 notifications: the bell on home opens the list with unread dots; a tap marks it read on the
 * stand-in and opens the screen its actionPath names; mark all read clears the dots. Then the
 * routing of each kind of path.
 */
package com.norneno.procurement.android.ui;

import static com.norneno.procurement.android.ui.TabScreens.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.StubTestBase;
import com.norneno.procurement.android.adapter.NotificationAdapter;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.model.Models;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Exercises the notifications list against the test server. The first test opens it from the home
 * bell and compares the unread dots, written as "o"/"-", with the server's unread total. It taps a
 * quote notice, marks everything read, and then leaves the screen while a mark-all call is still
 * pending. The second test replaces the adapter's items with local notices whose action paths lead
 * to each screen, or to a toast of the body when no screen matches.
 */
public class NotificationsTest extends StubTestBase {

    /**
     * One character per row: "o" when the unread dot is visible and "-" otherwise.
     */
    private static String dots(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count(list); i++) {
            sb.append(TabScreens.row(list, i).findViewById(R.id.unreadDot).getVisibility() == View.VISIBLE ? "o" : "-");
        }
        return sb.toString();
    }

    private long unreadOnServer() throws Exception {
        // Asks for unread notices only, first page of 50, and returns the reply's total.
        return ApiClient.api().notifications(true, 0, 50).execute().body().total;
    }

    @Test
    public void bellOpensListTapMarksReadAndOpensQuoteMarkAllClearsDots() throws Exception {
        signIn();
        MainActivity main = TabScreens.main(R.id.nav_demands);
        TabScreens.shown(main).requireView().findViewById(R.id.notificationButton).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(TabScreens.shown(main) instanceof NotificationsFragment);
        RecyclerView list = TabScreens.list(main);
        waitFor(() -> count(list) == 4);
        // Four notices, of which the first three are unread.
        assertEquals("ooo-", dots(list));
        assertEquals("New quote received", TabScreens.text(TabScreens.row(list, 1), R.id.titleText));

        TabScreens.row(list, 1).performClick();
        // The tapped row's dot clears at once, before the server answers.
        assertEquals("o-o-", dots(list));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QuoteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1L, next.getLongExtra("quoteId", 0));
        // waitFor's condition cannot throw checked exceptions, so an API failure is rethrown as an
        // AssertionError.
        waitFor(() -> {
            try {
                return unreadOnServer() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        TabScreens.shown(main).requireView().findViewById(R.id.markAllButton).performClick();
        waitFor(() -> "----".equals(dots(list)));
        assertEquals("All marked as read", ShadowToast.getTextOfLatestToast());
        assertEquals(0, unreadOnServer());

        // Mark all read, then home before the answer comes: the answer finds no screen to redraw.
        TabScreens.shown(main).requireView().findViewById(R.id.markAllButton).performClick();
        main.findViewById(R.id.nav_demands).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // The pending mark-all reply then arrives with its screen gone, and the test requires only
        // that the demands screen is still shown.
        waitForCalls();
        assertTrue(TabScreens.shown(main) instanceof DemandListFragment);
    }

    /**
     * Marked as read so no dot shows. The body carries the path so the toast can be matched to its
     * case.
     */
    private static Models.NotificationView notice(String path) {
        Models.NotificationView n = new Models.NotificationView();
        n.title = "t";
        n.body = "body of " + path;
        n.actionPath = path;
        n.read = true;
        return n;
    }

    @Test
    public void actionPathsRouteToTheirScreensOrShowTheBody() throws Exception {
        signIn();
        MainActivity main = TabScreens.main(R.id.nav_demands);
        // Opens the list directly rather than through the bell.
        main.openNotifications();
        main.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = TabScreens.list(main);
        waitFor(() -> count(list) == 4);
        // Each case holds a path, the expected activity, the extra name and the id. A null
        // activity means the path must only toast the body, as with a non-numeric quote id or an
        // announcement.
        String[][] cases = {
                {"/demands/42", DemandDetailActivity.class.getName(), "demandId", "42"},
                {"/group-buys/7", GroupDetailActivity.class.getName(), "groupId", "7"},
                {"/follow-ups/12", FollowUpActivity.class.getName(), "followUpId", "12"},
                {"/quotes/x1", null},
                {"/announcements/3", null},
        };
        List<Models.NotificationView> items = new ArrayList<>();
        for (String[] c : cases) items.add(notice(c[0]));
        ((NotificationAdapter) list.getAdapter()).submit(items);
        for (int i = 0; i < cases.length; i++) {
            TabScreens.row(list, i).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (cases[i][1] == null) {
                assertEquals(null, next);
                assertEquals("body of " + cases[i][0], ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(cases[i][1], next.getComponent().getClassName());
                assertEquals(Long.parseLong(cases[i][3]), next.getLongExtra(cases[i][2], 0));
            }
        }
    }
}
