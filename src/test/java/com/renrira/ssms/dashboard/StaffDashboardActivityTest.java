/*
 * Robolectric tests of the staff dashboard, driven by the JSON state that the test server answers
 * from. Each test edits that state first, signs in as staff and builds the activity, then waits
 * for the asynchronously loaded widgets before it inspects views, dialogs or the state the app
 * wrote back. The openMenu helper is shared with the student grid test. It walks the two-step
 * navigation from a menu group to the menu grid of the sheet that opens, and reads which activity
 * was started. Dialog checks read ShadowDialog's latest dialog, so each check comes right after
 * the action that shows that dialog.
 */
package com.renrira.ssms.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrira.ssms.AppTest;
import com.renrira.ssms.R;
import com.renrira.ssms.circulars.StaffCircularActivity;
import com.renrira.ssms.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

public class StaffDashboardActivityTest extends AppTest {

    /**
     * Signs in before the build so the dashboard starts with a staff user stored. setup() takes
     * the activity through create, start and resume.
     */
    private StaffDashboardActivity open() {
        signInAsStaff();
        return Robolectric.buildActivity(StaffDashboardActivity.class).setup().get();
    }

    /**
     * Widgets arrive after a server round trip, so callers wait until the container has children.
     * This also marks the point where the attendance and version dialogs have been shown.
     */
    private static ViewGroup awaitWidgets(Activity dashboard) {
        ViewGroup widgets = dashboard.findViewById(R.id.widget_container);
        await(() -> widgets.getChildCount() > 0);
        return widgets;
    }

    /**
     * Reads the title of a shown AlertDialog through its alertTitle view.
     */
    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    /** Taps a menu group of the dashboard, then a menu of the sheet it opens; answers the screen started. */
    static String openMenu(Activity dashboard, int group, int menu) {
        ((GridView) dashboard.findViewById(R.id.menu_group_view)).performItemClick(null, group, group);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.menu_grid)).performItemClick(null, menu, menu);
        // getNextStartedActivity consumes the recorded intent, so each call reports the next start
        // after the one before it. The group and menu positions are passed as both position and id
        // to performItemClick.
        return shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheQuickMenusGroupsWidgetsAndBadgeFromTheServer() {
        // Copies every menu id of the staff context into quick_menus, so the quick menu row should
        // hold one child per menu.
        JsonArray quickMenus = new JsonArray();
        for (JsonElement menu : server.state().getAsJsonObject("contexts").getAsJsonObject("staff").getAsJsonArray("menus")) {
            quickMenus.add(menu.getAsJsonObject().get("id"));
        }
        server.state().getAsJsonObject("contexts").getAsJsonObject("staff").add("quick_menus", quickMenus);
        StaffDashboardActivity dashboard = open();
        // 21 widgets and 7 menu groups are what the default state yields; the registry test also
        // expects 21 widgets from the same widget list.
        assertEquals(21, awaitWidgets(dashboard).getChildCount());
        assertEquals(quickMenus.size(), ((ViewGroup) dashboard.findViewById(R.id.quick_menus)).getChildCount());
        assertEquals(7, ((GridView) dashboard.findViewById(R.id.menu_group_view)).getAdapter().getCount());
        // The badge count is read back from preferences, where the dashboard stored it from the
        // server answer.
        assertEquals(3, PreferencesUtil.getNotificationBadgeValue(dashboard));
    }

    @Test
    public void aGroupTapThenAMenuTapOpensTheMenusScreen() {
        StaffDashboardActivity dashboard = open();
        awaitWidgets(dashboard);
        // Under the default state, group 1, menu 0 leads to the staff circular screen.
        assertEquals(StaffCircularActivity.class.getName(), openMenu(dashboard, 1, 0));
    }

    @Test
    public void attendancePromptPostsTheChosenStatusThenShowsSuccess() {
        awaitWidgets(open());
        // With no attendance recorded for today, the latest dialog after load is the attendance
        // prompt, a single-choice list.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getListView().performItemClick(null, 1, 1);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !prompt.isShowing());
        // Choosing list position 1 and confirming makes the server store "Half Day" under
        // attendance, then user 101, then today's ISO date.
        assertEquals("Half Day", server.state().getAsJsonObject("attendance").getAsJsonObject("101")
                .getAsJsonObject(LocalDate.now().toString()).get("status").getAsString());
        assertEquals("Your attendance is marked as Half Day", title(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void alertsShowInsteadOfThePromptWhenMarkedNotAskedOrNotAllowed() {
        // Three runs, each on a fresh dashboard. Each step undoes the previous blocker before it
        // adds the next, so exactly one condition blocks the prompt per run: marking switched off
        // in settings, self-marking not permitted, or today already recorded as Present.
        JsonObject staff = server.state().getAsJsonObject("contexts").getAsJsonObject("staff");
        JsonObject setting = staff.getAsJsonObject("settings").getAsJsonObject("attendance_setting");
        JsonObject permissions = staff.getAsJsonObject("permissions");
        setting.addProperty("mark_attendance", false);
        assertAlertsShown();
        setting.addProperty("mark_attendance", true);
        permissions.addProperty("mark_self_attendance", false);
        assertAlertsShown();
        permissions.addProperty("mark_self_attendance", true);
        server.state().getAsJsonObject("attendance").add("101",
                JsonParser.parseString("{\"" + LocalDate.now() + "\": {\"status\": \"Present\"}}"));
        assertAlertsShown();
    }

    private void assertAlertsShown() {
        awaitWidgets(open());
        assertEquals("Alerts", title(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void versionDialogForcesTheUpdateOrLoadsTheDashboardOnCancel() {
        // With a minimum version of 3150, the dialog that appears cannot be cancelled, and its
        // positive button opens the market page for this package.
        JsonObject user = server.state().getAsJsonArray("users").get(0).getAsJsonObject();
        user.addProperty("latest_app_version", 3200);
        user.addProperty("min_required_version", 3150);
        StaffDashboardActivity dashboard = open();
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(forced).isCancelable());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> true);
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(dashboard).getNextStartedActivity().getDataString());

        // Only the minimum is lowered; the latest stays at 3200, so a dismissible dialog still
        // appears, and its negative button lets the widgets load.
        user.addProperty("min_required_version", 0);
        dashboard = open();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(21, awaitWidgets(dashboard).getChildCount());
    }
}
