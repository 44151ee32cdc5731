/*
 * Shows one quote fetched by id and lets the buyer accept it, ask for an adjustment, or decline
 * it. onCreate reads the quote id and an optional demand version from the intent. load fetches the
 * quote, keeps it in quote and calls render. When no demand version was passed in,
 * resolveDemandVersion fetches the demand and renders again. isAcceptable decides whether accept
 * is offered, and accept sends back both the current quote version number and the demand version,
 * so both must be known first. Each successful action closes the activity.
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
import com.norneno.procurement.android.databinding.ActivityQuoteBinding;
import com.norneno.procurement.android.databinding.ItemFeeBinding;
import com.norneno.procurement.android.model.Models;
import com.norneno.procurement.android.util.Badge;
import com.norneno.procurement.android.util.Fmt;
import com.google.android.material.textfield.TextInputEditText;

import java.time.Instant;
import java.util.UUID;

/** Quote detail with accept, adjust and decline actions. */
public class QuoteActivity extends AppCompatActivity {

    private ActivityQuoteBinding binding;
    /**
     * Read from the "quoteId" extra and 0 when the extra is missing; every quote, adjust and
     * decline request uses it.
     */
    private long quoteId;
    /**
     * 0 means the demand version is not yet known. isAcceptable requires it to be above 0, so
     * accept stays disabled until the intent or resolveDemandVersion supplies a positive number.
     */
    private int expectedDemandVersionNo;
    /**
     * Null until the first successful load. confirmAccept, accept and the re-render in
     * resolveDemandVersion all depend on it.
     */
    private Models.QuoteDetail quote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQuoteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        quoteId = getIntent().getLongExtra("quoteId", 0);
        expectedDemandVersionNo = getIntent().getIntExtra("expectedDemandVersionNo", 0);

        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.acceptButton.setOnClickListener(v -> confirmAccept());
        binding.adjustButton.setOnClickListener(v -> requestAdjustment());
        binding.declineButton.setOnClickListener(v -> confirmDecline());
        // Views and listeners are set up before this call, so the callbacks can write to binding
        // straight away.
        load();
    }

    private void load() {
        binding.progress.setVisibility(View.VISIBLE);
        ApiClient.api().quote(quoteId).enqueue(new ApiCallback<Models.QuoteDetail>(this) {
            @Override public void onSuccess(Models.QuoteDetail detail) {
                binding.progress.setVisibility(View.GONE);
                // An empty success body closes the screen instead of rendering an empty quote.
                if (detail == null) {
                    finish();
                    return;
                }
                quote = detail;
                render(detail);
                // The demand is fetched only when the caller passed no version (for example
                // QuotesFragment, which sends only the quote id) and the quote names a demand.
                if (expectedDemandVersionNo == 0 && detail.demandId != null) {
                    resolveDemandVersion(detail.demandId);
                }
            }

            @Override public void onError(String message) {
                binding.progress.setVisibility(View.GONE);
                super.onError(message);
            }
        });
    }

    private void resolveDemandVersion(long demandId) {
        ApiClient.api().demand(demandId).enqueue(new ApiCallback<Models.DemandDetail>(this) {
            @Override public void onSuccess(Models.DemandDetail demand) {
                // A missing demand or version leaves expectedDemandVersionNo at 0, so accept stays
                // disabled.
                if (demand == null || demand.currentVersionNo == null) return;
                expectedDemandVersionNo = demand.currentVersionNo;
                // Renders again so the accept button and warning reflect the newly known demand
                // version.
                if (quote != null) render(quote);
            }
        });
    }

    private void render(Models.QuoteDetail detail) {
        Models.QuoteVersion version = detail.currentVersion;
        // Without a current version, only the product text and the accept button are updated. The
        // other views keep whatever they last showed.
        if (version == null) {
            binding.productText.setText(R.string.no_quote);
            binding.acceptButton.setEnabled(false);
            return;
        }

        binding.versionText.setText(getString(R.string.quote_version_line, version.versionNo, detail.quoteNo));
        Badge.apply(this, binding.statusText, detail.status);
        binding.productText.setText(version.productName);
        binding.quoteNoText.setText(version.spec == null ? "" : version.spec);
        binding.totalText.setText(Fmt.money(version.totalAmount, version.currency));
        binding.unitPriceText.setText(getString(R.string.price_per_unit,
                Fmt.money(version.unitPrice, version.currency), version.unit));

        // Builds the quantity line, for example "Quantity: 50 pcs", then appends the customer MOQ
        // after three spaces when one is set.
        String quantity = getString(R.string.quantity) + ": " + Fmt.quantity(version.quantity, version.unit);
        if (version.customerMoq != null) {
            quantity += "   " + getString(R.string.single_moq) + ": " + Fmt.quantity(version.customerMoq, version.unit);
        }
        binding.moqText.setText(quantity);
        binding.subtotalText.setText(Fmt.money(version.subtotal, version.currency));
        binding.shippingText.setText(Fmt.money(version.shippingFee, version.currency));
        binding.serviceText.setText(Fmt.money(version.serviceFee, version.currency));

        // signum() treats 0 and 0.00 alike, so a zero discount of any scale hides the row.
        boolean hasDiscount = version.discount != null && version.discount.signum() != 0;
        binding.discountRow.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
        binding.discountText.setText(getString(R.string.discount_value, Fmt.money(version.discount, version.currency)));

        binding.destinationText.setText(version.destination);
        binding.deliveryText.setText(version.deliveryTerms == null ? "" : version.deliveryTerms);
        binding.leadTimeText.setText(version.leadTimeDays == null ? "" : getString(R.string.lead_time_value, version.leadTimeDays));
        binding.validityText.setText(getString(R.string.valid_until_value,
                Fmt.date(version.validUntil, version.validTimezone), version.validTimezone));
        binding.termsText.setText(version.termsText == null ? "" : version.termsText);

        // render can run twice (after load and after resolveDemandVersion), so old fee rows are
        // cleared first to avoid duplicates.
        binding.feesContainer.removeAllViews();
        if (version.fees != null) {
            for (Models.Fee fee : version.fees) {
                // Import tax and duty fees are not listed.
                if (isImportTax(fee.name)) continue;
                ItemFeeBinding feeBinding = ItemFeeBinding.inflate(LayoutInflater.from(this),
                        binding.feesContainer, false);
                feeBinding.nameText.setText(fee.name);
                feeBinding.amountText.setText(Fmt.money(fee.amount, version.currency));
                // "INCLUDED" and "EXTRA" map to their labels. Any other inclusion value, including
                // null, shows the not-applicable label.
                String inclusion = "INCLUDED".equals(fee.inclusion)
                        ? getString(R.string.fee_included)
                        : "EXTRA".equals(fee.inclusion)
                        ? getString(R.string.fee_extra)
                        : getString(R.string.fee_not_applicable);
                // The payer, when present, is appended to the inclusion label after three spaces.
                String payer = fee.payer == null ? "" : "   " + fee.payer;
                feeBinding.metaText.setText(inclusion + payer);
                binding.feesContainer.addView(feeBinding.getRoot());
            }
        }

        boolean acceptable = isAcceptable(detail, version);
        binding.acceptButton.setEnabled(acceptable);
        binding.acceptButton.setAlpha(acceptable ? 1f : 0.5f);
        // The warning line is always shown. It holds either the reason accept is blocked or the
        // general accept warning.
        binding.acceptWarning.setVisibility(View.VISIBLE);
        if (!acceptable) {
            binding.acceptWarning.setText(reasonUnacceptable(detail, version));
        } else {
            binding.acceptWarning.setText(R.string.accept_warning);
        }
        // Adjust and decline need only status SENT.
        boolean open = "SENT".equals(detail.status);
        binding.adjustButton.setVisibility(open ? View.VISIBLE : View.GONE);
        binding.declineButton.setVisibility(open ? View.VISIBLE : View.GONE);
        renderShippingStandard(detail);
    }

    private void renderShippingStandard(Models.QuoteDetail detail) {
        Models.ShippingStandard standard = detail.shippingStandard;
        // The section shows only for quotes in status ACCEPTED that carry a shipping standard.
        boolean shouldShow = standard != null && "ACCEPTED".equals(detail.status);
        binding.shippingStandardSection.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        if (!shouldShow) return;

        // A blank or whitespace-only note shows a placeholder string instead.
        if (standard.note == null || standard.note.trim().isEmpty()) {
            binding.shippingNoteText.setText(R.string.shipping_standard_no_note);
        } else {
            binding.shippingNoteText.setText(standard.note);
        }

        // Cleared before each render for the same reason as the fee rows.
        binding.shippingAttachmentsContainer.removeAllViews();
        if (standard.attachments == null || standard.attachments.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.shipping_standard_no_attachments);
            empty.setTextAppearance(R.style.Text_Caption);
            binding.shippingAttachmentsContainer.addView(empty);
        } else {
            for (Models.Attachment attachment : standard.attachments) {
                TextView item = new TextView(this);
                item.setText(attachment.fileName);
                item.setTextAppearance(R.style.Text_Body);
                item.setTextColor(getColor(R.color.brand_dark));
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setCompoundDrawablePadding(dp(8));
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        item, R.drawable.ic_paperclip, 0, 0, 0);
                item.setMinHeight(dp(48));
                item.setPadding(0, dp(4), 0, dp(4));
                // Tapping an attachment opens AttachmentActivity with that attachment's id.
                item.setOnClickListener(v -> {
                    Intent intent = new Intent(this, AttachmentActivity.class);
                    intent.putExtra("attachmentId", attachment.id);
                    startActivity(intent);
                });
                binding.shippingAttachmentsContainer.addView(item);
            }
        }

        // A missing uploader name shows "-". The update time is formatted with a null timezone
        // argument.
        String updater = standard.uploadedByName == null ? "-" : standard.uploadedByName;
        binding.shippingMetaText.setText(getString(R.string.shipping_standard_uploader,
                updater, Fmt.date(standard.updatedAt, null)));
    }

    /**
     * Converts dp to pixels using the screen density and rounding. For example, at density 2.75,
     * dp(8) is 22 px and dp(48) is 132 px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** True when the fee name denotes import tax or duty. */
    private boolean isImportTax(String name) {
        // A null name returns false, so the fee is still listed. The fixed fragment is matched
        // case-sensitively on the raw name, while "import tax" and "duty" are matched on the
        // lowercased name, so "Customs Duty" is hidden.
        if (name == null) return false;
        String lower = name.toLowerCase();
        return name.contains("进口税") || lower.contains("import tax") || lower.contains("duty");
    }

    // --- Acceptance pre-checks ---

    private boolean isAcceptable(Models.QuoteDetail detail, Models.QuoteVersion version) {
        // Both the quote and its current version must be SENT, the quote type FORMAL, the fees
        // verified, and no unknown cost present.
        if (!"SENT".equals(detail.status) || !"SENT".equals(version.status)) return false;
        if (!"FORMAL".equals(version.quoteType) || !version.feesVerified || version.hasUnknownCost) return false;
        Instant valid = Fmt.parse(version.validUntil);
        // A validUntil that fails to parse, or that is not strictly after now, counts as not
        // acceptable.
        if (valid == null || !valid.isAfter(Instant.now())) return false;
        // A quantity below the customer MOQ blocks accept: quantity 50 against MOQ 100 fails,
        // while 100 against 100 passes.
        if (version.customerMoq != null && version.quantity != null
                && version.quantity.compareTo(version.customerMoq) < 0) {
            return false;
        }
        // Reached only when every other check passes; the demand version must already be known.
        return expectedDemandVersionNo > 0;
    }

    /**
     * Reasons are checked in a fixed order: MOQ, then fee verification and quote type, then
     * expiry. Other failing cases fall back to the general accept warning, such as a non-SENT
     * status, an unknown demand version or an unparseable validUntil.
     */
    private String reasonUnacceptable(Models.QuoteDetail detail, Models.QuoteVersion version) {
        if (version.customerMoq != null && version.quantity != null
                && version.quantity.compareTo(version.customerMoq) < 0) {
            return getString(R.string.moq_not_met);
        }
        if (!version.feesVerified || version.hasUnknownCost || !"FORMAL".equals(version.quoteType)) {
            return getString(R.string.fees_unverified);
        }
        Instant valid = Fmt.parse(version.validUntil);
        if (valid != null && !valid.isAfter(Instant.now())) return getString(R.string.quote_expired);
        return getString(R.string.accept_warning);
    }

    /* --- Actions --- */

    private void confirmAccept() {
        // Does nothing until a quote with a current version has loaded.
        if (quote == null || quote.currentVersion == null) return;
        new AlertDialog.Builder(this)
                .setTitle(R.string.accept_confirm_title)
                .setMessage(R.string.accept_warning)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (d, w) -> accept())
                .show();
    }

    private void accept() {
        setLoading(true);
        // Sends the quote version number that was on screen and the demand version this screen
        // resolved.
        Models.AcceptRequest request = new Models.AcceptRequest(
                quote.currentVersion.versionNo, expectedDemandVersionNo);
        // A new random UUID string is generated on each call, so each confirmation sends a
        // different value.
        ApiClient.api().acceptQuote(quoteId, UUID.randomUUID().toString(), request)
                .enqueue(new ApiCallback<Models.Acceptance>(this) {
                    @Override public void onSuccess(Models.Acceptance result) {
                        setLoading(false);
                        // A null result only clears the loading state and leaves the screen open.
                        if (result == null) return;
                        new AlertDialog.Builder(QuoteActivity.this)
                                .setTitle(R.string.accepted_title)
                                .setMessage(R.string.accepted_message)
                                .setNegativeButton(R.string.close, (d, w) -> finish())
                                .setPositiveButton(R.string.open_follow_up, (d, w) -> {
                                    // Opens the follow-up created by the acceptance and closes
                                    // this screen so Back does not return to the accepted quote.
                                    Intent intent = new Intent(QuoteActivity.this, FollowUpActivity.class);
                                    intent.putExtra("followUpId", result.followUpId);
                                    startActivity(intent);
                                    finish();
                                })
                                .show();
                    }

                    @Override public void onError(String message) {
                        setLoading(false);
                        super.onError(message);
                    }
                });
    }

    private void requestAdjustment() {
        // The dialog layout is inflated with no parent, and its text field is reused with an
        // adjustment hint.
        View view = getLayoutInflater().inflate(R.layout.dialog_text, null);
        TextInputEditText input = view.findViewById(R.id.textInput);
        input.setHint(R.string.adjustment_hint);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.request_adjustment)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.submit, null)
                .show();
        // Set once shown, so that blank input keeps the dialog open with its error.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                    // Input is trimmed, so whitespace-only text counts as empty and is not sent.
                    String message = input.getText() == null ? "" : input.getText().toString().trim();
                    if (message.isEmpty()) {
                        input.setError(getString(R.string.required));
                        return;
                    }
                    dialog.dismiss();
                    // Inside this lambda, this still refers to the activity, which ApiCallback
                    // receives.
                    ApiClient.api().requestAdjustment(quoteId, new Models.AdjustmentRequest(message))
                            .enqueue(new ApiCallback<Void>(this) {
                                @Override public void onSuccess(Void data) {
                                    Toast.makeText(QuoteActivity.this, R.string.adjustment_sent, Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            });
                });
    }

    private void confirmDecline() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.decline_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.decline_quote, (d, w) ->
                        ApiClient.api().declineQuote(quoteId, new Models.ReasonRequest(getString(R.string.decline_reason)))
                                .enqueue(new ApiCallback<Void>(this) {
                                    @Override public void onSuccess(Void data) {
                                        Toast.makeText(QuoteActivity.this, R.string.declined, Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                }))
                .show();
    }

    private void setLoading(boolean loading) {
        binding.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.acceptButton.setEnabled(!loading);
    }
}
