/*
 * The four-step demand form: products, delivery, files, review, one step shown at a time. A new
 * form posts one createDemand per product line, each under its own Idempotency-Key, which the
 * line keeps so a retried submission repeats it; the shared files go with the first line. With a
 * demandId extra the form loads that demand into one line and saves it with updateDemand and the
 * loaded version number. Product images and files come from the system picker and are uploaded at
 * once; sending waits until no upload is running. Extras from the product screen fill the first
 * line.
 */
package com.norneno.procurement.android.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.adapter.AttachmentTileAdapter;
import com.norneno.procurement.android.data.ApiCallback;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.databinding.ActivityDemandCreateBinding;
import com.norneno.procurement.android.databinding.ItemDemandProductBinding;
import com.norneno.procurement.android.databinding.ItemReviewProductBinding;
import com.norneno.procurement.android.model.Models;
import com.norneno.procurement.android.util.Fmt;
import com.norneno.procurement.android.util.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Okio;

/**
 * Shared state: lines holds one Line per product card in on-screen order, files holds the shared
 * attachments, pickTarget routes picker results, and step records which of the four sections is
 * visible. onCreate must run first, because addLine and every later method read binding.
 */
public class DemandCreateActivity extends AppCompatActivity {
    /** Most tiles one grid takes. */
    private static final int MAX_FILES = 10;
    /**
     * These two arrays are indexed by step (0 to 3), so each must keep exactly four entries that
     * match the four sections and tabs in showStep.
     */
    private static final int[] STEP_NAMES = {R.string.step_general_title,
            R.string.step_destination_title, R.string.step_files_title, R.string.step_review_title};
    private static final int[] STEP_SUBTITLES = {R.string.step_general_subtitle,
            R.string.step_destination_subtitle, R.string.step_files_subtitle,
            R.string.step_review_subtitle};

    private ActivityDemandCreateBinding binding;
    /**
     * Index i is the card labelled "Product i+1". Index 0 also receives the shared files and, when
     * editing, the loaded demand.
     */
    private final List<Line> lines = new ArrayList<>();
    /** The shared files of the files step. */
    private final AttachmentTileAdapter files = new AttachmentTileAdapter(this::refreshCounts);
    /** The grid the running picker fills. */
    private AttachmentTileAdapter pickTarget;
    /**
     * Registered while the field is initialized, which is before the activity starts, as the
     * Activity Result API requires. Results arrive in addFiles as a list of content URIs.
     */
    private final ActivityResultLauncher<String> picker = registerForActivityResult(
            new ActivityResultContracts.GetMultipleContents(), this::addFiles);
    /** Above 0 when editing that demand. */
    private long demandId;
    /** currentVersionNo of the loaded demand, sent back as expectedVersionNo. */
    private Integer versionNo;
    /**
     * The index of the visible section, 0 to 3. Only showStep writes it.
     */
    private int step;

    /** One product card with its images and the key its createDemand keeps across retries. */
    private static final class Line {
        final ItemDemandProductBinding b;
        final AttachmentTileAdapter images;
        /**
         * Made once when the card is created, so each retry of create sends the same key again. A
         * card that is removed and added again gets a new key.
         */
        final String key = UUID.randomUUID().toString();

