/*
 * Turns an exception type code into a localized label. Null shows a dash, and every unlisted code
 * shows the generic other-type label, so the raw code never reaches the screen.
 */
package com.norneno.procurement.android.util;

import android.content.Context;

import com.norneno.procurement.android.R;

/** 异常类型 → 本地化文案 */
public final class ExceptionTypeText {

    private ExceptionTypeText() {}

    public static String of(Context ctx, String type) {
        if (type == null) return "-";
        switch (type) {
            case "OUT_OF_STOCK": return ctx.getString(R.string.type_out_of_stock);
            case "PRICE_DISPUTE": return ctx.getString(R.string.type_price_dispute);
            case "SPEC_CHANGE": return ctx.getString(R.string.type_spec_change);
            case "LOGISTICS_DELAY": return ctx.getString(R.string.type_logistics_delay);
            case "QUALITY_ISSUE": return ctx.getString(R.string.type_quality_issue);
            case "CANCELLATION": return ctx.getString(R.string.type_cancellation);
            // A new type needs its own case here; otherwise it silently displays as other.
            default: return ctx.getString(R.string.type_other);
        }
    }
}
