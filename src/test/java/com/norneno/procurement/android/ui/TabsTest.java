/*
 * J12 quotes tab (only demands carrying a quote; tap -> quote, which finds the demand version) and
 * J13 group buys tab (status spinner filter; tap -> group buy).
 */
package com.norneno.procurement.android.ui;

import static com.norneno.procurement.android.ui.TabScreens.count;
import static com.norneno.procurement.android.ui.TabScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.StubTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TabsTest extends StubTestBase {

    @Test
    public void quotesTabListsQuotedDemandsAndOpensAcceptableQuote() throws Exception {
        signIn();
        MainActivity main = TabScreens.main(R.id.nav_quotes);
        RecyclerView list = TabScreens.list(main);
        // Only two demands carry a quote, so only two rows are listed.
        waitFor(() -> count(list) == 2);
        // TabScreens.text joins a row's texts with '|'; startsWith leaves the later fields
        // unchecked.
        assertTrue(text(TabScreens.row(list, 0)).startsWith("DM-00001|Sent|Stainless steel hex bolts M8|1000 pcs|"));
        assertTrue(text(TabScreens.row(list, 1)).startsWith("DM-00003|Accepted|Cotton tote bags|"));

        TabScreens.row(list, 0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QuoteActivity.class.getName(), next.getComponent().getClassName());
        // The quote screen is built from the intent the tap started, so the test checks that this
        // intent alone is enough to load it.
        QuoteActivity quote = Robolectric.buildActivity(QuoteActivity.class, next).setup().get();
        // Accept opens only once the quote screen has fetched demand 1's current version itself.
        waitFor(() -> quote.findViewById(R.id.acceptButton).isEnabled());
        assertEquals("Version 2 · QT-00001", text(quote, R.id.versionText));
    }

    @Test
    public void groupTabFiltersByStatusAndOpensGroup() throws Exception {
        signIn();
        MainActivity main = TabScreens.main(R.id.nav_groups);
        RecyclerView list = TabScreens.list(main);
        // Both group buys are listed before any filter is applied.
        waitFor(() -> count(list) == 2);
        Spinner spinner = TabScreens.shown(main).requireView().findViewById(R.id.statusSpinner);
        // Position 3 of the spinner is "Formed"; selecting it filters the list down to one row.
        assertEquals("Formed", spinner.getItemAtPosition(3));
        spinner.setSelection(3);
        waitFor(() -> count(list) == 1);
        // The regex drops whatever field comes before "My quantity", so its content doesn't affect
        // the comparison. It still demands that the row end with the exact my-quantity field; if
        // that field differs, nothing is stripped and the assertion fails.
        assertEquals("Kraft paper tape pallet share|Formed|Unit price  USD 0.98 / rolls|"
                + "Frozen total  240 rolls   Group MOQ 200 rolls|",
                text(TabScreens.row(list, 0)).replaceFirst("\\|[^|]*\\|My quantity: 60 rolls   Active\\|$", "|"));

        TabScreens.row(list, 0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row opens group 2, passed as the groupId extra.
        assertEquals(2L, next.getLongExtra("groupId", 0));
    }
}
