/*
 * Robolectric tests of the fee-due screen. With the default server state, the activity fills a
 * total label and a per-session list. When requests go to a path the server does not serve, the
 * activity shows a toast and sets no adapter on the list.
 */
package com.renrira.ssms.fees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renrira.ssms.AppTest;
import com.renrira.ssms.R;
import com.renrira.ssms.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeeDueActivityTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTotalAndEachSessionsDue() {
        signInAsStaff();
        FeeDueActivity activity = Robolectric.buildActivity(FeeDueActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.due_list);
        // The adapter is attached only once the answer arrives, so its presence is the load
        // signal.
        await(() -> list.getAdapter() != null);
        assertEquals("Fee Due: ₹5750.5", ((TextView) activity.findViewById(R.id.total_due_fee)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        // Passing a null convertView inflates a fresh row for position 1, the second session.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2025-26", text(row, R.id.session));
        assertEquals("₹4250.5", text(row, R.id.amount));
    }

    @Test
    public void failureShowsTheMessageAndLeavesTheListEmpty() {
        signInAsStaff();
        // Putting "missing/" after the base URL sends the fee request to a path the server does
        // not answer, so the fetch fails.
        Util.setBaseUrl(server.baseUrl() + "missing/");
        FeeDueActivity activity = Robolectric.buildActivity(FeeDueActivity.class).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(((ListView) activity.findViewById(R.id.due_list)).getAdapter());
    }
}
