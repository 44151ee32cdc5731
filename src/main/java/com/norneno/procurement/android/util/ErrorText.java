/*
 * Maps server error codes to localized messages, folding related codes into one shared message;
 * for example, all four quantity-rule codes show the same quantity text. Unlike StatusText, an
 * unknown or null code yields null, so callers must supply their own fallback text.
 */
package com.norneno.procurement.android.util;

import android.content.Context;

import com.norneno.procurement.android.R;

/** 服务端错误码 → 本地化文案 */
public final class ErrorText {

    private ErrorText() {}

    /** 返回错误码对应的文案；无该码（或无码）时返回 null */
    public static String of(Context ctx, String errorCode) {
        if (errorCode == null) return null;
        switch (errorCode) {
            case "GROUP_NOT_RECRUITING":
            case "GROUP_NOT_FROZEN":
            case "GROUP_DEADLINE_REACHED":
                return ctx.getString(R.string.error_group_closed);
            case "STALE_DEMAND_VERSION":
            case "DEMAND_CHANGED":
                return ctx.getString(R.string.error_demand_changed);
            case "QUOTE_NOT_FORMAL":
            case "QUOTE_FEES_UNVERIFIED":
                return ctx.getString(R.string.error_fees_unverified);
            case "QUOTE_NOT_ACCEPTABLE":
            case "QUOTE_VERSION_CLOSED":
                // Closed quote versions and unacceptable quotes share one message, while
                // superseded and expired quotes each keep their own.
                return ctx.getString(R.string.error_quote_not_acceptable);
            case "QUOTE_SUPERSEDED":
                return ctx.getString(R.string.error_quote_superseded);
            case "QUOTE_EXPIRED":
                return ctx.getString(R.string.error_quote_expired);
            case "QUANTITY_BELOW_MIN":
            case "QUANTITY_NOT_INTEGER":
            case "QUANTITY_STEP_INVALID":
            case "QUANTITY_INVALID":
                return ctx.getString(R.string.error_quantity_rules);
            case "MOQ_NOT_MET":
                return ctx.getString(R.string.error_moq);
            case "DEMAND_IN_GROUP":
            // A demand already in a group and a channel conflict share the channel-conflict
            // message.
            case "CHANNEL_CONFLICT":
                return ctx.getString(R.string.error_channel_conflict);
            case "ALREADY_JOINED":
                return ctx.getString(R.string.error_already_joined);
            case "FILE_TOO_LARGE":
                return ctx.getString(R.string.error_file_too_large);
            case "FILE_EMPTY":
                // An empty file shows the generic upload-failure message rather than a dedicated
                // one.
                return ctx.getString(R.string.error_file_upload);
            case "FILE_TYPE_NOT_ALLOWED":
                return ctx.getString(R.string.error_attachment_type);
            case "TOO_MANY_FILES":
                return ctx.getString(R.string.error_attachment_limit);
            case "FORBIDDEN":
                return ctx.getString(R.string.error_forbidden);
            case "UNAUTHORIZED":
                // UNAUTHORIZED is reported with the session-expired text, not a permission
                // message; FORBIDDEN keeps its own.
                return ctx.getString(R.string.session_expired);
            default:
                // Returning null rather than the raw code lets callers detect an unmapped code and
                // choose their own text.
                return null;
        }
    }
}
