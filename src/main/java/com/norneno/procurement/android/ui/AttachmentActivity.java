/*
 * Shows a single attachment as an image. It reads an attachment id from the launching intent,
 * downloads the file with an authenticated OkHttp request in the background, decodes it into a
 * Bitmap and posts either the image or an error back to the UI thread. showMessage is the shared
 * failure path: it hides the spinner and shows the text both inline and as a toast.
 */
package com.norneno.procurement.android.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.data.SessionManager;
import com.norneno.procurement.android.databinding.ActivityAttachmentBinding;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Okio;

public class AttachmentActivity extends AppCompatActivity {

    private ActivityAttachmentBinding binding;
    /**
     * One client per activity instance, used for the single download.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAttachmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.toolbar.setNavigationOnClickListener(view -> finish());

        // A missing extra falls back to 0, which the check below treats like any non-positive id
        // by closing the screen.
        long attachmentId = getIntent().getLongExtra("attachmentId", 0L);
        if (attachmentId <= 0L) {
            finish();
            return;
        }
        load(attachmentId);
    }

    private void load(final long attachmentId) {
        binding.progress.setVisibility(View.VISIBLE);
        // Builds a GET to baseUrl + "api/attachments/" + id, sending the session token as a Bearer
        // header.
        Request request = new Request.Builder()
                .url(SessionManager.get().getBaseUrl() + "api/attachments/" + attachmentId)
                .header("Authorization", "Bearer " + SessionManager.get().getToken())
                .build();
        // enqueue runs the call off the main thread, so every view change in the callbacks goes
        // through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                runOnUiThread(() -> showMessage(getString(R.string.network_error)));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                // The try-with-resources closes both the response and its body stream, even when
                // decoding throws.
                try (response; InputStream stream = response.body() == null ? null : response.body().byteStream()) {
                    if (response.isSuccessful() && stream != null) {
                        // Decoding runs on the network thread. The size is read first and the
                        // image is decoded at the smallest power-of-two reduction that fits the
                        // screen's longer side, so a large photo does not exhaust memory.
                        // decodeByteArray returns null for data it cannot read as an image, which
                        // is handled below.
                        final byte[] data = Okio.buffer(Okio.source(stream)).readByteArray();
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(data, 0, data.length, options);
                        final int screen = Math.max(getResources().getDisplayMetrics().widthPixels,
                                getResources().getDisplayMetrics().heightPixels);
                        options.inSampleSize = 1;
                        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > screen) {
                            options.inSampleSize *= 2;
                        }
                        options.inJustDecodeBounds = false;
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                        runOnUiThread(() -> {
                            binding.progress.setVisibility(View.GONE);
                            if (bitmap == null) {
                                showMessage(getString(R.string.preview_unavailable));
                            } else {
                                binding.imageView.setImageBitmap(bitmap);
                            }
                        });
                    } else {
                        runOnUiThread(() -> showMessage(getString(R.string.request_failed)));
                    }
                } catch (final Exception exception) {
                    runOnUiThread(() -> showMessage(getString(R.string.request_failed)));
                }
            }
        });
    }

    private void showMessage(final String message) {
        binding.progress.setVisibility(View.GONE);
        binding.messageText.setText(message);
        binding.messageText.setVisibility(View.VISIBLE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
