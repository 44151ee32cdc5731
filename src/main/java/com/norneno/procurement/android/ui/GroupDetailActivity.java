/*
 * Shows one group buy fetched by the groupId extra, and lets the user join it, change their
 * quantity or withdraw. load() fetches the detail into the group field and render() draws every
 * view from it. Join, update and withdraw each post to the API and, on success, replace group with
 * the returned detail and render again, so the screen always reflects the latest server response.
 * The action buttons are shown only while the group is RECRUITING and its deadline is still ahead,
 * and the quantity dialog checks input locally against the minimum and step quantities before
 * anything is sent.
 */
package com.norneno.procurement.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norneno.procurement.android.R;
import com.norneno.procurement.android.data.ApiCallback;
import com.norneno.procurement.android.data.ApiClient;
import com.norneno.procurement.android.databinding.ActivityGroupDetailBinding;
import com.norneno.procurement.android.model.Models;
import com.norneno.procurement.android.util.Badge;
import com.norneno.procurement.android.util.Fmt;
import com.norneno.procurement.android.util.StatusText;
import com.google.android.material.textfield.TextInputEditText;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.Instant;
import java.util.UUID;

public class GroupDetailActivity extends AppCompatActivity {

    /**
     * View binding inflated in onCreate; every later method assumes it is set.
     */
    private ActivityGroupDetailBinding binding;
    /**
     * Read from the "groupId" intent extra; 0 when the extra is missing.
     */
    private long groupId;
    /**
     * Last detail received from the server; null until the first successful load, so the quantity
     * dialog and withdraw do nothing before then.
     */
    private Models.GroupDetail group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        groupId = getIntent().getLongExtra("groupId", 0);

        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.joinButton.setOnClickListener(v -> showQuantityDialog(false));
        binding.updateButton.setOnClickListener(v -> showQuantityDialog(true));
        binding.withdrawButton.setOnClickListener(v -> confirmWithdraw());

