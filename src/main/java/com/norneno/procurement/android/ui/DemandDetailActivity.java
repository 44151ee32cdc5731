/*
 * Shows one procurement demand fetched by id and lets the user act on it. onCreate wires the
 * buttons and starts load, which fetches the detail, stores it in the detail field and hands it to
 * render. render fills the header, current version and attachments, delegates to renderQuote,
 * renderMessages and renderVersions, and then shows only the action buttons the server lists.
 * Supplement and cancel both collect text through showTextDialog, post it, and call load again on
 * success. onResume refetches after the first successful load, so changes made in screens opened
 * from here appear on return.
 */
package com.norneno.procurement.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.TextViewCompat;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.data.ApiCallback;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.databinding.ActivityDemandDetailBinding;
import com.norneno.procurement.android.databinding.ItemMessageBinding;
import com.norneno.procurement.android.databinding.ItemVersionBinding;
import com.norneno.procurement.android.model.Models;
import com.norneno.procurement.android.util.Badge;
import com.norneno.procurement.android.util.Fmt;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Collections;
import java.util.List;

public class DemandDetailActivity extends AppCompatActivity {
    private ActivityDemandDetailBinding binding;
    /**
     * Taken from the launching intent; it is 0 when the extra is missing and is sent to the API
     * unchanged.
     */
    private long demandId;
    /**
     * Last successfully loaded detail. It stays null until the first response, which is why the
     * follow-up and quote click handlers check it before use.
     */
    private Models.DemandDetail detail;
    /**
     * Set only after a successful load. It stops onResume from sending a second request alongside
     * the one onCreate starts, and it means a failed first load is not retried on resume.
     */
    private boolean loadedOnce;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        binding = ActivityDemandDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        demandId = getIntent().getLongExtra("demandId", 0);
        binding.toolbar.setNavigationOnClickListener(view -> finish());
        // Editing opens the create screen with the same id; the reload in onResume picks up the
        // saved changes on return.
        binding.editButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, DemandCreateActivity.class);
            intent.putExtra("demandId", demandId);
            startActivity(intent);
        });
        binding.cancelButton.setOnClickListener(view -> confirmCancel());
        binding.addInfoButton.setOnClickListener(view -> addInformation());
        binding.openQuoteButton.setOnClickListener(view -> openQuote());
        binding.followUpButton.setOnClickListener(view -> {
            // The button is hidden when followUpId is null, but the check also covers a tap before
            // any detail has loaded.
            if (detail != null && detail.followUpId != null) {
                Intent intent = new Intent(this, FollowUpActivity.class);
                intent.putExtra("followUpId", detail.followUpId);
                startActivity(intent);
            }
        });
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume follows onCreate's own load, and loadedOnce is still false then, so
        // only later resumes refetch.
        if (loadedOnce) load();
    }

    private void load() {
        binding.progress.setVisibility(View.VISIBLE);
        ApiClient.api().demand(demandId).enqueue(new ApiCallback<Models.DemandDetail>(this) {
            @Override
            public void onSuccess(Models.DemandDetail response) {
                binding.progress.setVisibility(View.GONE);
                // A null body keeps the previous detail and on-screen content; loadedOnce is left
                // as it was.
                if (response == null) return;
                detail = response;
                loadedOnce = true;
                render(response);
            }

            @Override
            public void onError(String message) {
                binding.progress.setVisibility(View.GONE);
                // The spinner is hidden first, then the message is handed to ApiCallback's default
                // error handling.
                super.onError(message);
            }
        });
    }

    /**
     * Runs on every reload, so each container is cleared before it is rebuilt. Fields whose source
     * is null keep their earlier text or get a "-" placeholder.
     */
    private void render(Models.DemandDetail data) {
        Badge.apply(this, binding.statusText, data.status);
        binding.demandNoText.setText(data.demandNo);
        binding.updatedText.setText(Fmt.date(data.updatedAt, data.customerTimezone));
        Models.DemandVersion version = data.currentVersion;
        // With no current version, the product, spec, quantity, destination and description views
        // keep whatever they showed before.
        if (version != null) {
            binding.productTitle.setText(version.title);
            binding.versionLabel.setText(getString(R.string.version_short, version.versionNo));
            binding.specText.setText(version.spec == null ? "-" : version.spec);
            binding.quantityText.setText(getString(R.string.quantity) + ": "
                    + Fmt.quantity(version.quantity, version.unit));
            binding.destinationText.setText(getString(R.string.destination) + ": " + destination(version));
            binding.descriptionText.setText(version.description == null ? "" : version.description);
        }
        binding.needInfoBanner.setVisibility("NEED_INFO".equals(data.status)
                ? View.VISIBLE : View.GONE);
        // Without this clear, each reload would append another copy of the attachment rows.
        binding.attachmentsContainer.removeAllViews();
        if (data.attachments == null || data.attachments.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("-");
            empty.setTextAppearance(R.style.Text_Caption);
            binding.attachmentsContainer.addView(empty);
        } else {
            for (Models.Attachment file : data.attachments) {
                TextView text = new TextView(this);
                text.setText(file.fileName);
                text.setTextColor(getColor(R.color.brand_dark));
                text.setGravity(Gravity.CENTER_VERTICAL);
                text.setTextAppearance(R.style.Text_Caption);
                // Converts 8dp to pixels for this screen. For example, at density 2.75 it gives
                // Math.round(22.0) = 22 px, and the 48dp minimum height below gives 132 px.
                int padding = Math.round(8 * getResources().getDisplayMetrics().density);
                text.setPadding(0, padding, 0, padding);
                text.setCompoundDrawablePadding(padding);
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        text, R.drawable.ic_paperclip, 0, 0, 0);
                text.setMinHeight(Math.round(48 * getResources().getDisplayMetrics().density));
                // The lambda captures this iteration's attachment, so each row opens its own file
                // by id.
                text.setOnClickListener(view -> {
                    Intent intent = new Intent(this, AttachmentActivity.class);
                    intent.putExtra("attachmentId", file.id);
                    startActivity(intent);
                });
                binding.attachmentsContainer.addView(text);
            }
        }
        renderQuote(data);
        renderMessages(data);
        renderVersions(data);
        // With a null action list every action button is hidden; a listed action shows its button.
        List<String> actions = data.allowedActions == null
                ? Collections.emptyList() : data.allowedActions;
        binding.editButton.setVisibility(actions.contains("EDIT") ? View.VISIBLE : View.GONE);
        binding.cancelButton.setVisibility(actions.contains("CANCEL") ? View.VISIBLE : View.GONE);
        binding.addInfoButton.setVisibility(actions.contains("SUPPLEMENT") ? View.VISIBLE : View.GONE);
        // Follow-up visibility depends only on whether a follow-up id exists, not on
        // allowedActions.
        binding.followUpButton.setVisibility(data.followUpId == null ? View.GONE : View.VISIBLE);
    }

    private void renderQuote(Models.DemandDetail data) {
        // The whole card is hidden unless there is both a quote and a current quote version.
        if (data.quote == null || data.quote.currentVersion == null) {
            binding.quoteCard.setVisibility(View.GONE);
            return;
        }
        binding.quoteCard.setVisibility(View.VISIBLE);
        Models.QuoteVersion version = data.quote.currentVersion;
        Badge.apply(this, binding.quoteStatus, data.quote.status);
        binding.quoteTitle.setText(getString(R.string.product_version_line,
                version.productName, version.versionNo));
        binding.quoteTotal.setText(Fmt.money(version.totalAmount, version.currency));
        binding.quoteValidity.setText(getString(R.string.valid_until) + ": "
                + Fmt.date(version.validUntil, version.validTimezone));
        binding.openQuoteButton.setVisibility(View.VISIBLE);
    }

    private void renderMessages(Models.DemandDetail data) {
        binding.messagesContainer.removeAllViews();
        if (data.messages == null || data.messages.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.no_messages);
            empty.setTextAppearance(R.style.Text_Caption);
            binding.messagesContainer.addView(empty);
            return;
        }
        for (Models.Message message : data.messages) {
            ItemMessageBinding item = ItemMessageBinding.inflate(
                    LayoutInflater.from(this), binding.messagesContainer, false);
            String name = message.authorName;
            // Only OPERATOR authors get the role suffix; other author types show the bare name.
            if ("OPERATOR".equals(message.authorType)) {
                name = getString(R.string.author_with_role, name, getString(R.string.role_operator));
            }
            item.authorText.setText(name);
            item.timeText.setText(Fmt.date(message.createdAt, data.customerTimezone));
            item.contentText.setText(message.content);
            binding.messagesContainer.addView(item.getRoot());
        }
    }

    private void renderVersions(Models.DemandDetail data) {
        binding.versionsContainer.removeAllViews();
        // Unlike messages, a null version list leaves the container empty with no placeholder.
        if (data.versions == null) return;
        for (Models.DemandVersion version : data.versions) {
            ItemVersionBinding item = ItemVersionBinding.inflate(
                    LayoutInflater.from(this), binding.versionsContainer, false);
            item.versionText.setText(getString(R.string.version_title_line,
                    version.versionNo, version.title));
            item.detailText.setText(Fmt.quantity(version.quantity, version.unit)
                    + "   " + destination(version));
            item.timeText.setText(Fmt.date(version.createdAt, data.customerTimezone));
            binding.versionsContainer.addView(item.getRoot());
        }
    }

    /**
     * Joins country, city and detail with " / ". For example, country "CN", city null and detail
     * "Dock 3" gives "CN / Dock 3". With all three null it gives "-". A null country and city "X"
     * gives " / X".
     */
    private String destination(Models.DemandVersion version) {
        StringBuilder text = new StringBuilder();
        if (version.destinationCountry != null) text.append(version.destinationCountry);
        if (version.destinationCity != null) text.append(" / ").append(version.destinationCity);
        if (version.destinationDetail != null) text.append(" / ").append(version.destinationDetail);
        return text.length() == 0 ? "-" : text.toString();
    }

    /**
     * On success a toast is shown and the whole screen reloads, so the new message and any status
     * change appear.
     */
    private void addInformation() {
        showTextDialog(getString(R.string.supplement), getString(R.string.supplement_hint),
                content -> ApiClient.api().supplement(demandId, new Models.MessageRequest(content))
                        .enqueue(new ApiCallback<Models.DemandDetail>(this) {
                            @Override
                            public void onSuccess(Models.DemandDetail response) {
                                Toast.makeText(DemandDetailActivity.this,
                                        R.string.saved, Toast.LENGTH_SHORT).show();
                                load();
                            }
                        }));
    }

    /**
     * Takes two steps: a reason must be entered first, then a separate confirm dialog sends the
     * cancel request, and the screen reloads on success.
     */
    private void confirmCancel() {
        showTextDialog(getString(R.string.cancel_demand), getString(R.string.cancel_reason_hint),
                reason -> new AlertDialog.Builder(this)
                        .setMessage(R.string.cancel_demand_confirm)
                        .setNegativeButton(R.string.close, null)
                        .setPositiveButton(R.string.confirm, (dialog, which) ->
                                ApiClient.api().cancelDemand(demandId, new Models.ReasonRequest(reason))
                                        .enqueue(new ApiCallback<Models.DemandDetail>(this) {
                                            @Override
                                            public void onSuccess(Models.DemandDetail response) {
                                                Toast.makeText(DemandDetailActivity.this,
                                                        R.string.status_cancelled, Toast.LENGTH_SHORT).show();
                                                load();
                                            }
                                        })).show());
    }

    private void openQuote() {
        if (detail == null || detail.quote == null) return;
        Intent intent = new Intent(this, QuoteActivity.class);
        intent.putExtra("quoteId", detail.quote.id);
        // Tells the quote screen which demand version the quote is viewed against; 0 is sent when
        // the detail has no current version number.
        intent.putExtra("expectedDemandVersionNo",
                detail.currentVersionNo == null ? 0 : detail.currentVersionNo.intValue());
        startActivity(intent);
    }

    /**
     * Shows a titled text-input dialog and calls back only with non-empty trimmed text.
     */
    private void showTextDialog(String title, String hint, TextCallback callback) {
        View view = getLayoutInflater().inflate(R.layout.dialog_text, null);
        TextInputEditText input = view.findViewById(R.id.textInput);
        input.setHint(hint);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.submit, null)
                .create();
        // The positive button exists only once the dialog is shown. Replacing its listener here
        // also removes the builder's automatic dismiss, so invalid input keeps the dialog open.
        dialog.setOnShowListener(value -> dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(button -> {
                    // Trimming makes whitespace-only input count as empty and get the required
                    // error.
                    String text = input.getText() == null ? "" : input.getText().toString().trim();
                    if (text.isEmpty()) {
                        input.setError(getString(R.string.required));
                        return;
                    }
                    // Dismissing before the callback means a dialog opened by the callback, such
                    // as the cancel confirmation, is not stacked over this one.
                    dialog.dismiss();
                    callback.onText(text);
                }));
        dialog.show();
    }

    /**
     * Receives the validated, trimmed text from showTextDialog.
     */
    private interface TextCallback {
        void onText(String text);
    }
}
