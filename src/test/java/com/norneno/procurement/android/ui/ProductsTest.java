/*
 * J5 catalogue (search text, category chips from the server, empty state, tap -> detail) and J6
 * product detail (fields or placeholders, image or first letter, request quote -> prefilled form).
 */
package com.norneno.procurement.android.ui;

import static com.norneno.procurement.android.ui.TabScreens.count;
import static com.norneno.procurement.android.ui.TabScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.StubTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Exercises the catalogue tab and the product detail screen against the test server. The catalogue
 * test waits for the products and the category chips, and combines search text with a category
 * chip down to an empty result and back to one product. It then checks that tapping the product
 * starts the detail with its id. The detail test builds ProductDetailActivity directly for a
 * product with an image and one without. It follows "request quote" into DemandCreateActivity and
 * checks the prefilled line.
 */
public class ProductsTest extends StubTestBase {

    @Test
    public void catalogueSearchesFiltersByCategoryAndOpensProduct() throws Exception {
        signIn();
        MainActivity main = TabScreens.main(R.id.nav_products);
        View screen = TabScreens.shown(main).requireView();
        RecyclerView list = TabScreens.list(main);
        ViewGroup chips = screen.findViewById(R.id.categoryChips);
        // Twelve products and five chips, "All" plus four categories from the server.
        waitFor(() -> count(list) == 12 && chips.getChildCount() == 5);
        assertEquals("All|Electronics|Fasteners|Packaging|Textiles|", text(chips));

        EditText search = screen.findViewById(R.id.searchInput);
        // Mixed case and surrounding spaces still find three products, so the search term is
        // trimmed and matched without regard to case.
        search.setText("  kingbolt ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(list) == 3);
        // Chip 3 is Packaging. Together with the search term nothing matches, and the empty state
        // shows.
        chips.getChildAt(3).performClick();
        waitFor(() -> count(list) == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyState).getVisibility());

        search.setText("tape");
        // The search button runs the same search as the keyboard action. "tape" inside Packaging
        // leaves one row.
        screen.findViewById(R.id.searchButton).performClick();
        waitFor(() -> count(list) == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.emptyState).getVisibility());
        // The comparison starts after the first two characters of the row text.
        assertEquals("Kraft paper tape|Tapeco|Packaging|SKU PKG-TP-48|USD 1.15|MOQ 100 rolls|",
                text(TabScreens.row(list, 0)).substring(2));
        TabScreens.row(list, 0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The product id goes to the detail as a long extra.
        assertEquals(6L, next.getLongExtra("productId", 0));
    }

    private Activity detail(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("productId", id);
        Activity a = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // A name of one character or less is taken as not yet loaded.
        waitFor(() -> text(a.findViewById(R.id.nameText)).length() > 1);
        return a;
    }

    private static String fields(Activity a) {
        // Runs of "|" are collapsed, so empty views between fields do not break the match.
        return text(a.findViewById(android.R.id.content)).replaceAll("\\|+", "|");
    }

    @Test
    public void detailShowsFieldsOrPlaceholdersAndRequestsQuotePrefilled() throws Exception {
        signIn();
        Activity bolt = detail(1);
        // The full field text is the failure message, so a mismatch shows what was drawn.
        assertTrue(fields(bolt), fields(bolt).contains("|Fasteners|Stainless steel hex bolt M8|A2-70, full thread|USD 0.12|"
                + "Price falls from 5,000 pcs|Minimum order: 500 pcs|"));
        assertEquals(View.VISIBLE, bolt.findViewById(R.id.productImage).getVisibility());
        assertEquals(View.GONE, bolt.findViewById(R.id.productImageFallback).getVisibility());

        Activity washer = detail(3);
        // With no image the view is INVISIBLE rather than GONE, and a letter is shown in its
        // place.
        assertEquals(View.INVISIBLE, washer.findViewById(R.id.productImage).getVisibility());
        assertEquals("F", text(washer, R.id.productImageFallback));
        // A missing description shows "-", and the bottom price carries the unit.
        assertEquals("Final price is given in your quote|-|USD 0.01 / pcs", text(washer, R.id.priceNoteText)
                + "|" + text(washer, R.id.descriptionText) + "|" + text(washer, R.id.bottomPriceText));

        bolt.findViewById(R.id.requestQuoteButton).performClick();
        Intent form = shadowOf(bolt).getNextStartedActivity();
        assertEquals(DemandCreateActivity.class.getName(), form.getComponent().getClassName());
        // The started Intent is used to build the form, so the prefilled values come only from its
        // extras.
        Activity create = Robolectric.buildActivity(DemandCreateActivity.class, form).setup().get();
        assertEquals("Stainless steel hex bolt M8|500|pcs|M8 x 30 mm, DIN 933|Kingbolt|A2-70, full thread",
                String.join("|", text(create, R.id.lineTitle), text(create, R.id.lineQty), text(create, R.id.lineUnit),
                        text(create, R.id.lineSpec), text(create, R.id.lineBrand), text(create, R.id.lineDescription)));
    }
}
