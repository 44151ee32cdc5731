/*
 * Translates a server status code into a localized label, and Badge.apply and Badge.applySoft take
 * their text from here. Each known code selects a string resource that is resolved once after the
 * switch. Null yields a dash, and any unlisted code is returned unchanged so new server states
 * still show something readable.
 */
package com.norneno.procurement.android.util;

import android.content.Context;

import com.norneno.procurement.android.R;

/** 把服务端状态码映射为本地化标签；未收录的码原样返回。 */
public final class StatusText {
    private StatusText() {}

    public static String of(Context ctx, String code) {
        // The dash for null matches the placeholder Fmt prints for missing values.
        if (code == null) return "-";
        int id;
        switch (code) {
            case "SUBMITTED": id = R.string.status_submitted; break;
            case "NEED_INFO": id = R.string.status_need_info; break;
            case "PROCUREMENT": id = R.string.status_procurement; break;
            case "FOLLOW_UP": id = R.string.status_follow_up; break;
            case "OPEN": id = R.string.status_open; break;
            case "RECRUITING": id = R.string.status_recruiting; break;
            case "FORMED": id = R.string.status_formed; break;
            case "FAILED": id = R.string.status_failed; break;
            case "COMPLETED": id = R.string.status_completed; break;
            case "DRAFT": id = R.string.status_draft; break;
            case "PUBLISHED": id = R.string.status_published; break;
            case "ACTIVE": id = R.string.status_active; break;
            case "QUOTED": id = R.string.status_quoted; break;
            case "ACCEPTED": id = R.string.status_accepted; break;
            case "SUPERSEDED": id = R.string.status_superseded; break;
            case "WITHDRAWN": id = R.string.status_withdrawn; break;
            case "WITHDRAWN_AFTER_FREEZE": id = R.string.status_withdrawn_after_freeze; break;
            case "EXPIRED": id = R.string.status_expired; break;
            case "INTENT_CONFIRMED": id = R.string.status_intent_confirmed; break;
            case "CLOSED_LOST": id = R.string.status_closed_lost; break;
            case "CANCELLED": id = R.string.status_cancelled; break;
            case "SENT": id = R.string.status_sent; break;
            case "IN_PROGRESS": id = R.string.status_in_progress; break;
            case "RESOLVED": id = R.string.status_resolved; break;
            case "PENDING_VERIFICATION": id = R.string.status_pending_verification; break;
            case "CLOSED": id = R.string.status_closed; break;
            case "PROCESSING": id = R.string.status_processing; break;
            case "QC": id = R.string.status_qc; break;
            case "SHIPPING": id = R.string.status_shipping; break;
            case "DELIVERED": id = R.string.status_delivered; break;
            case "ARCHIVED": id = R.string.status_archived; break;
            case "GROUP_INTENT": id = R.string.status_group_intent; break;
            case "CLOSED_PENDING_VERIFICATION": id = R.string.status_closed_pending; break;
            // 报价类型沿用报价文案
            case "BUDGET": id = R.string.quote_budget; break;
            case "FORMAL": id = R.string.quote_formal; break;
            // Returning early skips getString, so an unlisted code needs no resource; Badge gives
            // such a code its neutral tone.
            default: return code;
        }
        // id is assigned in every case that reaches here, which the compiler requires because the
        // default branch returns.
        return ctx.getString(id);
    }
}
