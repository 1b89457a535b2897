/*
 * Launches dashboards with the extras that a tapped notification carries and checks the outcome.
 * The cases are switching to the notified cached user and opening the circular screen, falling
 * back with a toast when that switch fails, and showing a dialog for a greeting type or denying a
 * type that has no menu. dialogShownFor and collect gather the text of every TextView in the
 * latest dialog so a test can search it.
 */
package com.renrira.ssms.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renrira.ssms.AppTest;
import com.renrira.ssms.R;
import com.renrira.ssms.circulars.StaffCircularActivity;
import com.renrira.ssms.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.HashMap;

/** A tapped notification starts the root screen with its extras; it opens the notified screen. */
public class NotificationLaunchTest extends AppTest {

    @Test
    public void notificationForAnotherCachedUserSwitchesToItAndOpensTheScreen() {
        // Gives user 101 a Present attendance entry keyed by today's date in the default zone,
        // before any sign-in.
        JsonObject today = new JsonObject();
        today.add(LocalDate.now().toString(), new JsonObject());
        today.getAsJsonObject(LocalDate.now().toString()).addProperty("status", "Present");
        server.state().getAsJsonObject("attendance").add("101", today);
        signInAsStaff();
        // The student signs in last, which makes 201 the current user, so the notification for 101
        // has to switch accounts.
        signInAsStudent();
        // Drops the activities started by the two sign-ins, so the dashboard's next start is the
        // notified screen.
        shadowOf(app).clearNextStartedActivities();

        StaffDashboardActivity dashboard = launchCircularNotificationForStaff();

        // peek leaves the intent queued; once one appears, get reads and removes it.
        await(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(StaffCircularActivity.class.getName(), opened.getComponent().getClassName());
        // The pk comes from the JSON in the notification's data extra.
        assertEquals("3", opened.getStringExtra("circular_pk"));
        assertEquals(101, Util.getUser(app).getUser_pk());
        assertEquals(6, ((ViewGroup) dashboard.findViewById(R.id.quick_menus)).getChildCount());
        // Opening the notification also clears this user's unread circular count on the server
        // after the screen starts, hence the wait.
        await(() -> server.state().getAsJsonObject("unread").getAsJsonObject("101").get("Circular").getAsInt() == 0);
    }

    /** Starts the staff dashboard as a tapped circular notification for the staff user 101 does. */
    private StaffDashboardActivity launchCircularNotificationForStaff() {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", "Circular");
        data.put("data", "{\"circular_pk\":\"3\"}");
        // The user pk travels as a string and org_id is the package name; the data map goes in as
        // a Serializable HashMap.
        Intent intent = new Intent(app, StaffDashboardActivity.class)
                .putExtra("user_pk_by_notification", "101")
                .putExtra("org_id", app.getPackageName())
                .putExtra("data", data);
        return Robolectric.buildActivity(StaffDashboardActivity.class, intent).setup().get();
    }

    @Test
    public void aSwitchThatFailsHidesItsProgressAndKeepsTheSignedInUser() {
        signInAsStaff();
        signInAsStudent();
        // With the server down, the switch to 101 cannot complete.
        server.stop();
        launchCircularNotificationForStaff();
        await(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The student, 201, stays signed in.
        assertEquals(201, Util.getUser(app).getUser_pk());
    }

    private String dialogShownFor(String type) {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("title", "Happy birthday");
        data.put("message", "Best wishes from the school");
        // No user pk is given, so the data alone decides which dialog the student dashboard shows.
        Robolectric.buildActivity(StudentGridDashboardActivity.class,
                new Intent(app, StudentGridDashboardActivity.class).putExtra("data", data)).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // TextView is checked first because buttons are TextViews too; the bar between texts keeps
        // adjacent strings from running together into a false match.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void aGreetingShowsTheInfoDialogAndATypeWithoutMenuIsDenied() {
        signInAsStudent();
        String greeting = dialogShownFor("Birthday wish");
        assertTrue(greeting.contains("Happy birthday") && greeting.contains("Best wishes from the school"));
        // StaffLeaveRequest has no menu for a student, so the dialog says access is denied.
        assertTrue(dialogShownFor("StaffLeaveRequest").contains("Access Denied."));
    }
}
