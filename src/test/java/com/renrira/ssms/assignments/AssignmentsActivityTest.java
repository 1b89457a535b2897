/*
 * Exercises the staff assignments screen against the local server. The tests edit the server's
 * JSON state before opening the screen and read it back to check saves and deletes. open moves a
 * seed assignment to today so the default load has one row. load drives the date-range picker and
 * the optional section chooser before pressing load. Tests cover filtering, paging, a failed page,
 * a load that overlaps the first request, delete, add, edit and the permission flags.
 */
package com.renrira.ssms.assignments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import com.google.android.material.datepicker.DateSelector;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrira.ssms.AppTest;
import com.renrira.ssms.R;
import com.renrira.ssms.assignments.adapter.AssignmentsByStaffAdapter;
import com.renrira.ssms.helper.AllClassesActivity;
import com.renrira.ssms.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AssignmentsActivityTest extends AppTest {

    private JsonArray assignments() {
        return server.state().getAsJsonArray("assignments");
    }

    /** Opens the screen with the first seed assignment moved to today, or with none today. */
    private AssignmentsActivity open(boolean oneToday) {
        // The date is set before signing in and opening, so the screen's first load already sees
        // it.
        if (oneToday) assignments().get(0).getAsJsonObject().addProperty("date", LocalDate.now(ZoneOffset.UTC).toString());
        signInAsStaff();
        AssignmentsActivity activity = Robolectric.buildActivity(AssignmentsActivity.class).setup().get();
        // With oneToday false nothing is awaited, because an empty first load gives no row count
        // to wait for; callers wait on the empty view or on a later load.
        if (oneToday) await(() -> adapter(activity).getCount() == 1);
        return activity;
    }

    private AssignmentsByStaffAdapter adapter(AssignmentsActivity activity) {
        return (AssignmentsByStaffAdapter) ((StickyListHeadersListView) activity.findViewById(R.id.assignment_list)).getAdapter();
    }

    private View row(AssignmentsActivity activity, int position) {
        // Asks the adapter for a new row view rather than a laid-out child, so no layout pass is
        // needed before clicking it.
        return adapter(activity).getView(position, null, activity.findViewById(R.id.assignment_list));
    }

    private View emptyView(Activity activity) {
        ArrayList<View> views = new ArrayList<>();
        // Gives null while no view shows the text, which is how tests tell the empty state from a
        // loaded list.
        activity.getWindow().getDecorView().findViewsWithText(views, "No Assignment.", View.FIND_VIEWS_WITH_TEXT);
        return views.isEmpty() ? null : views.get(0);
    }

    @SuppressWarnings("unchecked")
    private void load(AssignmentsActivity activity, String from, String to, int... sections) {
        activity.findViewById(R.id.date_range).performClick();
        // Assumes the picker opened by the date_range click is the only fragment. Instead of
        // tapping days, the range is set on the selector kept in the picker's arguments, in
        // UTC-midnight milliseconds: 2026-02-01 is epoch day 20485, and times 86,400,000 that
        // gives 1,769,904,000,000.
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) activity.getSupportFragmentManager().getFragments().get(0);
        ((DateSelector<Pair<Long, Long>>) picker.requireArguments().getParcelable("DATE_SELECTOR_KEY")).setSelection(
                new Pair<>(LocalDate.parse(from).toEpochDay() * 86_400_000L, LocalDate.parse(to).toEpochDay() * 86_400_000L));
        picker.requireDialog().findViewById(R.id.confirm_button).performClick();
        if (sections.length > 0) {
            activity.findViewById(R.id.classes).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            AllClassesActivity classes = Robolectric.buildActivity(AllClassesActivity.class, intent).setup().get();
            ListView list = classes.findViewById(R.id.section_list);
            // Waits for the chooser's four sections to arrive from the server before picking any.
            await(() -> list.getCount() == 4);
            classes.findViewById(R.id.all_classes).performClick();
            for (int i : sections) list.performItemClick(null, i, i);
            classes.findViewById(R.id.done).performClick();
            // Robolectric does not hand the result back by itself, so the chooser's result intent
            // is delivered to the screen under the SECTION_LIST request code.
            shadowOf(activity).receiveResult(intent, Constants.Requests.SECTION_LIST, shadowOf(classes).getResultIntent());
        }
        activity.findViewById(R.id.load_assignments).performClick();
    }

    @Test
    public void filtersByTodayThenByDateRangeAndSections() {
        // Only the seed assignment moved to today shows, and its pk is 1.
        AssignmentsActivity activity = open(true);
        assertEquals(1, adapter(activity).getItem(0).getPk());
        load(activity, "2026-02-01", "2026-02-28", 0, 1);
        // Sections 0 and 1 hold eight of the February assignments, and the summary texts name them
        // VI-A and VI-B.
        await(() -> adapter(activity).getCount() == 8);
        assertEquals("1 Feb - 28 Feb, 2026", ((TextView) activity.findViewById(R.id.date_range_text_small)).getText().toString());
        assertEquals("VI-A, VI-B", ((TextView) activity.findViewById(R.id.sections_text_small)).getText().toString());
    }

    @Test
    public void pagesAndShowsTheEmptyView() {
        AssignmentsActivity activity = open(false);
        await(() -> emptyView(activity) != null);
        load(activity, "2026-02-01", "2026-02-28");
        // The same range without a section filter fills a first page of ten; the range has 15 in
        // all, so the next page adds five.
        await(() -> adapter(activity).getCount() == 10);
        assertNull(emptyView(activity));
        scrollToTheEnd(activity);
        await(() -> adapter(activity).getCount() == 15);
    }

    /** Lays the list out tall enough to show every row, which asks for the next page. */
    private static void scrollToTheEnd(AssignmentsActivity activity) {
        View list = activity.findViewById(R.id.assignment_list);
        // EXACTLY forces a 4000 by 4000 px size, whatever the list's layout params ask for.
        int size = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 4000, 4000);
    }

    @Test
    public void aFailedPageIsReported() {
        AssignmentsActivity activity = open(false);
        load(activity, "2026-02-01", "2026-02-28");
        await(() -> adapter(activity).getCount() == 10);
        server.stop();
        scrollToTheEnd(activity);
        // String.valueOf turns a missing toast into the text null, so the condition stays false
        // instead of throwing a NullPointerException while no toast exists yet.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to connect"));
    }

    @Test
    public void aLoadWhileTheFirstPageIsOnItsWayShowsOnlyTheNewRows() {
        assignments().get(0).getAsJsonObject().addProperty("date", LocalDate.now(ZoneOffset.UTC).toString());
        signInAsStaff();
        AssignmentsActivity activity;
        Dialog progress;
        // Opening the screen starts its today-only load, and the range load is sent inside the
        // same block, which holds the server object's monitor, so both requests are made before
        // the test lets go of it.
        synchronized (server) {
            activity = Robolectric.buildActivity(AssignmentsActivity.class).setup().get();
            progress = ShadowDialog.getLatestDialog();
            load(activity, "2026-02-01", "2026-02-28");
        }
        AssignmentsActivity loaded = activity;
        await(() -> !progress.isShowing() && adapter(loaded).getCount() >= 10);
        // Exactly ten: if the today row from the first load were added to the range's first page,
        // the count would be eleven.
        assertEquals(10, adapter(activity).getCount());
    }

    @Test
    public void deleteConfirmsThenReloadsTheList() {
        AssignmentsActivity activity = open(true);
        // A long press asks for confirmation, and the positive button sends the delete.
        row(activity, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A second dialog follows once the server has answered; by then the seed's 15 assignments
        // are down to 14.
        await(() -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals(14, assignments().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming that dialog reloads today's list, which is now empty.
        await(() -> emptyView(activity) != null);
        assertEquals(0, adapter(activity).getCount());
    }

    @Test
    public void addRefusesAnEmptyTitleThenAddsAndEdits() {
        AssignmentsActivity activity = open(true);
        activity.findViewById(R.id.add_assignment).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("ask_teacher", false));
        AddOrEditAssignmentActivity add = Robolectric.buildActivity(AddOrEditAssignmentActivity.class, intent).setup().get();
        add.findViewById(R.id.save_button).performClick();
        assertEquals("Please enter a title.", ShadowToast.getTextOfLatestToast());
        // An empty title is refused with a toast before any request, and the editor stays open.
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.title_input)).setText("Essay");
        add.findViewById(R.id.save_button).performClick();
        await(add::isFinishing);
        // The new assignment is appended after the 15 seed entries, at index 15.
        assertEquals("Essay", assignments().get(15).getAsJsonObject().get("title").getAsString());

        // A plain tap opens the same editor for that row, and saving changes the first seed entry
        // in place.
        row(activity, 0).performClick();
        AddOrEditAssignmentActivity edit = Robolectric.buildActivity(AddOrEditAssignmentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.title_input)).setText("Maths test");
        edit.findViewById(R.id.save_button).performClick();
        await(edit::isFinishing);
        assertEquals("Maths test", assignments().get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void permissionFlagsHideAddEditAndDelete() {
        // These flags sit in the staff context that the server returns at sign-in, so they are
        // switched off before open signs in.
        JsonObject flags = server.state().getAsJsonObject("contexts").getAsJsonObject("staff")
                .getAsJsonObject("permissions").getAsJsonObject("assignments");
        for (String flag : new String[]{"add_allowed", "edit_allowed", "delete_allowed"}) flags.addProperty(flag, false);
        AssignmentsActivity activity = open(true);
        assertEquals(View.GONE, activity.findViewById(R.id.add_assignment).getVisibility());
        View row = row(activity, 0);
        // Without edit and delete rights, the row takes neither a tap nor a long press.
        assertFalse(row.isClickable() || row.isLongClickable());
    }
}