        load();
    }

    private void load() {
        binding.progress.setVisibility(View.VISIBLE);
        ApiClient.api().groupBuy(groupId).enqueue(new ApiCallback<Models.GroupDetail>(this) {
            @Override
            public void onSuccess(Models.GroupDetail data) {
                binding.progress.setVisibility(View.GONE);
                // A null body leaves group and the views as they were, with only the spinner
                // hidden.
                if (data == null) return;
                group = data;
                render(data);
            }

            @Override
            public void onError(String message) {
                binding.progress.setVisibility(View.GONE);
                super.onError(message);
            }
        });
    }

    private void render(Models.GroupDetail group) {
        Badge.apply(this, binding.statusText, group.status);
        binding.groupNoText.setText(group.groupNo);
        binding.titleText.setText(group.title);
        binding.specText.setText(group.spec == null ? "" : group.spec);
        binding.priceText.setText(getString(R.string.price_per_unit,
                Fmt.money(group.priceAmount, group.currency), group.unit));
        binding.priceTermsText.setText(group.priceTerms == null ? "" : group.priceTerms);

        // A frozen total, once present, takes priority over the live intent total for both the
        // progress bar and the label, e.g. frozen 800 vs live 950 shows 800.
        BigDecimal total = group.frozenTotalQty != null ? group.frozenTotalQty : group.totalQuantity;
        binding.progressBar.setProgress(Fmt.progress(total, group.moq));
        binding.totalText.setText(
                (group.frozenTotalQty != null ? getString(R.string.frozen_total)
                        : getString(R.string.total_intent))
                        + ": " + Fmt.quantity(total, group.unit)
                        + "   " + getString(R.string.group_moq) + " "
                        + Fmt.quantity(group.moq, group.unit)
                        + (group.moqReached ? "   " + getString(R.string.status_formed) : ""));

        // 截团时间（含时区）+ 剩余倒计时
        binding.deadlineText.setText(getString(R.string.deadline) + ": "
                + Fmt.date(group.deadlineAt, group.deadlineTimezone)
                + "   " + remainingLabel(group.deadlineAt));

        // 我的参与
        binding.myQuantityText.setText(Fmt.quantity(group.myQuantity, group.unit));
        // A null myStatus means the user never joined; any other value goes through StatusText for
        // a readable label.
        binding.myStatusText.setText(group.myStatus == null ? getString(R.string.not_joined)
                : StatusText.of(this, group.myStatus));

        // 条款
        binding.termsText.setText(buildTerms(group));

        // 操作按钮：招募中且未截团才可参与/改量/退出
        boolean recruiting = "RECRUITING".equals(group.status);
        // An unparsable or missing deadline gives null, which makes beforeDeadline false and hides
        // all three buttons.
        Instant deadline = Fmt.parse(group.deadlineAt);
        boolean beforeDeadline = deadline != null && Instant.now().isBefore(deadline);
        boolean acting = recruiting && beforeDeadline;
        boolean isActive = "ACTIVE".equals(group.myStatus);

        // Join and update/withdraw are mutually exclusive: an ACTIVE participation shows update
        // and withdraw, any other myStatus (including null) shows join.
        binding.joinButton.setVisibility(acting && !isActive ? View.VISIBLE : View.GONE);
        binding.updateButton.setVisibility(acting && isActive ? View.VISIBLE : View.GONE);
        binding.withdrawButton.setVisibility(acting && isActive ? View.VISIBLE : View.GONE);

        // 状态提示
        if ("CLOSED_PENDING_VERIFICATION".equals(group.status)) {
            showNote(R.string.group_closed_note);
        } else if ("FORMED".equals(group.status)) {
            showNote(R.string.group_formed_note);
        } else if ("FAILED".equals(group.status)) {
            showNote(R.string.group_failed_note);
        } else if ("CANCELLED".equals(group.status)) {
            // A cancelled group shows the server's resultReason rather than a fixed string; a null
            // reason leaves an empty but visible note.
            binding.statusNote.setText(group.resultReason != null ? group.resultReason : "");
            binding.statusNote.setVisibility(View.VISIBLE);
        } else if (group.procurementPaused) {
            binding.statusNote.setText(group.pauseReason != null ? group.pauseReason : "");
            binding.statusNote.setVisibility(View.VISIBLE);
        } else {
            binding.statusNote.setVisibility(View.GONE);
        }
    }

    /** 截团剩余时间；截团前显示倒计时，截团后显示已截团提示。 */
    private String remainingLabel(String deadlineAt) {
        // Computed once per render, so the label does not count down on its own until the next
        // load or action.
        Instant deadline = Fmt.parse(deadlineAt);
        if (deadline == null) return "";
        Duration d = Duration.between(Instant.now(), deadline);
        // Only a past deadline counts as closed; exactly zero remaining is not negative and shows
        // zero hours and minutes.
        if (d.isNegative()) return getString(R.string.time_closed);
        // Whole days first, then the hour within that day, e.g. 2 days 5 h 30 min gives days=2,
        // hours=5.
        long days = d.toDays();
        long hours = d.toHours() % 24;
        if (days > 0) {
            return getString(R.string.time_days_hours, days, hours);
        }
        // Under a day the minutes within the hour are shown instead, e.g. 3 h 20 min gives
        // hours=3, minutes=20.
        return getString(R.string.time_hours_minutes, hours, d.toMinutes() % 60);
    }

    private void showNote(int resId) {
        binding.statusNote.setText(resId);
        binding.statusNote.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the plain-text terms block: four fixed lines, then each optional term that is
     * non-null, separated by a blank line.
     */
    private String buildTerms(Models.GroupDetail g) {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.group_moq)).append(": ")
                .append(Fmt.quantity(g.moq, g.unit)).append("\n");
        sb.append(getString(R.string.min_participant_qty)).append(": ")
                .append(Fmt.quantity(g.minParticipantQty, g.unit)).append("\n");
        sb.append(getString(R.string.step_qty)).append(": ")
                .append(Fmt.quantity(g.stepQty, g.unit)).append("\n");
        sb.append(getString(R.string.deadline)).append(": ")
                .append(Fmt.date(g.deadlineAt, g.deadlineTimezone))
                .append(" (").append(g.deadlineTimezone).append(")");
        if (g.priceTerms != null) {
            sb.append("\n\n").append(getString(R.string.price_terms)).append(": ").append(g.priceTerms);
        }
        if (g.exitRule != null) {
            sb.append("\n\n").append(getString(R.string.exit_rule)).append(": ").append(g.exitRule);
        }
        if (g.failureRule != null) {
            sb.append("\n\n").append(getString(R.string.failure_rule)).append(": ").append(g.failureRule);
        }
        if (g.serviceTerms != null) {
            sb.append("\n\n").append(getString(R.string.service_terms)).append(": ").append(g.serviceTerms);
        }
        return sb.toString();
    }

    /** 参与/修改数量对话框，并按最小起订量与倍量做本地校验。 */
    private void showQuantityDialog(boolean isUpdate) {
        // No dialog before the first detail arrives, because the hint and the checks read stepQty
        // and minParticipantQty from group.
        if (group == null) return;
        View view = getLayoutInflater().inflate(R.layout.dialog_quantity, null);
        TextInputEditText quantityInput = view.findViewById(R.id.quantityInput);
        TextView hint = view.findViewById(R.id.quantityHint);
        // stripTrailingZeros plus toPlainString prints 10.00 as "10" and keeps 100 from appearing
        // as "1E+2".
        hint.setText(getString(R.string.quantity_hint,
                group.stepQty.stripTrailingZeros().toPlainString(), group.unit,
                group.minParticipantQty.stripTrailingZeros().toPlainString()));
        // Updates start from the current quantity; joins start empty.
        if (isUpdate && group.myQuantity != null) {
            quantityInput.setText(group.myQuantity.stripTrailingZeros().toPlainString());
        }

        // The positive button gets no listener here; the real one is attached in the show listener
        // so an invalid entry keeps the dialog open instead of closing it automatically.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(isUpdate ? R.string.update_quantity : R.string.join_group)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, null)
                .create();

        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            BigDecimal qty = parseQuantity(quantityInput);
            if (qty == null) {
                quantityInput.setError(getString(R.string.error_quantity_positive));
                return;
            }
            // Below the per-participant minimum fails, e.g. min 10 rejects 8.
            if (qty.compareTo(group.minParticipantQty) < 0) {
                quantityInput.setError(getString(R.string.quantity_hint,
                        group.stepQty.stripTrailingZeros().toPlainString(), group.unit,
                        group.minParticipantQty.stripTrailingZeros().toPlainString()));
                return;
            }
            // The quantity must be a whole multiple of stepQty, e.g. step 5 rejects 12 (remainder
            // 2) and accepts 15. compareTo is used because BigDecimal.equals would treat 0 and 0.0
            // as different.
            if (qty.remainder(group.stepQty).compareTo(BigDecimal.ZERO) != 0) {
                quantityInput.setError(getString(R.string.quantity_hint,
                        group.stepQty.stripTrailingZeros().toPlainString(), group.unit,
                        group.minParticipantQty.stripTrailingZeros().toPlainString()));
                return;
            }
            // The dialog closes only after all checks pass, and then the matching request is sent.
            dialog.dismiss();
            if (isUpdate) {
                updateQuantity(qty);
            } else {
                join(qty);
            }
        }));
        dialog.show();
    }

    /**
     * Returns a positive decimal or null; empty or non-numeric text throws NumberFormatException
     * and becomes null, and zero or negative values are also null.
     */
    private BigDecimal parseQuantity(TextInputEditText input) {
        try {
            String raw = input.getText() == null ? "" : input.getText().toString().trim();
            BigDecimal value = new BigDecimal(raw);
            return value.compareTo(BigDecimal.ZERO) > 0 ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void join(BigDecimal quantity) {
        binding.progress.setVisibility(View.VISIBLE);
        // Each call sends a fresh random UUID string, so every confirmed join carries a different
        // value.
        ApiClient.api().joinGroup(groupId, UUID.randomUUID().toString(),
                new Models.JoinRequest(quantity, null))
                .enqueue(new ApiCallback<Models.GroupDetail>(this) {
                    @Override
                    public void onSuccess(Models.GroupDetail data) {
                        binding.progress.setVisibility(View.GONE);
                        Toast.makeText(GroupDetailActivity.this, R.string.joined, Toast.LENGTH_SHORT).show();
                        group = data;
                        render(data);
                    }

                    @Override
                    public void onError(String message) {
                        binding.progress.setVisibility(View.GONE);
                        super.onError(message);
                    }
                });
    }

    private void updateQuantity(BigDecimal quantity) {
        // Without a participation id there is nothing to update, so the call quietly does nothing.
        if (group.myParticipationId == null) return;
        binding.progress.setVisibility(View.VISIBLE);
        // The version from the last loaded detail goes with the new quantity; the response then
        // replaces group, so the next update sends the version that response carries.
        ApiClient.api().updateParticipation(groupId, group.myParticipationId,
                new Models.ParticipationUpdate(quantity, group.myParticipationVersion))
                .enqueue(new ApiCallback<Models.GroupDetail>(this) {
                    @Override
                    public void onSuccess(Models.GroupDetail data) {
                        binding.progress.setVisibility(View.GONE);
                        Toast.makeText(GroupDetailActivity.this, R.string.updated, Toast.LENGTH_SHORT).show();
                        group = data;
                        render(data);
                    }

                    @Override
                    public void onError(String message) {
                        binding.progress.setVisibility(View.GONE);
                        super.onError(message);
                    }
                });
    }

    private void confirmWithdraw() {
        // Both the detail and a participation id are required; withdraw() reads
        // group.myParticipationId without its own check.
        if (group == null || group.myParticipationId == null) return;
        new AlertDialog.Builder(this)
                .setMessage(R.string.withdraw_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.withdraw, (d, w) -> withdraw())
                .show();
    }

    private void withdraw() {
        binding.progress.setVisibility(View.VISIBLE);
        ApiClient.api().withdrawParticipation(groupId, group.myParticipationId)
                .enqueue(new ApiCallback<Models.GroupDetail>(this) {
                    @Override
                    public void onSuccess(Models.GroupDetail data) {
                        binding.progress.setVisibility(View.GONE);
                        Toast.makeText(GroupDetailActivity.this, R.string.withdrawn, Toast.LENGTH_SHORT).show();
                        group = data;
                        render(data);
                    }

                    @Override
                    public void onError(String message) {
                        binding.progress.setVisibility(View.GONE);
                        super.onError(message);
                    }
                });
    }
}