        Line(ItemDemandProductBinding b, AttachmentTileAdapter images) {
            this.b = b;
            this.images = images;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDemandCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The default of 0 means a missing extra selects create mode.
        demandId = getIntent().getLongExtra("demandId", 0);

        binding.backButton.setOnClickListener(v -> finish());
        binding.cancelButton.setOnClickListener(v -> {
            // Cancel steps back one section and closes the form only from the first one.
            if (step == 0) finish();
            else showStep(step - 1);
        });
        binding.submitButton.setOnClickListener(v -> next());
        binding.addProductButton.setOnClickListener(v -> addLine());
        binding.uploadBox.setOnClickListener(v -> pick(files, "*/*"));
        binding.addFilesButton.setOnClickListener(v -> pick(files, "*/*"));
        binding.attachmentGrid.setAdapter(files);
        binding.attachmentsLimit.setText(getString(R.string.attachments_limit, MAX_FILES));

        // A first card is added in both modes before the branch, because load writes into
        // lines.get(0) and the prefill writes into first.
        Line first = addLine();
        if (demandId > 0) {
            binding.formTitle.setText(R.string.edit_demand);
            binding.addProductButton.setVisibility(View.GONE);
            // The add button is hidden in edit mode, and with a single card refreshLines hides its
            // remove button, so lines keeps exactly one entry.
            load();
        } else {
            Intent intent = getIntent();
            binding.formTitle.setText(R.string.new_demand);
            binding.formSubtitle.setText(intent.hasExtra("prefillTitle")
                    ? R.string.quote_from_product_hint : R.string.add_demand_subtitle);
            // Missing extras yield null, which leaves the field empty.
            first.b.lineTitle.setText(intent.getStringExtra("prefillTitle"));
            first.b.lineBrand.setText(intent.getStringExtra("prefillBrand"));
            first.b.lineSpec.setText(intent.getStringExtra("prefillSpec"));
            first.b.lineUnit.setText(intent.getStringExtra("prefillUnit"));
            first.b.lineQty.setText(intent.getStringExtra("prefillQuantity"));
            first.b.lineDescription.setText(intent.getStringExtra("prefillDescription"));
        }
        // Runs after demandId is set, so the last step's button shows the label for the right
        // mode.
        showStep(0);
    }

    /** Fills the one line and the delivery step from the demand's current version. */
    private void load() {
        ApiClient.api().demand(demandId).enqueue(new ApiCallback<Models.DemandDetail>(this) {
            @Override
            public void onSuccess(Models.DemandDetail detail) {
                // When there is no detail or version the form stays empty and versionNo stays
                // null.
                if (detail == null || detail.currentVersion == null) return;
                versionNo = detail.currentVersionNo;
                binding.formSubtitle.setText(detail.demandNo);
                Models.DemandVersion v = detail.currentVersion;
                ItemDemandProductBinding b = lines.get(0).b;
                b.lineTitle.setText(v.title);
                // Trailing zeros are removed without scientific notation: 10.00 strips to 1E+1,
                // and toPlainString gives "10", not "1E+1".
                b.lineQty.setText(v.quantity == null ? "" : v.quantity.stripTrailingZeros().toPlainString());
                b.lineUnit.setText(v.unit);
                b.lineSpec.setText(v.spec);
                b.lineBrand.setText(v.brand);
                b.lineDescription.setText(v.description);
                binding.countryInput.setText(v.destinationCountry);
                binding.cityInput.setText(v.destinationCity);
                binding.detailInput.setText(v.destinationDetail);
                binding.shippingInput.setText(v.shippingMethod);
                if (detail.attachments != null) {
                    // Each existing attachment goes into the shared grid together with its
                    // Attachment record, next to the files picked later.
                    for (Models.Attachment a : detail.attachments) files.add(a.fileName, a.contentType, a);
                }
                refreshCounts();
            }
        });
    }

    private Line addLine() {
        // Inflating with attach set to true adds the card at the end of productRows, which keeps
        // the layout order the same as the order of lines.
        Line line = new Line(ItemDemandProductBinding.inflate(getLayoutInflater(), binding.productRows, true),
                new AttachmentTileAdapter(this::refreshCounts));
        line.b.productImageGrid.setAdapter(line.images);
        line.b.productUploadBox.setOnClickListener(v -> pick(line.images, "image/*"));
        // The listener captures the Line, not an index, so it still removes the right card after
        // others have been removed. The list and the layout are both updated so they stay in step.
        line.b.removeButton.setOnClickListener(v -> {
            lines.remove(line);
            binding.productRows.removeView(line.b.getRoot());
            refreshLines();
        });
        lines.add(line);
        refreshLines();
        return line;
    }

