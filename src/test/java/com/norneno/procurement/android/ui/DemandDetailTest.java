/*
 * J9: the demand detail as the home list opens it: what the stand-in holds, add information,
 * cancel with a reason and a confirmation, and the screens it opens.
 */
package com.norneno.procurement.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.StubTestBase;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.model.Models;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Opens detail screens for seed demands and drives their dialogs. Its static helpers are also used
 * by AttachmentTest.
 */
public class DemandDetailTest extends StubTestBase {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searching from the decor view finds ids anywhere in the window, including dialogs' host
     * content.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Starts the screen with the id extra as the app's screens pass it (a Long). */
    static <T extends Activity> T start(Class<T> screen, String extra, long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra(extra, Long.valueOf(id));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The latest dialog, once the main looper ran its show listener. */
    static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowDialog keeps only the latest dialog, so a dialog opened from another dialog
        // replaces it here.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses a button of the latest dialog and runs what the click posts. */
    static void press(int which) {
        dialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the latest text dialog and presses its positive button. */
    static AlertDialog submitText(String text) {
        // The dialog's layout must contain a view with the id textInput.
        AlertDialog dialog = dialog();
        ((TextView) dialog.findViewById(R.id.textInput)).setText(text);
        press(AlertDialog.BUTTON_POSITIVE);
        return dialog;
    }

    /**
     * demandNoText stays empty until the detail arrives, so non-empty text means it loaded.
     */
    private DemandDetailActivity open(long demandId) {
        DemandDetailActivity activity = start(DemandDetailActivity.class, "demandId", demandId);
        waitFor(() -> !text(activity, R.id.demandNoText).isEmpty());
        return activity;
    }

    @Test
    public void showsDemandAddsInformationCancelsAndOpensItsScreens() throws Exception {
        signIn();
        // Seed demand 1 is quoted at v2, with two version entries, one message and a quote.
        DemandDetailActivity activity = open(1);
        assertEquals("DM-00001", text(activity, R.id.demandNoText));
        assertEquals("Quoted", text(activity, R.id.statusText));
        assertEquals("v2", text(activity, R.id.versionLabel));
        assertEquals("Quantity: 1000 pcs", text(activity, R.id.quantityText));
        ViewGroup versions = activity.findViewById(R.id.versionsContainer);
        ViewGroup messages = activity.findViewById(R.id.messagesContainer);
        assertEquals(2, versions.getChildCount());
        assertEquals(1, messages.getChildCount());
        assertEquals("Chen Wei (Operator)", text(messages.getChildAt(0), R.id.authorText));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.quoteCard).getVisibility());
        assertEquals("USD 172.00", text(activity, R.id.quoteTotal));

        activity.findViewById(R.id.addInfoButton).performClick();
        // Blank text is refused inside the dialog: it stays open with "Required" on the input. The
        // next wait expects only one new message, so nothing was added.
        AlertDialog dialog = submitText("  ");
        assertTrue(dialog.isShowing());
        assertEquals("Required", ((TextView) dialog.findViewById(R.id.textInput)).getError().toString());
        // The same dialog is still the latest, so this submit goes through it.
        submitText("Boxes are 40 x 30 x 30 cm.");
        waitFor(() -> messages.getChildCount() == 2);
        assertEquals("Boxes are 40 x 30 x 30 cm.", text(messages.getChildAt(1), R.id.contentText));

        // The quote screen gets the quote id and the demand version the detail shows, here 2.
        activity.findViewById(R.id.openQuoteButton).performClick();
        Intent quote = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuoteActivity.class.getName(), quote.getComponent().getClassName());
        assertEquals(1L, quote.getLongExtra("quoteId", 0));
        assertEquals(2, quote.getIntExtra("expectedDemandVersionNo", 0));

        // Cancelling takes two dialogs: a reason first, then a confirmation whose positive button
        // sends it.
        activity.findViewById(R.id.cancelButton).performClick();
        submitText("Found another supplier");
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> text(activity, R.id.statusText).equals("Cancelled"));
        // Once cancelled, the demand hides its cancel, add-info and edit buttons.
        for (int id : new int[] {R.id.cancelButton, R.id.addInfoButton, R.id.editButton}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        // The server stores the status and appends the reason as the last message, prefixed with
        // "Cancelled: ".
        Models.DemandDetail held = ApiClient.api().demand(1).execute().body();
        assertEquals("CANCELLED", held.status);
        assertEquals("Cancelled: Found another supplier", held.messages.get(held.messages.size() - 1).content);

        // Demand 2 lists its attachment by file name, and tapping it opens the preview for
        // attachment 2.
        DemandDetailActivity withFile = open(2);
        ViewGroup files = withFile.findViewById(R.id.attachmentsContainer);
        assertEquals("box-sketch.png", ((TextView) files.getChildAt(0)).getText().toString());
        files.getChildAt(0).performClick();
        Intent preview = shadowOf(withFile).getNextStartedActivity();
        assertEquals(AttachmentActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2L, preview.getLongExtra("attachmentId", 0));

        // Demand 3 offers a follow-up button that opens FollowUpActivity with follow-up id 1.
        DemandDetailActivity ordered = open(3);
        ordered.findViewById(R.id.followUpButton).performClick();
        Intent followUp = shadowOf(ordered).getNextStartedActivity();
        assertEquals(FollowUpActivity.class.getName(), followUp.getComponent().getClassName());
        assertEquals(1L, followUp.getLongExtra("followUpId", 0));
    }
}
