/*
 * Formats values for display. money and count pin Locale.US so separators stay fixed whatever the
 * device locale, while the date formatters use the default locale captured once at class load.
 * date relies on parse, which turns null, blank or unparseable input into null, so date prints a
 * dash.
 */
package com.norneno.procurement.android.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** 展示格式化：币种拼接、数量清洗、时间按所选展示时区格式化。 */
public final class Fmt {

    private Fmt() {}

    private static final DateTimeFormatter DATE_TIME =
            DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm", Locale.getDefault());
    private static final DateTimeFormatter DAY =
            DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault());

    /** 金额：可选币种前缀 + 千分位、两位小数（四舍五入） */
    public static String money(BigDecimal amount, String currency) {
        if (amount == null) return "-";
        // Rounds half up to two places, then groups thousands: 1234.5 with USD gives USD 1,234.50,
        // and a null currency drops both the prefix and the space.
        return (currency == null ? "" : currency + " ")
                + String.format(Locale.US, "%,.2f", amount.setScale(2, RoundingMode.HALF_UP));
    }

    /** 数量：去尾零 + 单位（11.2500 个 → 11.25 个） */
    public static String quantity(BigDecimal qty, String unit) {
        if (qty == null) return "-";
        // toPlainString avoids exponent form: 1000 stripped of zeros becomes 1E+3, which prints
        // here as 1000.
        String q = qty.stripTrailingZeros().toPlainString();
        return unit != null ? q + " " + unit : q;
    }

    /**
     * ISO-8601 时间 → 用户所选展示时区格式化。
     * timeZone 为空 / 非法 ZoneId 时降级为系统时区。
     */
    public static String date(String utcIso, String timeZone) {
        Instant instant = parse(utcIso);
        if (instant == null) return "-";
        try {
            ZoneId zone = (timeZone == null || timeZone.isBlank())
                    ? ZoneId.systemDefault() : ZoneId.of(timeZone);
            return ZonedDateTime.ofInstant(instant, zone).format(DATE_TIME);
        } catch (Exception e) {
            // 时区非法时降级为系统时区
            return ZonedDateTime.ofInstant(instant, ZoneId.systemDefault()).format(DATE_TIME);
        }
    }

    public static String today() {
        // Uses the system default zone, not a selected display zone.
        return LocalDate.now().format(DAY);
    }

    public static String count(int n) {
        // Pads to two digits and clamps negatives: -3 gives 00, 7 gives 07, and 123 stays 123.
        return String.format(Locale.US, "%02d", Math.max(0, n));
    }

    public static Instant parse(String utcIso) {
        if (utcIso == null || utcIso.isBlank()) return null;
        try { return Instant.parse(utcIso); } catch (Exception e) { return null; }
    }

    /** 仅展示：占比百分比，封顶 100（11.23 / 15.00 → 75） */
    public static int progress(BigDecimal current, BigDecimal target) {
        if (current == null || target == null || target.compareTo(BigDecimal.ZERO) <= 0) return 0;
        BigDecimal p = current.multiply(BigDecimal.valueOf(100))
                .divide(target, 0, RoundingMode.HALF_UP);
        // Values over target are capped: 20 of 15 gives 133, which is reported as 100.
        return p.min(BigDecimal.valueOf(100)).intValue();
    }
}