    /** Numbers the cards; remove buttons and the first-product note show only for two or more. */
    private void refreshLines() {
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).b.lineLabel.setText(getString(R.string.product_n, i + 1));
            // With three cards they are numbered 1 to 3 and each shows remove. With one card,
            // remove is hidden, so the interface can never empty lines.
            lines.get(i).b.removeButton.setVisibility(lines.size() > 1 ? View.VISIBLE : View.GONE);
        }
        binding.attachmentsFirstProduct.setVisibility(lines.size() > 1 ? View.VISIBLE : View.GONE);
        refreshCounts();
    }

    private void refreshCounts() {
        // Also handed to every adapter as its callback, so the counts follow tile changes as well
        // as card changes.
        binding.attachmentCount.setText(getString(R.string.attachments_count, files.items.size(), MAX_FILES));
        for (Line line : lines) {
            line.b.productImageCount.setText(getString(R.string.product_images_count, line.images.items.size()));
        }
    }

    private void showStep(int index) {
        step = index;
        View[] sections = {binding.stepProducts, binding.stepDelivery, binding.stepFiles, binding.stepReview};
        View[] tabs = {binding.stepTab1, binding.stepTab2, binding.stepTab3, binding.stepTab4};
        TextView[] numbers = {binding.stepNumber1, binding.stepNumber2, binding.stepNumber3, binding.stepNumber4};
        TextView[] labels = {binding.stepLabel1, binding.stepLabel2, binding.stepLabel3, binding.stepLabel4};
        // Sections and tabs before the current one get the done background, the current one gets
        // the active background, and later ones stay inactive. Number text is white for done and
        // active steps.
        for (int i = 0; i < 4; i++) {
            sections[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
            tabs[i].setBackgroundResource(i == index ? R.drawable.bg_flow_tab_active : R.drawable.bg_flow_tab);
            numbers[i].setBackgroundResource(i < index ? R.drawable.bg_step_done
                    : i == index ? R.drawable.bg_step_active : R.drawable.bg_step_inactive);
            numbers[i].setTextColor(getColor(i <= index ? R.color.white : R.color.flow_muted));
            labels[i].setTextColor(getColor(i == index ? R.color.flow_ink : R.color.flow_muted));
        }
        // The bar goes from 25 on the first step to 100 on the review step.
        binding.stepProgress.setProgress((index + 1) * 25);
        binding.stepName.setText(STEP_NAMES[index]);
        binding.stepSubtitle.setText(STEP_SUBTITLES[index]);
        binding.saveHint.setText(getString(R.string.step_progress, index + 1, 4));
        binding.cancelButton.setText(index == 0 ? R.string.cancel : R.string.back);
        binding.submitButton.setText(index < 3 ? R.string.next_step
                : demandId > 0 ? R.string.save_changes : R.string.submit_demand);
        // Turns the button back on after next disabled it for sending. fail depends on this to
        // allow a retry.
        binding.submitButton.setEnabled(true);
        binding.formError.setVisibility(View.GONE);
        binding.formScroll.scrollTo(0, 0);
        // The review is rebuilt on every entry, so it shows the fields as they are at that moment.
        if (index == 3) renderReview();
    }

    /** Redraws the current step with the message in formError and the send button enabled. */
    private void fail(String message) {
        // Must come first, because showStep hides formError; the lines after it make the error
        // visible again.
        showStep(step);
        binding.formError.setText(message);
        binding.formError.setVisibility(View.VISIBLE);
    }

    private void renderReview() {
        // Clearing first keeps rows from piling up when the review step is entered again.
        binding.reviewProductsContainer.removeAllViews();
        for (Line line : lines) {
            ItemReviewProductBinding row = ItemReviewProductBinding.inflate(
                    getLayoutInflater(), binding.reviewProductsContainer, true);
            row.reviewTitle.setText(text(line.b.lineTitle));
            row.reviewMeta.setText(join(" · ", Fmt.quantity(quantity(text(line.b.lineQty)),
                    text(line.b.lineUnit)), text(line.b.lineSpec), text(line.b.lineBrand)));
            String description = text(line.b.lineDescription);
            row.reviewDescription.setText(description);
            // A blank description is null after text(), and its view is then hidden.
            row.reviewDescription.setVisibility(description == null ? View.GONE : View.VISIBLE);
            String image = line.images.firstUrl();
            row.reviewImage.setVisibility(image == null ? View.GONE : View.VISIBLE);
            ImageLoader.load(row.reviewImage, image);
        }
        binding.summaryDestination.setText(join(" / ", text(binding.countryInput),
                text(binding.cityInput), text(binding.detailInput), text(binding.shippingInput)));
        binding.summaryFiles.setText(getString(R.string.attachments_count, files.ids().size(), MAX_FILES));
    }

    private void next() {
        // Only leaving the first step is validated. The other steps move on without checks.
        if (step == 0 && !validLines()) return;
        if (step < 3) {
            showStep(step + 1);
            return;
        }
        boolean busy = files.busy();
        // Any grid with an upload still running blocks sending and keeps the form on the review
        // step.
        for (Line line : lines) busy |= line.images.busy();
        if (busy) {
            fail(getString(R.string.error_attachment_uploading));
            return;
        }
        // Disabled so a second press cannot send again while requests are running. fail enables it
        // again on an error.
        binding.submitButton.setEnabled(false);
        binding.saveHint.setText(R.string.submit_in_progress);
        if (demandId > 0) save();
        else create(0);
    }

    /** Stops at the first line without a title or a quantity above 0 and names it. */
    private boolean validLines() {
        for (int i = 0; i < lines.size(); i++) {
            ItemDemandProductBinding b = lines.get(i).b;
            boolean noTitle = text(b.lineTitle) == null;
            String qty = text(b.lineQty);
            BigDecimal value = quantity(qty);
            // The checks run in order: title, missing quantity, unparseable quantity, quantity not
            // above zero. For example, "abc" parses to null and gives the invalid error, while "0"
            // or "-1" gives the positive error.
            int error = noTitle ? R.string.error_title_required
                    : qty == null ? R.string.error_quantity_required
                    : value == null ? R.string.error_quantity_invalid
                    : value.signum() <= 0 ? R.string.error_quantity_positive : 0;
            if (error != 0) {
                (noTitle ? b.lineTitle : b.lineQty).setError(getString(error));
                fail(getString(R.string.product_n, i + 1) + ": " + getString(error));
                return false;
            }
        }
        return true;
    }

    /** Posts the lines one after another; a retry starts again at the first with the same keys. */
    private void create(int index) {
        // Each success calls create(index + 1). With three lines, create(0), then 1, then 2 post
        // the lines, and create(3) shows the plural toast and closes the form.
        if (index == lines.size()) {
            Toast.makeText(this, lines.size() == 1 ? getString(R.string.demand_created)
                    : getString(R.string.demands_created, lines.size()), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ApiClient.api().createDemand(lines.get(index).key, body(index))
                .enqueue(new ApiCallback<Models.DemandDetail>(this) {
                    @Override
                    public void onSuccess(Models.DemandDetail detail) {
                        create(index + 1);
                    }

                    @Override
                    public void onError(String message) {
                        // A failure stops the chain; lines already posted stay posted. The next
                        // press starts again at index 0 with the same keys. The base error
                        // handling runs after the form shows the message.
                        fail(message);
                        super.onError(message);
                    }
                });
    }

    private void save() {
        Models.DemandCreate c = body(0);
        Models.DemandUpdate u = new Models.DemandUpdate();
        u.expectedVersionNo = versionNo;
        u.title = c.title;
        u.quantity = c.quantity;
        u.unit = c.unit;
        u.spec = c.spec;
        u.brand = c.brand;
        u.destinationCountry = c.destinationCountry;
        u.destinationCity = c.destinationCity;
        u.destinationDetail = c.destinationDetail;
        u.shippingMethod = c.shippingMethod;
        u.description = c.description;
        u.attachmentIds = c.attachmentIds;
        ApiClient.api().updateDemand(demandId, u).enqueue(new ApiCallback<Models.DemandDetail>(this) {
            @Override
            public void onSuccess(Models.DemandDetail detail) {
                Toast.makeText(DemandCreateActivity.this, R.string.saved, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(String message) {
                fail(message);
                super.onError(message);
            }
        });
    }

    /** The line's fields and images, the delivery step, and on the first line the shared files. */
    private Models.DemandCreate body(int index) {
        ItemDemandProductBinding b = lines.get(index).b;
        Models.DemandCreate c = new Models.DemandCreate();
        c.title = text(b.lineTitle);
        c.quantity = quantity(text(b.lineQty));
        c.unit = text(b.lineUnit);
        c.spec = text(b.lineSpec);
        c.brand = text(b.lineBrand);
        c.description = text(b.lineDescription);
        c.destinationCountry = text(binding.countryInput);
        c.destinationCity = text(binding.cityInput);
        c.destinationDetail = text(binding.detailInput);
        c.shippingMethod = text(binding.shippingInput);
        c.attachmentIds = lines.get(index).images.ids();
        if (index == 0) c.attachmentIds.addAll(files.ids());
        return c;
    }

    private void pick(AttachmentTileAdapter target, String type) {
        // Set before launching, since the result callback has no other way to know which grid
        // asked for files.
        pickTarget = target;
        picker.launch(type);
    }

    private void addFiles(List<Uri> uris) {
        // Results are ignored when there is no list or no grid to fill.
        if (pickTarget == null || uris == null) return;
        for (Uri uri : uris) {
            // The limit is checked before each URI, using the size read from the target at that
            // moment, and the remaining URIs are dropped once it is reached.
            if (pickTarget.items.size() >= MAX_FILES) {
                Toast.makeText(this, R.string.error_attachment_limit, Toast.LENGTH_LONG).show();
                break;
            }
            upload(pickTarget, uri);
        }
        refreshCounts();
    }

    /** Adds an uploading tile and sends the file; the tile turns DONE or FAILED. */
    private void upload(AttachmentTileAdapter target, Uri uri) {
        String type = getContentResolver().getType(uri);
        // The resolver may report no type; the upload then uses the generic binary type.
        if (type == null) type = "application/octet-stream";
        // The tile is added before the file is read, so a read error shows up as a FAILED tile in
        // the grid.
        AttachmentTileAdapter.Tile tile = target.add(displayName(uri), type, null);
        byte[] bytes;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // Reads the whole file into a byte array, which becomes the body of the multipart
            // part.
            bytes = Okio.buffer(Okio.source(in)).readByteArray();
        } catch (IOException e) {
            tile.state = AttachmentTileAdapter.FAILED;
            target.notifyDataSetChanged();
            return;
        }
        // Sent as a form field named "file", using the tile's display name and the resolved type.
        ApiClient.api().upload(MultipartBody.Part.createFormData("file", tile.name,
                RequestBody.create(MediaType.parse(type), bytes)))
                .enqueue(new ApiCallback<Models.Attachment>(this) {
                    @Override
                    public void onSuccess(Models.Attachment attachment) {
                        tile.attachment = attachment;
                        // A success with no body marks the tile FAILED.
                        tile.state = attachment == null ? AttachmentTileAdapter.FAILED : AttachmentTileAdapter.DONE;
                        target.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String message) {
                        tile.state = AttachmentTileAdapter.FAILED;
                        target.notifyDataSetChanged();
                        super.onError(message);
                    }
                });
    }

    private String displayName(Uri uri) {
        try (Cursor c = getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // Uses the provider's display name when the query returns a row. Otherwise the name is
            // the last path segment of the URI.
            if (c != null && c.moveToFirst()) return c.getString(0);
        }
        return uri.getLastPathSegment();
    }

    /** Trimmed text, or null when blank. */
    private static String text(EditText input) {
        // "  5 " gives "5", and "   " gives null, which the callers treat as a missing value.
        String s = input.getText().toString().trim();
        return s.isEmpty() ? null : s;
    }

    private static BigDecimal quantity(String text) {
        try {
            // "1,5" throws NumberFormatException and yields null, the same result as for a blank
            // field.
            return text == null ? null : new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Joins the non-null parts with sep, or gives "-" when there are none. */
    private static String join(String sep, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            // join(" / ", "DE", null, "Port", null) gives "DE / Port". The separator goes only
            // between parts that are present.
            if (p != null) sb.append(sb.length() == 0 ? "" : sep).append(p);
        }
        return sb.length() == 0 ? "-" : sb.toString();
    }
}
