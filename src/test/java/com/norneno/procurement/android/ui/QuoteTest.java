/*
 * J11: the quote as the quotes tab opens it (quote id only): fees, totals, validity and terms;
 * accept -> acceptance -> follow-up; request adjustment and decline reach the stand-in. Then the
 * acceptance checks and the reason shown for each.
 */
package com.norneno.procurement.android.ui;

import static com.norneno.procurement.android.ui.DemandDetailTest.dialog;
import static com.norneno.procurement.android.ui.DemandDetailTest.press;
import static com.norneno.procurement.android.ui.DemandDetailTest.start;
import static com.norneno.procurement.android.ui.DemandDetailTest.submitText;
import static com.norneno.procurement.android.ui.DemandDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.StubTestBase;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.model.Models;

import org.junit.Test;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.time.Instant;

/**
 * Each test signs in first and, after acting on screen, reads the result back through
 * ApiClient.api(), so it checks both what the screen shows and what the server recorded.
 */
public class QuoteTest extends StubTestBase {

    /**
     * Expected in acceptWarning when accept is offered, and also when the status is ACCEPTED, as
     * the last case of the third test shows.
     */
    private static final String WARNING = "Accepting binds you to this price and these terms.";

    /**
     * Starts the screen with only the quote id as an extra and returns once accept is enabled; the
     * third test shows that accept is enabled only when a quote that passes every check has been
     * rendered, so returning means quote 1 has loaded.
     */
    static QuoteActivity open(long quoteId) {
        QuoteActivity activity = start(QuoteActivity.class, "quoteId", quoteId);
        waitFor(() -> activity.findViewById(R.id.acceptButton).isEnabled());
        return activity;
    }

    @Test
    public void showsQuoteAcceptsAndOpensTheFollowUp() throws Exception {
        signIn();
        // Quote 1 is version 2 of QT-00001 and carries two fees.
        QuoteActivity activity = open(1);
        assertEquals("Version 2 · QT-00001", text(activity, R.id.versionText));
        assertEquals("USD 172.00", text(activity, R.id.totalText));
        assertEquals("USD 120.00", text(activity, R.id.subtotalText));
        // A discount is shown negated, with the minus sign placed before the currency code.
        assertEquals("-USD 5.00", text(activity, R.id.discountText));
        // One child view per fee, in the order the quote lists them.
        ViewGroup fees = activity.findViewById(R.id.feesContainer);
        assertEquals(2, fees.getChildCount());
        assertEquals("Sea freight", text(fees.getChildAt(0), R.id.nameText));
        assertEquals("Export licence", text(fees.getChildAt(1), R.id.nameText));
        // The validity line ends with the quote's own zone in parentheses, not the device's zone.
        assertTrue(text(activity, R.id.validityText).endsWith("(Asia/Shanghai)"));
        assertEquals("30% deposit, 70% before shipment.", text(activity, R.id.termsText));
        assertEquals(WARNING, text(activity, R.id.acceptWarning));

        // Accept first asks for confirmation, and the positive button confirms it.
        activity.findViewById(R.id.acceptButton).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        // Once the accept call has returned, the dialog offers "Open follow-up" on its positive
        // button; waiting for that label marks the end of the asynchronous request.
        waitFor(() -> dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString().equals("Open follow-up"));
        press(AlertDialog.BUTTON_POSITIVE);
        // Pressing it starts FollowUpActivity and finishes the quote screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FollowUpActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // On the server, the demand moves to FOLLOW_UP and its quote to ACCEPTED.
        Models.DemandDetail demand = ApiClient.api().demand(1).execute().body();
        assertEquals("FOLLOW_UP", demand.status);
        assertEquals("ACCEPTED", demand.quote.status);
        // The follow-up id passed in the intent must equal the demand's new followUpId, and that
        // follow-up starts at PROCESSING.
        assertEquals(demand.followUpId.longValue(), next.getLongExtra("followUpId", 0));
        assertEquals("PROCESSING", ApiClient.api().followUp(demand.followUpId).execute().body().stage);
    }

