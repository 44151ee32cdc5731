/*
 * Fmt's rules: rounding and grouping of money, quantities without trailing zeros, padded counts,
 * dates in the chosen zone with the fallback to the system zone, and the capped progress.
 */
package com.norneno.procurement.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.TimeZone;

public class FmtTest {

    private static BigDecimal d(String s) {
        return new BigDecimal(s);
    }

    @Test
    public void moneyRoundsHalfUpAndGroupsQuantityAndCountTidy() {
        // Half-up rounding to two places with thousands grouping: 1234567.895 becomes
        // 1,234,567.90, and 0.125 becomes 0.13. A null currency drops the prefix; a null amount
        // gives "-".
        assertEquals("USD 1,234.50", Fmt.money(d("1234.5"), "USD"));
        assertEquals("EUR 1,234,567.90", Fmt.money(d("1234567.895"), "EUR"));
        assertEquals("0.13", Fmt.money(d("0.125"), null));
        assertEquals("-", Fmt.money(null, "USD"));
        // Trailing zeros go, but 1000.00 prints as "1000", not in exponent form.
        assertEquals("11.25 pcs|1000|-", Fmt.quantity(d("11.2500"), "pcs") + "|"
                + Fmt.quantity(d("1000.00"), null) + "|" + Fmt.quantity(null, "pcs"));
        // Counts are padded to two digits, and a negative count shows as 00.
        assertEquals("00|07|123", Fmt.count(-3) + "|" + Fmt.count(7) + "|" + Fmt.count(123));
    }

    @Test
    public void dateUsesTheChosenZoneAndFallsBackToTheSystemZone() {
        // The default zone is replaced for this test and restored in finally, so later tests see
        // the original.
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            String iso = "2024-01-02T03:04:05Z";
            // 03:04 UTC is 11:04 in Shanghai (UTC+8); the month is matched as \S+ so the test
            // doesn't depend on the locale's month name.
            assertEquals(true, Fmt.date(iso, "Asia/Shanghai").matches("02 \\S+ 2024 11:04"));
            // An unknown zone falls back to the system zone, set to UTC above.
            assertEquals(true, Fmt.date(iso, "Not/AZone").matches("02 \\S+ 2024 03:04"));
            // A blank zone takes the same fallback.
            assertEquals(Fmt.date(iso, "Not/AZone"), Fmt.date(iso, " "));
            assertEquals(Fmt.date(iso, null), Fmt.date(iso, "UTC"));
            // A null or unparseable date gives "-".
            assertEquals("-|-", Fmt.date(null, "UTC") + "|" + Fmt.date("yesterday", "UTC"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void progressRoundsAndCapsAtHundred() {
        // 11.23 / 15 is 74.87 percent, which rounds to 75.
        assertEquals(75, Fmt.progress(d("11.23"), d("15.00")));
        // Over the target is capped at 100, a zero target gives 0, and 0.4 percent rounds down to
        // 0.
        assertEquals(100, Fmt.progress(d("20"), d("15")));
        assertEquals(0, Fmt.progress(d("5"), BigDecimal.ZERO));
        assertEquals(0, Fmt.progress(null, d("15")));
        assertEquals(0, Fmt.progress(d("0.4"), d("100")));
    }
}
