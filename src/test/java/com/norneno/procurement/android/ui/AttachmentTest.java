/*
 * J10: the attachment preview downloads with the session's Bearer token and shows the image, or
 * the message for a file that is not an image or is missing.
 */
package com.norneno.procurement.android.ui;

import static com.norneno.procurement.android.ui.DemandDetailTest.start;
import static com.norneno.procurement.android.ui.DemandDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.StubTestBase;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.model.Models;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Opens AttachmentActivity for attachments held by the server, after signing in through the base
 * class.
 */
public class AttachmentTest extends StubTestBase {

    /**
     * The progress view turning GONE is taken as the download having ended, whatever the outcome.
     */
    private AttachmentActivity open(long attachmentId) {
        AttachmentActivity activity = start(AttachmentActivity.class, "attachmentId", attachmentId);
        waitFor(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void showsUploadedImageOrTheMessage() throws Exception {
        signIn();
        // As a phone's decoder does, bytes that are no image decode to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Attachment 2 is the seed's image. It must load into the image view, with the message
        // hidden.
        AttachmentActivity image = open(2);
        assertNotNull(((ImageView) image.findViewById(R.id.imageView)).getDrawable());
        assertEquals(View.GONE, image.findViewById(R.id.messageText).getVisibility());

        // A PDF uploaded through the API gets a fresh id. Its bytes do not decode, so no drawable
        // is set and the message is shown instead.
        Models.Attachment pdf = ApiClient.api().upload(MultipartBody.Part.createFormData("file", "offer.pdf",
                RequestBody.create(MediaType.get("application/pdf"), "%PDF-1.4 offer".getBytes()))).execute().body();
        AttachmentActivity document = open(pdf.id);
        assertNull(((ImageView) document.findViewById(R.id.imageView)).getDrawable());
        assertEquals("No preview for this file",
                text(document, R.id.messageText));

        // An id the server does not hold fails, and the generic failure text is shown.
        AttachmentActivity missing = open(9999);
        assertEquals("Request failed", text(missing, R.id.messageText));

        // A 4000 x 3000 photo is decoded at the smallest reduction that fits the screen.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_BYTE_BINARY), "png", png);
        Models.Attachment photo = ApiClient.api().upload(MultipartBody.Part.createFormData("file", "photo.png",
                RequestBody.create(MediaType.get("image/png"), png.toByteArray()))).execute().body();
        AttachmentActivity large = open(photo.id);
        Bitmap shown = ((BitmapDrawable) ((ImageView) large.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        DisplayMetrics screen = large.getResources().getDisplayMetrics();
        int longest = Math.max(screen.widthPixels, screen.heightPixels);
        // The width must fit the longest screen side while twice the width would not. For example,
        // with a longest side of 1920, a width of 1000 passes (1000 ≤ 1920 and 2000 > 1920), but
        // 2000 fails.
        assertTrue(shown.getWidth() <= longest && shown.getWidth() * 2 > longest);
    }
}