    @Test
    public void adjustmentAndDeclineReachTheStandInAndClose() throws Exception {
        signIn();
        QuoteActivity adjust = open(1);
        adjust.findViewById(R.id.adjustButton).performClick();
        // An empty adjustment keeps the dialog open and puts the error on its text input instead
        // of sending anything.
        AlertDialog dialog = submitText("");
        assertTrue(dialog.isShowing());
        assertEquals("Required", ((TextView) dialog.findViewById(R.id.textInput)).getError().toString());
        // The text is posted as the demand's newest message, prefixed with the quote number and
        // version.
        submitText("Can you do 0.11 per piece?");
        waitFor(adjust::isFinishing);
        Models.DemandDetail demand = ApiClient.api().demand(1).execute().body();
        assertEquals("Adjustment requested on QT-00001 v2: Can you do 0.11 per piece?",
                demand.messages.get(demand.messages.size() - 1).content);

        // The quote can be opened again here because open() waits for accept to be enabled, so
        // requesting an adjustment left the quote acceptable.
        QuoteActivity decline = open(1);
        decline.findViewById(R.id.declineButton).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(decline::isFinishing);
        // Declining closes the quote as CLOSED_LOST.
        assertEquals("CLOSED_LOST", ApiClient.api().quote(1).execute().body().status);
    }

    @Test
    public void acceptIsOfferedOnlyWhenTheChecksPassElseTheReasonShows() throws Exception {
        signIn();
        QuoteActivity activity = open(1);
        // render is private, so reflection is used to feed it each edited QuoteDetail without
        // touching the server.
        Method render = QuoteActivity.class.getDeclaredMethod("render", Models.QuoteDetail.class);
        render.setAccessible(true);
        // An ISO-8601 instant one minute in the past, so a quote given it as validUntil has
        // expired.
        String past = Instant.now().minusSeconds(60).toString();
        String moq = "Quantity is below the minimum order.", fees = "Fees are not verified yet.";
        // {quantity, fees verified, unknown cost, type, valid until (null: as held), status, reason}
        Object[][] cases = {
                {"500", true, false, "FORMAL", null, "SENT", null},
                {"499", true, false, "FORMAL", null, "SENT", moq},
                {"499", false, false, "FORMAL", past, "SENT", moq},
                {"1000", false, false, "FORMAL", null, "SENT", fees},
                {"1000", true, true, "FORMAL", null, "SENT", fees},
                {"1000", true, false, "BUDGET", past, "SENT", fees},
                {"1000", true, false, "FORMAL", past, "SENT", "This quote has expired."},
                {"1000", true, false, "FORMAL", null, "ACCEPTED", WARNING}};
        // Each case fetches quote 1 afresh, so the edits made for one case never carry into the
        // next.
        for (Object[] c : cases) {
            Models.QuoteDetail quote = ApiClient.api().quote(1).execute().body();
            Models.QuoteVersion version = quote.currentVersion;
            version.quantity = new BigDecimal((String) c[0]);
            version.feesVerified = (Boolean) c[1];
            version.hasUnknownCost = (Boolean) c[2];
            version.quoteType = (String) c[3];
            // A null keeps the server's validUntil, which is still in the future, as the first
            // case (accept enabled) requires.
            if (c[4] != null) version.validUntil = (String) c[4];
            quote.status = (String) c[5];
            render.invoke(activity, quote);
            // Accept is enabled exactly when the case expects no reason.
            assertEquals(c[6] == null, activity.findViewById(R.id.acceptButton).isEnabled());
            // The table fixes which reason wins when several checks fail. With 499, fees
            // unverified and expired, only the MOQ reason shows. A BUDGET quote that has expired
            // shows the fees reason. So the order is MOQ, then fees, then expiry. 500 passes and
            // 499 fails, so the minimum itself is accepted.
            assertEquals(c[6] == null ? WARNING : c[6], text(activity, R.id.acceptWarning));
            // Request adjustment is visible only while the quote is SENT.
            assertEquals("SENT".equals(c[5]), activity.findViewById(R.id.adjustButton).isShown());
        }
        // After the last, ACCEPTED case, decline is gone rather than merely hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.declineButton).getVisibility());
    }
}
