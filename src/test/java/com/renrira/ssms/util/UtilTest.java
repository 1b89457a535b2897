/*
 * Pins the exact strings Util produces for rupee amounts, dates, relative times, JSON maps and
 * bucket URLs, run under Robolectric so the rupee helpers get a real Context.
 */
package com.renrira.ssms.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void formatsMoneyAndDatesTheIndianWay() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("₹12,345.68", Util.formatCurrency(12345.678));
        assertEquals("₹1500", Util.formatCurrency(1500.0, false));
        assertEquals("₹4250.5", Util.formatRupee(context, 4250.50));
        assertEquals("₹12 lakh", Util.formatRupee(context, (Object) "12 lakh"));
        assertEquals("", Util.formatRupee(context, (Object) " "));

        // Epoch zero printed as 05:30 shows the formatting zone is five and a half hours ahead of
        // UTC; 2026-03-01 midnight there is 1772323200000 minus 19800000 ms, the value asserted
        // below.
        assertEquals("01 Jan 1970 05:30", Util.formatDate(new Date(0), "dd MMM yyyy HH:mm"));
        assertEquals(1772303400000L, Util.convertToDate("2026-03-01").getTime());
        assertNull(Util.convertToDate("01/03/2026"));
    }

    @Test
    public void timeSpansJsonMapsAndBucketUrls() {
        long now = 1_800_000_000_000L, s = 1000, m = 60 * s, h = 60 * m, d = 24 * h;
        // now is 15 Jan 2027 08:00 UTC; 10 days 13 hours earlier is 4 Jan 19:00 UTC, shown as 5
        // Jan 2027 in the same +05:30 zone, and a negative offset (a future time) reads Just now.
        long[] ago = {-m, 2 * s, 3 * s, m, 2 * m, h, 23 * h, d, 7 * d - 1, 10 * d + 13 * h};
        String[] said = {"Just now", "Just now", "3 seconds ago", "a minute ago", "2 minutes ago", "An hour ago",
                "23 hours ago", "Yesterday", "6 days ago", "5 Jan 2027"};
        for (int i = 0; i < ago.length; i++) {
            assertEquals(said[i], Util.getTimeSpanString(now - ago[i], now).toString());
        }

        Map<String, String> map = Util.toMap("{\"type\":\"circular\",\"pk\":7}");
        assertEquals("circular", map.get("type"));
        assertEquals("7", map.get("pk"));
        // A nested object value empties the whole result, so pk is lost too.
        assertTrue(Util.toMap("{\"pk\":7,\"data\":{}}").isEmpty());
        assertTrue(Util.toMap(null).isEmpty());

        assertEquals("https://cdn.example.com/a.jpg", Util.getUrlFromBucket("{\"url\":\"https://cdn.example.com/a.jpg\"}"));
        assertEquals("http://example.com/a.pdf", Util.getUrlFromBucket("http://example.com/a.pdf"));
        assertNull(Util.getUrlFromBucket("{\"key\":\"a.jpg\"}"));
        assertNull(Util.getUrlFromBucket("files/a.jpg"));
        assertNull(Util.getUrlFromBucket(null));
    }
}
