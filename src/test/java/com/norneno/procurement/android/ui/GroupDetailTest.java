/*
 * J14: the group buy as the group-buys tab opens it: progress, totals, countdown, terms and my
 * participation; join, change quantity and withdraw redraw from the stand-in's reply; a closed
 * group shows its note and no actions. Then the quantity checks and the countdown.
 */
package com.norneno.procurement.android.ui;

import static com.norneno.procurement.android.ui.DemandDetailTest.dialog;
import static com.norneno.procurement.android.ui.DemandDetailTest.press;
import static com.norneno.procurement.android.ui.DemandDetailTest.start;
import static com.norneno.procurement.android.ui.DemandDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.StubTestBase;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.model.Models;

import org.junit.Test;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.Instant;

/**
 * Exercises the group-buy detail screen against the test server. Group 1 is open: the test reads
 * its progress, totals, countdown and terms, then joins, changes the quantity and withdraws, and
 * checks both the redrawn screen and what the API returns. Group 2 is closed and must show its
 * note and hide every action. A second test feeds refused and accepted quantities to the join
 * dialog. A third calls the private remainingLabel through reflection with instants at set
 * distances from now.
 */
public class GroupDetailTest extends StubTestBase {

    /**
     * Signs in on each call, so a second group can be opened within the same test. It waits for
     * the group number, because the detail loads asynchronously.
     */
    private GroupDetailActivity open(long groupId) throws Exception {
        signIn();
        GroupDetailActivity activity = start(GroupDetailActivity.class, "groupId", groupId);
        waitFor(() -> !text(activity, R.id.groupNoText).isEmpty());
        return activity;
    }

    /**
     * Works on whatever dialog() returns, so it must be called while the quantity dialog is the
     * one showing.
     */
    private static void enterQuantity(String quantity) {
        ((TextView) dialog().findViewById(R.id.quantityInput)).setText(quantity);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void joinChangeAndWithdrawRedrawFromTheReply() throws Exception {
        GroupDetailActivity activity = open(1);
        // 500 pcs of intent against a 1000 pcs MOQ gives a progress of 50.
        assertEquals(50, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        assertEquals("Total intent: 500 pcs   Group MOQ 1000 pcs", text(activity, R.id.totalText));
        // The remaining time is added after three spaces. "4 d 23 h" means the deadline is between
        // four days twenty-three hours and five days away.
        assertTrue(text(activity, R.id.deadlineText).endsWith("   4 d 23 h left"));
        assertTrue(text(activity, R.id.termsText).contains("Minimum per buyer: 50 pcs\nStep: 10 pcs\n"));
        assertEquals("Not joined", text(activity, R.id.myStatusText));

        activity.findViewById(R.id.joinButton).performClick();
        enterQuantity("120");
        waitFor(() -> text(activity, R.id.myStatusText).equals("Active"));
        assertEquals("120 pcs", text(activity, R.id.myQuantityText));
        // The join adds 120 to the earlier 500 of intent, giving 620.
        assertEquals("Total intent: 620 pcs   Group MOQ 1000 pcs", text(activity, R.id.totalText));
        assertEquals(View.GONE, activity.findViewById(R.id.joinButton).getVisibility());

        activity.findViewById(R.id.updateButton).performClick();
        // The change dialog opens with the current quantity already filled in.
        assertEquals("120", ((TextView) dialog().findViewById(R.id.quantityInput)).getText().toString());
        enterQuantity("200");
        waitFor(() -> text(activity, R.id.myQuantityText).equals("200 pcs"));
        // The version is 2 after one join and one change.
        assertEquals(Integer.valueOf(2), ApiClient.api().groupBuy(1).execute().body().myParticipationVersion);

        activity.findViewById(R.id.withdrawButton).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> text(activity, R.id.myStatusText).equals("Withdrawn"));
        // Withdrawing the 200 pcs takes the total from 700 back to 500, and the join button shows
        // again.
        assertEquals("Total intent: 500 pcs   Group MOQ 1000 pcs", text(activity, R.id.totalText));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.joinButton).getVisibility());
        assertEquals("WITHDRAWN", ApiClient.api().groupBuy(1).execute().body().myStatus);

        // Group 2 is closed, so it shows a note and a frozen total instead of the intent total.
        GroupDetailActivity closed = open(2);
        assertEquals("The group reached its MOQ.", text(closed, R.id.statusNote));
        assertTrue(text(closed, R.id.totalText).startsWith("Frozen total: 240 rolls"));
        for (int id : new int[] {R.id.joinButton, R.id.updateButton, R.id.withdrawButton}) {
            assertEquals(View.GONE, closed.findViewById(id).getVisibility());
        }
    }

    @Test
    public void quantityDialogRefusesNonPositiveBelowMinimumAndOffStep() throws Exception {
        GroupDetailActivity activity = open(1);
        activity.findViewById(R.id.joinButton).performClick();
        AlertDialog dialog = dialog();
        TextView input = dialog.findViewById(R.id.quantityInput);
        // An empty entry and 0 both fail the positive check. 40 is below the minimum of 50, and 55
        // is not a step of 10, and both share one message.
        String[][] cases = {{"", "Quantity must be greater than 0"}, {"0", "Quantity must be greater than 0"},
                {"40", "Multiples of 10 pcs, at least 50"}, {"55", "Multiples of 10 pcs, at least 50"}};
        for (String[] c : cases) {
            enterQuantity(c[0]);
            // The dialog stays open after each refused value, and the error is set on the same
            // input view.
            assertTrue(dialog.isShowing());
            assertEquals(c[1], input.getError().toString());
        }
        // A null status proves that no refused value reached the server.
        assertNull(ApiClient.api().groupBuy(1).execute().body().myStatus);
        // 50 is both the minimum and a multiple of 10, so it is accepted.
        enterQuantity("50");
        waitFor(() -> text(activity, R.id.myQuantityText).equals("50 pcs"));
    }

    @Test
    public void countdownShowsDaysAndHoursThenHoursAndMinutesThenClosed() throws Exception {
        GroupDetailActivity activity = open(1);
        // remainingLabel is private and takes an ISO instant string, so it is reached through
        // reflection.
        Method label = GroupDetailActivity.class.getDeclaredMethod("remainingLabel", String.class);
        label.setAccessible(true);
        Instant now = Instant.now();
        // The extra twenty seconds cover the time between Instant.now() and the call, so 30 and 20
        // minutes do not drop to 29 and 19. Over a day, minutes are left out. A negative duration
        // shows "Closed".
        Duration[] left = {Duration.ofDays(2).plusHours(5).plusMinutes(30).plusSeconds(20),
                Duration.ofHours(3).plusMinutes(20).plusSeconds(20), Duration.ofMinutes(-1)};
        String[] shown = {"2 d 5 h left", "3 h 20 min left", "Closed"};
        for (int i = 0; i < left.length; i++) {
            assertEquals(shown[i], label.invoke(activity, now.plus(left[i]).toString()));
        }
        // A string that cannot be parsed gives an empty label rather than an exception.
        assertEquals("", label.invoke(activity, "not a date"));
    }
}
