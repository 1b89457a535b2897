package com.renrira.ssms.util;

import androidx.core.util.Pair;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtil {

    /**
     * Formats a range of UTC milliseconds (as the Material date picker gives them) for display.
     * Within one year the start drops the year (pattern1, e.g. "d MMM") and the end keeps it
     * (pattern2, e.g. "d MMM, y"); across years both use pattern2.
     */
    public static Pair<String, String> getDateRangeString(long startUtcMs, long endUtcMs, String pattern1, String pattern2) {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        // Years are read in UTC, the zone the picker's millis are in. A local zone could move a
        // day across a year boundary.
        boolean sameYear = Instant.ofEpochMilli(startUtcMs).atZone(ZoneOffset.UTC).getYear()
                == Instant.ofEpochMilli(endUtcMs).atZone(ZoneOffset.UTC).getYear();
        return new Pair<>(Util.formatDate(new Date(startUtcMs), sameYear ? pattern1 : pattern2, utc),
                Util.formatDate(new Date(endUtcMs), pattern2, utc));
    }
}
