/*
 * J7 new demand and J8 edit demand: DemandCreateActivity as its callers start it, against the
 * stand-in, and the form's rules (field checks with nothing sent, a stale version on save).
 */
package com.norneno.procurement.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.StubTestBase;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.model.Models;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * Drives DemandCreateActivity from the buttons that start it. Results are checked through the home
 * and detail screens and straight through the API.
 */
public class DemandCreateTest extends StubTestBase {

    /**
     * Base64 bytes served as the content of the picked image in the quote-request test.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** All the text a view tree shows, one piece per line. */
    private static String shown(View v) {
        // Hidden and gone views add nothing. The walk stops at any TextView, which also covers
        // EditText fields and buttons.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            // Depth-first in child order, so the text comes out in layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * The product line at this index inside productRows; addProductButton appends further lines.
     */
    private static View line(Activity a, int index) {
        return ((ViewGroup) a.findViewById(R.id.productRows)).getChildAt(index);
    }

    /**
     * performClick returns false when no click listener is set, so the assert also proves the
     * button is wired.
     */
    private static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    /**
     * The first page of up to 50 demands from the server, used to count what a flow created or
     * refused.
     */
    private List<Models.DemandSummary> demands() throws Exception {
        return ApiClient.api().demands(null, 0, 50).execute().body().items;
    }

    /** Opens the form from the intent the caller started. */
    private static DemandCreateActivity form(Activity caller) {
        // Uses the intent the caller actually started, so the form receives the extras that the
        // caller's button put there.
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(DemandCreateActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DemandCreateActivity.class, next).setup().get();
    }

    /**
     * versionLabel showing non-empty text is taken as the detail having loaded.
     */
    private static ActivityController<DemandDetailActivity> detail(long id) {
        ActivityController<DemandDetailActivity> c = Robolectric.buildActivity(DemandDetailActivity.class,
                new Intent().putExtra("demandId", id)).setup();
        waitFor(() -> c.get().findViewById(R.id.versionLabel).isShown()
                && !((TextView) c.get().findViewById(R.id.versionLabel)).getText().toString().isEmpty());
        return c;
    }

    @Test
    public void requestQuoteThenTwoLinesWithImageMakeTwoDemands() throws Exception {
        signIn();
        // On requestQuoteButton, product 4 of the seed fills the first line with its name,
        // quantity and spec.
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("productId", 4L)).setup().get();
        waitFor(() -> "Corrugated shipping box".contentEquals(((TextView) product.findViewById(R.id.nameText)).getText()));
        click(product, R.id.requestQuoteButton);
        DemandCreateActivity a = form(product);
        View first = line(a, 0);
        assertEquals("Corrugated shipping box", ((EditText) first.findViewById(R.id.lineTitle)).getText().toString());
        assertEquals("500", ((EditText) first.findViewById(R.id.lineQty)).getText().toString());
        assertEquals("40 x 30 x 30 cm", ((EditText) first.findViewById(R.id.lineSpec)).getText().toString());

        // The content resolver serves the registered bytes for this URI, so the picker result
        // below behaves as a real file choice.
        Uri uri = Uri.parse("content://com.example.photos/box-photo.png");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(Base64.decode(PNG, 0)));
        assertTrue(first.findViewById(R.id.productUploadBox).performClick());
        Intent picked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picked.getAction());
        shadowOf(a).receiveResult(picked, Activity.RESULT_OK, new Intent().setData(uri));
        ViewGroup grid = first.findViewById(R.id.productImageGrid);
        // The upload runs off the main thread; the tile's stateOverlay hides once it has finished.
        waitFor(() -> grid.getChildCount() == 1 && !grid.getChildAt(0).findViewById(R.id.stateOverlay).isShown());
        assertEquals("Images: 1", ((TextView) first.findViewById(R.id.productImageCount)).getText().toString());
        click(a, R.id.addProductButton);
        View second = line(a, 1);
        type(second, R.id.lineTitle, "Packing tape");
        type(second, R.id.lineQty, "200");
        type(second, R.id.lineUnit, "rolls");
        // Each submit click advances one step. From the product step, three clicks reach the
        // review and the fourth sends.
        click(a, R.id.submitButton);
        // The address fields sit on a later step of the same window, so they are looked up from
        // the decor view.
        type(a.getWindow().getDecorView(), R.id.countryInput, "ES");
        type(a.getWindow().getDecorView(), R.id.cityInput, "Bilbao");
        type(a.getWindow().getDecorView(), R.id.detailInput, "Muelle 4");
        type(a.getWindow().getDecorView(), R.id.shippingInput, "Sea freight");
        click(a, R.id.submitButton);
        click(a, R.id.submitButton);
        String review = shown(a.findViewById(R.id.stepReview));
        assertTrue(review, review.contains("Packing tape") && review.contains("ES / Bilbao / Muelle 4 / Sea freight"));
        assertEquals("Submit demand", ((TextView) a.findViewById(R.id.submitButton)).getText().toString());
        click(a, R.id.submitButton);
        waitFor(a::isFinishing);
        // Each product line becomes its own demand, so two lines make two.
        assertEquals("2 demands created", ShadowToast.getTextOfLatestToast());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup list = main.findViewById(R.id.recyclerView);
        waitFor(() -> shown(list).contains("Packing tape"));
        String home = shown(list);
        assertTrue(home, home.contains("200 rolls") && home.contains("500 pcs") && home.contains("ES / Bilbao / Muelle 4"));
        List<Models.DemandSummary> held = demands();
        // The seed's three demands plus the two new ones.
        assertEquals(5, held.size());
        // The first two rows and held.get(0) and held.get(1) are taken to be the two new demands.
        // Only the line that got the image lists the file name.
        for (int i = 0; i < 2; i++) {
            list.getChildAt(i).performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            DemandDetailActivity d = detail(open.getLongExtra("demandId", 0)).get();
            String screen = shown(d.getWindow().getDecorView());
            assertTrue(screen, screen.contains(held.get(i).title) && screen.contains("ES / Bilbao / Muelle 4")
                    && screen.contains("v1") && screen.contains("box-photo.png") == held.get(i).title.startsWith("Corrugated"));
        }
    }

    @Test
    public void editingQuantityShowsVersionTwo() throws Exception {
        signIn();
        // Seed demand 2 starts at v1 with quantity 5000 and the attachment box-sketch.png.
        ActivityController<DemandDetailActivity> c = detail(2);
        assertEquals("v1", ((TextView) c.get().findViewById(R.id.versionLabel)).getText().toString());
        click(c.get(), R.id.editButton);
        DemandCreateActivity a = form(c.get());
        EditText qty = line(a, 0).findViewById(R.id.lineQty);
        // Edit mode fills the line only after the demand arrives, hence the wait.
        waitFor(() -> qty.getText().toString().equals("5000"));
        qty.setText("6000");
        // Three clicks reach the review; in edit mode its button reads "Save changes".
        for (int i = 0; i < 3; i++) click(a, R.id.submitButton);
        assertEquals("Save changes", ((TextView) a.findViewById(R.id.submitButton)).getText().toString());
        click(a, R.id.submitButton);
        waitFor(a::isFinishing);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // Cycling the detail through stop and restart makes it show the saved state: v2 and the
        // new quantity, with the attachment kept.
        c.pause().stop().restart().start().resume();
        TextView version = c.get().findViewById(R.id.versionLabel);
        waitFor(() -> version.getText().toString().equals("v2"));
        String screen = shown(c.get().getWindow().getDecorView());
        assertTrue(screen, screen.contains("6000 pcs") && screen.contains("box-sketch.png"));
    }

    @Test
    public void emptyTitleAndZeroQuantityAreRefusedWithNothingSent() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // promoButton opens the form with an empty first line.
        click(main, R.id.promoButton);
        DemandCreateActivity a = form(main);
        View first = line(a, 0);
        // Only a quantity is typed, so the missing title is refused. The form error names the
        // line, and the field gets the same error.
        type(first, R.id.lineQty, "3");
        click(a, R.id.submitButton);
        TextView error = a.findViewById(R.id.formError);
        assertEquals("Product 1: Enter a product name", error.getText().toString());
        assertEquals("Enter a product name", ((EditText) first.findViewById(R.id.lineTitle)).getError().toString());
        type(first, R.id.lineTitle, "Cable ties");
        // A quantity of zero is refused, and the form stays on the product step.
        type(first, R.id.lineQty, "0");
        click(a, R.id.submitButton);
        assertEquals("Product 1: Quantity must be greater than 0", error.getText().toString());
        assertTrue(error.isShown() && a.findViewById(R.id.stepProducts).isShown());

        type(first, R.id.lineQty, "100");
        // With a valid line, two clicks reach the step that holds uploadBox.
        click(a, R.id.submitButton);
        click(a, R.id.submitButton);
        Uri uri = Uri.parse("content://com.example.files/drawing.pdf");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("%PDF-1.4".getBytes()));
        click(a, R.id.uploadBox);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(uri));
        // The counter shows the files picked against the limit of 10.
        assertEquals("1 of 10 files", ((TextView) a.findViewById(R.id.attachmentCount)).getText().toString());
        // The PDF upload is not waited for, so sending is refused and the server still holds only
        // the seed's three demands.
        click(a, R.id.submitButton);
        click(a, R.id.submitButton);
        assertEquals("Wait until the uploads finish", error.getText().toString());
        assertEquals(3, demands().size());
    }

    @Test
    public void staleVersionOnSaveShowsErrorText() throws Exception {
        signIn();
        // A demandId extra alone puts the form in edit mode for demand 2.
        DemandCreateActivity a = Robolectric.buildActivity(DemandCreateActivity.class,
                new Intent().putExtra("demandId", 2L)).setup().get();
        EditText title = line(a, 0).findViewById(R.id.lineTitle);
        waitFor(() -> title.getText().length() > 0);
        // A competing update expecting version 1 moves the server to v2, while the form still
        // holds v1.
        Models.DemandUpdate other = new Models.DemandUpdate();
        other.expectedVersionNo = 1;
        other.title = "Boxes";
        other.quantity = java.math.BigDecimal.TEN;
        ApiClient.api().updateDemand(2, other).execute();
        // Three clicks to the review, then a fourth to save; the server refuses the stale version.
        for (int i = 0; i < 4; i++) click(a, R.id.submitButton);
        TextView error = a.findViewById(R.id.formError);
        waitFor(error::isShown);
        assertEquals("This demand changed meanwhile. Reload and try again.", error.getText().toString());
        // After the refusal the user can retry: the button is enabled again and the form stays
        // open.
        assertTrue(a.findViewById(R.id.submitButton).isEnabled() && !a.isFinishing());
    }
}
