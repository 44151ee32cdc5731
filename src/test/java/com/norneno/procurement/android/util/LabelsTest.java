/*
 * The labels the demand, quote, group-buy and follow-up screens show: exception types, status
 * texts and badge tones, and the readable text of the server's error codes.
 */
package com.norneno.procurement.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.StubTestBase;
import com.norneno.procurement.android.data.ApiCallback;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.model.Models;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

public class LabelsTest extends StubTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void exceptionTypesShowTheirLabelsAndUnknownTypesShowOther() {
        // An unlisted type such as DAMAGED_IN_TRANSIT shows "Other", and null shows "-".
        String[][] cases = {{"OUT_OF_STOCK", "Out of stock"}, {"SPEC_CHANGE", "Spec change"},
                {"PRICE_DISPUTE", "Price dispute"}, {"LOGISTICS_DELAY", "Shipping delay"},
                {"QUALITY_ISSUE", "Quality issue"}, {"CANCELLATION", "Cancellation"},
                {"OTHER", "Other"}, {"DAMAGED_IN_TRANSIT", "Other"}, {null, "-"}};
        for (String[] c : cases) {
            assertEquals(c[1], ExceptionTypeText.of(context, c[0]));
        }
    }

    @Test
    public void statusesShowTheirLabelInTheirTone() {
        // {code, label, stamp, text colour, soft text colour}
        Object[][] cases = {
                {"QUOTED", "Quoted", R.drawable.bg_stamp_active, R.color.brand_dark, R.color.home_accent_dark},
                {"FORMAL", "Formal", R.drawable.bg_stamp_active, R.color.brand_dark, R.color.home_accent_dark},
                {"PENDING_VERIFICATION", "Pending check", R.drawable.bg_stamp_pending, R.color.amber, R.color.amber},
                {"RESOLVED", "Resolved", R.drawable.bg_stamp_good, R.color.green, R.color.green},
                {"CLOSED_LOST", "Closed", R.drawable.bg_stamp_bad, R.color.red, R.color.red},
                {"ON_HOLD", "ON_HOLD", R.drawable.bg_stamp_neutral, R.color.ink_secondary, R.color.home_muted},
                {null, "-", R.drawable.bg_stamp_neutral, R.color.ink_secondary, R.color.home_muted}};
        // One TextView is reused for every case, so each apply must set text, background and
        // colour in full, or the previous case's values would carry over.
        TextView view = new TextView(context);
        for (Object[] c : cases) {
            String code = (String) c[0];
            // An unlisted status such as ON_HOLD shows its raw code, in the neutral tone, as null
            // does.
            assertEquals(c[1], StatusText.of(context, code));
            Badge.apply(context, view, code);
            assertEquals(c[1], view.getText().toString());
            // The shadow reports which drawable resource the background was inflated from.
            assertEquals((int) c[2], shadowOf(view.getBackground()).getCreatedFromResId());
            assertEquals(context.getColor((int) c[3]), view.getCurrentTextColor());
            // The soft variant changes only the text colour. Pending, good and bad tones keep the
            // same colour, while active and neutral switch to the home colours.
            Badge.applySoft(context, view, code);
            assertEquals(context.getColor((int) c[4]), view.getCurrentTextColor());
        }
    }

    @Test
    public void errorCodesBecomeTheirTextAndOtherErrorsTheServerMessage() throws Exception {
        // Each row pairs two codes that share one message; QUOTE_EXPIRED is listed twice to keep
        // the row's shape.
        String[][] same = {{"GROUP_NOT_RECRUITING", "GROUP_DEADLINE_REACHED", "This group buy is closed."},
                {"STALE_DEMAND_VERSION", "DEMAND_CHANGED", "This demand changed meanwhile. Reload and try again."},
                {"QUOTE_NOT_FORMAL", "QUOTE_FEES_UNVERIFIED", "Fees are not verified yet, so the quote cannot be accepted."},
                {"QUOTE_NOT_ACCEPTABLE", "QUOTE_VERSION_CLOSED", "This quote cannot be accepted."},
                {"QUANTITY_BELOW_MIN", "QUANTITY_STEP_INVALID", "Quantity does not meet the minimum or step."},
                {"DEMAND_IN_GROUP", "CHANNEL_CONFLICT", "This demand is already in a group buy or another channel."},
                {"QUOTE_EXPIRED", "QUOTE_EXPIRED", "This quote has expired."}};
        for (String[] c : same) {
            assertEquals(c[2], ErrorText.of(context, c[0]));
            assertEquals(c[2], ErrorText.of(context, c[1]));
        }
        // Codes with no text return null, so a caller can show the server's own message instead.
        assertNull(ErrorText.of(context, "NO_SOLUTION_PENDING"));
        assertNull(ErrorText.of(context, null));

        signIn();
        String[] shown = new String[2];
        // Group 2 is the Formed group in TabsTest, so the join is refused and ApiCallback passes
        // the mapped text to onError.
        ApiClient.api().joinGroup(2, "key-1", new Models.JoinRequest(BigDecimal.valueOf(20), null))
                .enqueue(new ApiCallback<Models.GroupDetail>(context) {
                    @Override public void onSuccess(Models.GroupDetail body) {}
                    @Override public void onError(String message) { shown[0] = message; }
                });
        Models.FeedbackRequest decision = new Models.FeedbackRequest();
        decision.decision = "ACCEPTED";
        // The first, synchronous feedback takes the pending solution. The second then has none to
        // decide, and since NO_SOLUTION_PENDING has no text, the server's message reaches onError.
        ApiClient.api().exceptionFeedback(1, decision).execute();
        ApiClient.api().exceptionFeedback(1, decision).enqueue(new ApiCallback<Models.ExceptionView>(context) {
            @Override public void onSuccess(Models.ExceptionView body) {}
            @Override public void onError(String message) { shown[1] = message; }
        });
        // Both callbacks arrive asynchronously, so the test waits for both messages before
        // asserting.
        waitFor(() -> shown[0] != null && shown[1] != null);
        assertEquals("This group buy is closed.", shown[0]);
        assertEquals("No proposed solution awaits your decision", shown[1]);
    }
}
