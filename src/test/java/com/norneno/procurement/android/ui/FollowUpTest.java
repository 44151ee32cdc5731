/*
 * J15: the follow-up as the demand detail opens it: stage, flags, QC, shipping, events and
 * exceptions; report an issue by type, request cancellation, decide on a proposed solution.
 */
package com.norneno.procurement.android.ui;

import static com.norneno.procurement.android.ui.DemandDetailTest.dialog;
import static com.norneno.procurement.android.ui.DemandDetailTest.press;
import static com.norneno.procurement.android.ui.DemandDetailTest.start;
import static com.norneno.procurement.android.ui.DemandDetailTest.submitText;
import static com.norneno.procurement.android.ui.DemandDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.StubTestBase;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.model.Models;

import org.junit.Test;

/**
 * Drives the follow-up screen against the test server through StubTestBase. It signs in, starts
 * FollowUpActivity for follow-up 1 and waits for the order to draw, then checks the stage, flags,
 * QC, shipping, events and exceptions. It files a quality issue through a type list and a text
 * dialog, requests cancellation, and accepts the first exception's proposed solution. Last, it
 * reads the follow-up back through ApiClient to confirm what the server kept. The steps build on
 * one another: the exception rows grow from one to two to three, and the later indexes rely on
 * that order.
 */
public class FollowUpTest extends StubTestBase {

    @Test
    public void showsOrderReportsIssuesAndDecidesOnTheSolution() throws Exception {
        signIn();
        FollowUpActivity activity = start(FollowUpActivity.class, "followUpId", 1);
        // Loading is asynchronous, and an empty order number means the reply is not drawn yet, so
        // every later check waits on this.
        waitFor(() -> !text(activity, R.id.orderNoText).isEmpty());
        assertEquals("Shipping", text(activity, R.id.statusText));
        assertEquals("Payment verified: Yes\nGoods locked: Yes\nProcurement released: Yes", text(activity, R.id.flagsText));
        assertTrue(text(activity, R.id.qcText).startsWith("PASSED   AQL 2.5, no critical defects\n"));
        assertTrue(text(activity, R.id.shippingText).startsWith("Maersk   MSKU1234567\n"));
        ViewGroup events = activity.findViewById(R.id.eventsContainer);
        ViewGroup exceptions = activity.findViewById(R.id.exceptionsContainer);
        // Each event is one child view, and the second one (index 1) must be the quality check
        // stage.
        assertEquals(3, events.getChildCount());
        assertEquals("Quality check", text(events.getChildAt(1), R.id.stageText));
        assertEquals(1, exceptions.getChildCount());
        assertEquals("EX-00001   Shipping delay", text(exceptions.getChildAt(0), R.id.caseText));

        activity.findViewById(R.id.addExceptionButton).performClick();
        AlertDialog types = dialog();
        // Checking the label at position 4 before clicking that position ties the click to
        // "Quality issue" and not just to an index.
        assertEquals("Quality issue", types.getListView().getAdapter().getItem(4));
        types.getListView().performItemClick(null, 4, 4);
        // A description of only a space is refused with "Required" and the dialog stays open, so
        // the text is trimmed before the check.
        AlertDialog issue = submitText(" ");
        assertTrue(issue.isShowing());
        assertEquals("Required", ((TextView) issue.findViewById(R.id.textInput)).getError().toString());
        submitText("Ten bags have torn handles.");
        // Submit waits for the answer, so a second tap cannot file the issue twice.
        assertFalse(issue.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        // The new issue is added after the one existing exception, so it is child 1. Its case text
        // is "number   type", and splitting on three spaces leaves the type at index 1.
        waitFor(() -> exceptions.getChildCount() == 2);
        assertEquals("Quality issue", text(exceptions.getChildAt(1), R.id.caseText).split(" {3}")[1]);
        assertEquals("Open", text(exceptions.getChildAt(1), R.id.statusText));

        activity.findViewById(R.id.requestCancelButton).performClick();
        submitText("We no longer need the bags.");
        // The cancellation request becomes a third exception row, with the reason shown as its
        // description.
        waitFor(() -> exceptions.getChildCount() == 3);
        assertEquals("We no longer need the bags.", text(exceptions.getChildAt(2), R.id.descriptionText));

        // Tapping the first exception opens its decision dialog: neutral is Reject and positive
        // accepts, after which the row shows Resolved.
        exceptions.getChildAt(0).performClick();
        assertEquals("Reject", dialog().getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> text(exceptions.getChildAt(0), R.id.statusText).equals("Resolved"));

        // A direct, synchronous API read, whose exception order matches the rows on screen: the
        // accepted one, then QUALITY_ISSUE, then CANCELLATION.
        Models.FollowUpDetail held = ApiClient.api().followUp(1).execute().body();
        assertEquals("ACCEPTED", held.exceptions.get(0).customerDecision);
        assertEquals("QUALITY_ISSUE", held.exceptions.get(1).type);
        assertEquals("CANCELLATION", held.exceptions.get(2).type);
    }
}
