/*
 * Opens the visitor list as a signed-in staff user and checks the first page of twenty rows and
 * the third row's name and Waiting status. It then clicks that row's check button and waits for
 * status 1 on both the row's Visitor object and the server's stored visitor.
 */
package com.renrira.ssms.visitor_pass;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renrira.ssms.AppTest;
import com.renrira.ssms.R;
import com.renrira.ssms.visitor_pass.model.Visitor;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VisitorsActivityTest extends AppTest {

    @Test
    public void listsTheFirstPageAndChecksAWaitingVisitorIn() {
        signInAsStaff();
        VisitorsActivity activity = Robolectric.buildActivity(VisitorsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.visitor_list);
        // Rows arrive after an asynchronous load, so the count is polled before being asserted.
        await(() -> list.getAdapter().getCount() > 0);
        assertEquals(20, list.getAdapter().getCount());
        Visitor rohit = (Visitor) list.getAdapter().getItem(2);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Rohit Jain", ((TextView) row.findViewById(R.id.visitor_name)).getText().toString());
        assertEquals("Waiting", ((TextView) row.findViewById(R.id.visitor_status)).getText().toString());

        row.findViewById(R.id.check_button).performClick();
        await(() -> rohit.getStatus() == 1);
        assertEquals(1, server.state().getAsJsonArray("visitors").get(2).getAsJsonObject().get("status").getAsInt());
    }
}
