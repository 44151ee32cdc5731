/*
 * Shows one procurement follow-up fetched from the server by id, and lets the user raise
 * exceptions, request cancellation, and accept or reject a proposed exception solution. onCreate
 * wires the buttons and calls load. load fetches the detail asynchronously and passes it to
 * render, which rebuilds the status, flags, quality, shipping, event timeline and exception list.
 * Every successful write (a new exception or feedback) calls load again, so the screen is always
 * redrawn from server state instead of patching views locally.
 */
package com.norneno.procurement.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.data.ApiCallback;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.databinding.ActivityFollowUpBinding;
import com.norneno.procurement.android.databinding.ItemEventBinding;
import com.norneno.procurement.android.databinding.ItemExceptionBinding;
import com.norneno.procurement.android.model.Models;
import com.norneno.procurement.android.util.Badge;
import com.norneno.procurement.android.util.ExceptionTypeText;
import com.norneno.procurement.android.util.Fmt;
import com.norneno.procurement.android.util.StatusText;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Collections;
import java.util.List;

public class FollowUpActivity extends AppCompatActivity {

    /**
     * Server codes offered in the type picker. The dialog's selected index maps straight back into
     * this array, so the labels and codes must stay in the same order. CANCELLATION is also sent
     * directly by the cancel button.
     */
    private static final String[] EXCEPTION_TYPES = {
            "OUT_OF_STOCK", "SPEC_CHANGE", "PRICE_DISPUTE", "LOGISTICS_DELAY",
            "QUALITY_ISSUE", "CANCELLATION", "OTHER"
    };

