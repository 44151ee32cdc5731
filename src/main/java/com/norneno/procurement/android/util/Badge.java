/*
 * Styles a status TextView as a badge: the label always comes from StatusText.of, and the same
 * status code picks one of five tones (active, pending, good, bad, or neutral for null and
 * unlisted codes). apply uses stamp drawable resources, while applySoft builds a rounded
 * GradientDrawable filled with a soft color. Both methods sort the codes into identical groups, so
 * a new status must be added to both switches, and its label added in StatusText, or it shows its
 * raw code in neutral colors.
 */
package com.norneno.procurement.android.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norneno.procurement.android.R;

/** 状态徽章着色：文字取 StatusText，底/字按状态映射到主题语义色 */
public final class Badge {

    private Badge() {}

    /**
     * Order matters: the text appearance is applied first because a style can carry its own text
     * color, and the state color set at the end overrides it.
     */
    public static void apply(Context ctx, TextView tv, String status) {
        tv.setTextAppearance(R.style.Text_Stamp);
        tv.setText(StatusText.of(ctx, status));
        // These neutral defaults stay in place for a null status and for any code the switch does
        // not list.
        int bg = R.drawable.bg_stamp_neutral;
        int fg = R.color.ink_secondary;
        if (status != null) {
            switch (status) {
                case "SENT": case "GROUP_INTENT": case "INTENT_CONFIRMED":
                case "FORMAL": case "PROCUREMENT": case "QUOTED":
                case "SUBMITTED": case "FOLLOW_UP": case "IN_PROGRESS":
                case "QC": case "PROCESSING": case "SHIPPING":
                case "RECRUITING": case "PUBLISHED":
                    bg = R.drawable.bg_stamp_active; fg = R.color.brand_dark; break;
                case "NEED_INFO": case "DRAFT": case "OPEN": case "BUDGET":
                case "WITHDRAWN": case "SUPERSEDED":
                case "CLOSED_PENDING_VERIFICATION":
                case "PENDING_VERIFICATION":
                    bg = R.drawable.bg_stamp_pending; fg = R.color.amber; break;
                case "FORMED": case "COMPLETED": case "CLOSED":
                case "ACCEPTED": case "DELIVERED": case "RESOLVED": case "ACTIVE":
                    bg = R.drawable.bg_stamp_good; fg = R.color.green; break;
                case "CANCELLED": case "WITHDRAWN_AFTER_FREEZE":
                case "EXPIRED": case "CLOSED_LOST":
                case "ARCHIVED": case "FAILED":
                    bg = R.drawable.bg_stamp_bad; fg = R.color.red; break;
                default: break;
            }
        }
        tv.setBackgroundResource(bg);
        tv.setTextColor(ContextCompat.getColor(ctx, fg));
    }

    /** 柔和徽章：不用邮戳底图，只用「圆角浅底 + 同色系深字」。 */
    public static void applySoft(Context ctx, TextView tv, String status) {
        tv.setTextAppearance(R.style.Text_Stamp);
        tv.setText(StatusText.of(ctx, status));
        // A null or unknown status keeps these muted neutral colors, matching the neutral stamp
        // used by apply.
        int bgColor = R.color.home_neutral_soft; // 默认：中性色
        int fgColor = R.color.home_muted;
        if (status != null) {
            switch (status) {
                case "CLOSED_LOST": case "FAILED": case "CANCELLED":
                case "ARCHIVED": case "EXPIRED": case "WITHDRAWN_AFTER_FREEZE":
                    bgColor = R.color.red_soft; fgColor = R.color.red; break;
                case "PROCUREMENT": case "IN_PROGRESS": case "QC": case "SHIPPING":
                case "PROCESSING": case "INTENT_CONFIRMED": case "FORMAL":
                case "GROUP_INTENT": case "SENT": case "RECRUITING": case "PUBLISHED":
                case "QUOTED": case "SUBMITTED": case "FOLLOW_UP":
                    bgColor = R.color.home_accent_soft; fgColor = R.color.home_accent_dark; break;
                case "COMPLETED": case "ACTIVE": case "CLOSED":
                case "ACCEPTED": case "DELIVERED": case "RESOLVED": case "FORMED":
                    bgColor = R.color.green_soft; fgColor = R.color.green; break;
                case "BUDGET": case "OPEN": case "NEED_INFO":
                case "WITHDRAWN": case "SUPERSEDED": case "PENDING_VERIFICATION":
                case "DRAFT": case "CLOSED_PENDING_VERIFICATION":
                    bgColor = R.color.amber_soft; fgColor = R.color.amber; break;
                default:
                    break;
            }
        }

        // A fresh drawable per call keeps views from sharing one mutable background, so recoloring
        // one badge never repaints another.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(ContextCompat.getColor(ctx, bgColor));
        bg.setCornerRadius(dp(ctx, 10));
        tv.setBackground(bg);
        tv.setTextColor(ContextCompat.getColor(ctx, fgColor));
    }

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest: the 10 dp radius at
     * density 2.75 is 27.5, which becomes 28 px.
     */
    private static int dp(Context ctx, int dp) {
        return Math.round(dp * ctx.getResources().getDisplayMetrics().density);
    }
}
