package com.renrira.ssms.circulars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.renrira.ssms.AppTest;
import com.renrira.ssms.R;
import com.renrira.ssms.circulars.adapters.CircularListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Drives the circular list, detail and add screens against the local server, checking paging,
 * editing, adding, multi-select delete and the student's read-only view. Tests read and change the
 * server's circulars array directly and compare it with the adapter's data set. row lays out the
 * RecyclerView so that a holder exists for a position, and laying out near the end is also what
 * asks for the next page.
 */
public class CircularActivityTest extends AppTest {

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private CircularListAdapter adapter(Activity activity) {
        return (CircularListAdapter) ((RecyclerView) activity.findViewById(R.id.circular_list_rv)).getAdapter();
    }

    private CircularActivity openList(Class<? extends CircularActivity> type) {
        CircularActivity list = open(type, null);
        // The first page loads asynchronously, so the list is returned only once the adapter holds
        // data.
        await(() -> !adapter(list).getDataSet().isEmpty());
        return list;
    }

    private View row(CircularActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.circular_list_rv);
        rv.scrollToPosition(position);
        int size = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        rv.measure(size, size);
        rv.layout(0, 0, 800, 800);
        // Scrolling, then an exact 800 px measure and layout, binds the holder for that position;
        // without a layout pass findViewHolderForAdapterPosition finds nothing.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonArray circulars() {
        return server.state().getAsJsonArray("circulars");
    }

    @Test
    public void pagesThroughTheListAndShowsTheEmptyView() {
        signInAsStaff();
        CircularActivity list = openList(StaffCircularActivity.class);
        // Pages hold 20 circulars; binding row 20 requests the next page, which brings in the last
        // five of the 25.
        assertEquals(20, adapter(list).getDataSet().size());
        row(list, 20);
        await(() -> adapter(list).getDataSet().size() == 25);
        assertEquals(View.GONE, list.findViewById(R.id.empty_view).getVisibility());

        // With the server's list emptied, a newly opened screen shows the empty view.
        circulars().asList().clear();
        CircularActivity empty = open(StaffCircularActivity.class, null);
        await(() -> empty.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void editInDetailUpdatesTheRow() {
        signInAsStaff();
        CircularActivity list = openList(StaffCircularActivity.class);
        row(list, 1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("editable", false));
        CircularDetailActivity detail = open(CircularDetailActivity.class, intent);
        EditText title = detail.findViewById(R.id.title_input);
        // The detail screen fetches the circular before filling the title field, so the title is
        // edited only once it has text.
        await(() -> title.length() > 0);
        title.setText("Rescheduled");
        detail.findViewById(R.id.save_button).performClick();
        await(detail::isFinishing);
        // The detail's result is delivered by hand; the list updates the row from it, and the
        // server copy is checked separately.
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals("Rescheduled", ((TextView) row(list, 1).findViewById(R.id.title)).getText().toString());
        assertEquals("Rescheduled", circulars().get(1).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void addRefusesAnEmptyTitleThenSaves() {
        signInAsStaff();
        CircularActivity list = openList(StaffCircularActivity.class);
        list.findViewById(R.id.fab).performClick();
        AddNewCircularActivity add = open(AddNewCircularActivity.class, shadowOf(list).getNextStartedActivity());
        add.findViewById(R.id.save_button).performClick();
        assertEquals("Please enter a title.", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.title_input)).setText("Sports Day");
        add.findViewById(R.id.save_button).performClick();
        await(add::isFinishing);
        // One more than the 25 seed circulars.
        assertEquals(26, circulars().size());
    }

    @Test
    public void deletesTwoSelectedCirculars() {
        signInAsStaff();
        CircularActivity list = openList(StaffCircularActivity.class);
        row(list, 0).performLongClick();
        // The long press enters selection mode with row 0 selected, and the tap then adds row 1.
        row(list, 1).performClick();
        ArrayList<View> delete = new ArrayList<>();
        await(() -> {
            // findViewsWithText appends to the list on every poll, which does no harm since only
            // emptiness is checked.
            list.getWindow().getDecorView().findViewsWithText(delete, "Delete", View.FIND_VIEWS_WITH_TEXT);
            return !delete.isEmpty();
        });
        delete.get(0).performClick();
        // After the delete, selection mode ends and the list reloads its first page of 20, while
        // the server keeps 23.
        await(() -> !adapter(list).isInSelectionMode() && adapter(list).getDataSet().size() == 20);
        assertEquals(23, circulars().size());
        assertEquals("Yoga Day", adapter(list).getDataSet().get(0).getTitle());
        row(list, 20);
        // Loading the next page gives all 23, and the loop checks that they match the server's
        // order one by one.
        await(() -> adapter(list).getDataSet().size() == 23);
        for (int i = 0; i < 23; i++) {
            assertEquals(circulars().get(i).getAsJsonObject().get("title").getAsString(), adapter(list).getDataSet().get(i).getTitle());
        }
    }

    @Test
    public void studentListHidesAddAndDelete() {
        signInAsStudent();
        CircularActivity list = openList(CircularActivity.class);
        assertEquals(View.GONE, list.findViewById(R.id.fab).getVisibility());
        // performLongClick returns false when no handler takes the press, so a student cannot
        // start selection.
        assertFalse(row(list, 0).performLongClick());
        row(list, 0).performClick();
        // Defaulting to true means a missing editable extra also fails the check.
        assertFalse(shadowOf(list).getNextStartedActivity().getBooleanExtra("editable", true));
    }
}