    private ActivityFollowUpBinding binding;
    /**
     * Read once from the launching intent. It defaults to 0 when the extra is absent, and it is
     * sent as is in every request on this screen.
     */
    private long followUpId;
    private Models.FollowUpDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFollowUpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        followUpId = getIntent().getLongExtra("followUpId", 0);
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.addExceptionButton.setOnClickListener(v -> chooseExceptionType());
        binding.requestCancelButton.setOnClickListener(v -> requestCancellation());
        // Runs after the listeners are attached, so the buttons are live even while the first
        // fetch is still pending.
        load();
    }

    private void load() {
        binding.progress.setVisibility(View.VISIBLE);
        // The request completes asynchronously, and both callbacks touch views through binding.
        // The spinner is hidden on both paths so it never stays up after a reply.
        ApiClient.api().followUp(followUpId).enqueue(new ApiCallback<Models.FollowUpDetail>(this) {
            @Override public void onSuccess(Models.FollowUpDetail data) {
                binding.progress.setVisibility(View.GONE);
                // A successful reply with no body hides the spinner but leaves the previously
                // rendered content untouched.
                if (data == null) return;
                detail = data;
                render(data);
            }
            @Override public void onError(String message) {
                binding.progress.setVisibility(View.GONE);
                // The spinner is hidden first, then the message is handed to the base callback's
                // default handling.
                super.onError(message);
            }
        });
    }

    /**
     * Clears both containers and resets every field, so it can be called after each reload without
     * duplicating rows.
     */
    private void render(Models.FollowUpDetail d) {
        Badge.apply(this, binding.statusText, d.stage);
        binding.orderNoText.setText(d.orderNo);
        binding.productText.setText(d.productName);
        binding.quantityText.setText(Fmt.quantity(d.quantity, d.unit));
        binding.totalText.setText(Fmt.money(d.totalAmount, d.currency));
        // Produces three lines such as "<payment verified>: <yes>", one per flag, with the labels
        // taken from string resources.
        binding.flagsText.setText(getString(R.string.payment_verified) + ": " + yesNo(d.paymentVerified) + "\n"
                + getString(R.string.goods_locked) + ": " + yesNo(d.goodsLocked) + "\n"
                + getString(R.string.procurement_released) + ": " + yesNo(d.procurementReleased));

        // Quality and shipping
        if (d.qcResult == null) {
            // A null qcResult means no check has been recorded yet. Otherwise the result, an
            // optional note three spaces after it, and the check time in the customer's timezone
            // are shown.
            binding.qcText.setText(R.string.pending);
        } else {
            binding.qcText.setText(d.qcResult
                    + (d.qcNote == null ? "" : "   " + d.qcNote)
                    + "\n" + Fmt.date(d.qcCheckedAt, d.customerTimezone));
        }
        if (d.shippedAt == null) {
            binding.shippingText.setText(R.string.pending);
        } else {
            // Carrier and tracking number are each optional. With only a tracking number, the
            // first line is just that number, followed by the ship time on the next line.
            binding.shippingText.setText((d.carrier == null ? "" : d.carrier + "   ")
                    + (d.trackingNo != null ? d.trackingNo : "")
                    + "\n" + Fmt.date(d.shippedAt, d.customerTimezone));
        }

        // Event timeline
        binding.eventsContainer.removeAllViews();
        // A null or empty list shows a single caption instead of rows, so the section is never
        // blank.
        if (d.events == null || d.events.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.no_events);
            empty.setTextAppearance(R.style.Text_Caption);
            binding.eventsContainer.addView(empty);
        } else {
            for (Models.FollowUpEvent e : d.events) {
                ItemEventBinding row = ItemEventBinding.inflate(LayoutInflater.from(this), binding.eventsContainer, false);
                // Events without a target stage show their raw action as the heading. A missing
                // note falls back to the action as well.
                row.stageText.setText(e.toStage != null ? StatusText.of(this, e.toStage) : e.action);
                row.noteText.setText(e.note != null ? e.note : e.action);
                row.operatorText.setText(e.operatorName);
                row.timeText.setText(Fmt.date(e.createdAt, d.customerTimezone));
                binding.eventsContainer.addView(row.getRoot());
            }
        }

        // Exceptions
        binding.exceptionsContainer.removeAllViews();
        if (d.exceptions == null || d.exceptions.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.no_exceptions);
            empty.setTextAppearance(R.style.Text_Caption);
            binding.exceptionsContainer.addView(empty);
        } else {
            for (Models.ExceptionView ex : d.exceptions) {
                ItemExceptionBinding row = ItemExceptionBinding.inflate(LayoutInflater.from(this), binding.exceptionsContainer, false);
                row.caseText.setText(ex.caseNo + "   " + ExceptionTypeText.of(this, ex.type));
                Badge.apply(this, row.statusText, ex.status);
                row.descriptionText.setText(ex.description);
                if (ex.proposedSolution != null) {
                    row.solutionText.setVisibility(View.VISIBLE);
                    row.solutionText.setText(getString(R.string.proposed_solution) + ": " + ex.proposedSolution);
                } else {
                    row.solutionText.setVisibility(View.GONE);
                }
                // Each row's listener captures its own ex from the loop, so tapping a row opens
                // that specific exception.
                row.getRoot().setOnClickListener(v -> showException(ex));
                binding.exceptionsContainer.addView(row.getRoot());
            }
        }

        // Closed or cancelled follow-ups hide the exception and cancellation buttons.
        boolean terminal = "CLOSED".equals(d.stage) || "CANCELLED".equals(d.stage);
        binding.addExceptionButton.setVisibility(terminal ? View.GONE : View.VISIBLE);
        binding.requestCancelButton.setVisibility(terminal ? View.GONE : View.VISIBLE);
    }

    private String yesNo(boolean v) { return getString(v ? R.string.yes : R.string.no); }

    private void chooseExceptionType() {
        String[] labels = new String[EXCEPTION_TYPES.length];
        // Builds display labels in the same order as EXCEPTION_TYPES, so the picker's which index
        // stays valid for both arrays.
        for (int i = 0; i < EXCEPTION_TYPES.length; i++) labels[i] = ExceptionTypeText.of(this, EXCEPTION_TYPES[i]);
        new AlertDialog.Builder(this)
                .setTitle(R.string.exception_type)
                .setItems(labels, (d, which) -> showIssueDialog(EXCEPTION_TYPES[which]))
                .show();
    }

    private void requestCancellation() {
        // A cancellation request is filed as an exception of type CANCELLATION through the same
        // dialog as other issues.
        showIssueDialog("CANCELLATION");
    }

    private void showIssueDialog(String type) {
        View dv = getLayoutInflater().inflate(R.layout.dialog_text, null);
        TextInputEditText input = dv.findViewById(R.id.textInput);
        // Only the hint changes with the type; the title stays add_exception for every type.
        input.setHint("CANCELLATION".equals(type) ? R.string.cancel_request_hint : R.string.describe_issue);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.add_exception)
                .setView(dv)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.submit, null)
                .create();
        // The positive button is given a null listener at build time and replaced once the dialog
        // is shown. A default button click would close the dialog, whereas this listener leaves it
        // open when validation fails and until the server accepts the request.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Input is trimmed, so whitespace-only text counts as empty and is rejected with a
            // required error.
            String desc = input.getText() == null ? "" : input.getText().toString().trim();
            if (desc.isEmpty()) {
                input.setError(getString(R.string.required));
                return;
            }
            Models.ExceptionCreate body = new Models.ExceptionCreate();
            body.type = type;
            body.description = desc;
            body.followUpId = followUpId;
            // The dialog is dismissed only on success. On failure it stays open with the typed
            // text, so the user can retry. Submit is disabled while the request is in flight so a
            // second tap cannot file the exception twice.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            ApiClient.api().createException(body).enqueue(new ApiCallback<Models.ExceptionView>(this) {
                @Override public void onSuccess(Models.ExceptionView data) {
                    dialog.dismiss();
                    Toast.makeText(FollowUpActivity.this, R.string.exception_created, Toast.LENGTH_SHORT).show();
                    // Reloads the whole detail so the new exception and any stage change appear.
                    FollowUpActivity.this.load();
                }

                @Override public void onError(String message) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    super.onError(message);
                }
            });
        }));
        dialog.show();
    }

    private void showException(Models.ExceptionView ex) {
        StringBuilder message = new StringBuilder(ex.description);
        if (ex.proposedSolution != null) {
            message.append("\n\n").append(getString(R.string.proposed_solution)).append(": ").append(ex.proposedSolution);
        }
        if (ex.solutionChangedTerms) {
            message.append("\n\n").append(getString(R.string.solution_changed_terms));
        }
        // Proposed solution, the changed-terms notice and the resolution are each appended after a
        // blank line, and only when present.
        if (ex.resolution != null) {
            message.append("\n\n").append(ex.resolution);
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this)
                .setTitle(ex.caseNo)
                .setMessage(message.toString())
                .setNegativeButton(R.string.close, null);
        // Accept/reject buttons appear only when the server lists the action.
        List<String> allowed = ex.allowedActions == null ? Collections.<String>emptyList() : ex.allowedActions;
        // Both buttons depend on ACCEPT_SOLUTION alone, so reject is never offered unless accept
        // is also allowed.
        if (allowed.contains("ACCEPT_SOLUTION")) {
            dialog.setPositiveButton(R.string.accept_solution, (d, w) -> feedback(ex.id, "ACCEPTED"));
            dialog.setNeutralButton(R.string.reject_solution, (d, w) -> feedback(ex.id, "REJECTED"));
        }
        dialog.show();
    }

    /**
     * Sends decision ACCEPTED or REJECTED with no free-text feedback, then reloads the detail so
     * the exception's new status and actions are shown.
     */
    private void feedback(long exceptionId, String decision) {
        Models.FeedbackRequest body = new Models.FeedbackRequest();
        body.decision = decision;
        body.feedback = null;
        ApiClient.api().exceptionFeedback(exceptionId, body).enqueue(new ApiCallback<Models.ExceptionView>(this) {
            @Override public void onSuccess(Models.ExceptionView data) {
                Toast.makeText(FollowUpActivity.this, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
                FollowUpActivity.this.load();
            }
        });
    }
}
