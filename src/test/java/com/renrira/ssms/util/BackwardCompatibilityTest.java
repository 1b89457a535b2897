/*
 * Builds the old preference layout by hand. It signs both users in to get tokens the server
 * accepts, wipes the app preferences, then writes the base URL, a user_list object keyed by user
 * pk, and selected_user_list naming the current user. Re-running the application's onCreate
 * performs the move. The test then checks the user cache and the removed old keys, that the splash
 * screen routes to the staff dashboard, and that the user switcher reaches the student dashboard.
 * The second test calls the migration directly with an entry lacking a school.
 */
package com.renrira.ssms.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renrira.ssms.AppTest;
import com.renrira.ssms.R;
import com.renrira.ssms.SplashActivity;
import com.renrira.ssms.app.helper.CacheHelper;
import com.renrira.ssms.dashboard.StaffDashboardActivity;
import com.renrira.ssms.dashboard.StudentGridDashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Users stored in the old single "user_list" entry are moved to one entry per user at start. */
public class BackwardCompatibilityTest extends AppTest {

    /**
     * Builds one member of the old object. For example, oldUser(1, 101, "staff", "t1", false)
     * gives "101":{"pk":1,"user_pk":101,"role":"staff","token":"t1"}, and withSchool appends a
     * school with pk 3 named "Old School".
     */
    private static String oldUser(long pk, long userPk, String role, String token, boolean withSchool) {
        return "\"" + userPk + "\":{\"pk\":" + pk + ",\"user_pk\":" + userPk + ",\"role\":\"" + role
                + "\",\"token\":\"" + token + "\"" + (withSchool ? ",\"school\":{\"pk\":3,\"name\":\"Old School\"}" : "") + "}";
    }

    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws Exception {
        // Waits for the previous screen to start its next one, then builds that activity with the
        // same intent.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    @Test
    public void oldUsersAreMigratedAtStartAndReachTheirDashboards() throws Exception {
        signInAsStaff();
        String staffToken = Util.getUser(app).getToken();
        signInAsStudent();
        String studentToken = Util.getUser(app).getToken();
        // Clearing after sign-in drops the new-format entries, so only old-format data remains,
        // while the captured tokens stay valid on the server.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().clear().commit();
        PreferencesUtil.writeString(app, Constants.URL, server.baseUrl());
        PreferencesUtil.writeString(app, "user_list", "{" + oldUser(1, 101, "staff", staffToken, true) + ","
                + oldUser(7, 201, "student", studentToken, true) + "}");
        // Selects user 101, the staff entry, as the one the splash screen should open.
        PreferencesUtil.writeString(app, "selected_user_list", "101");

        app.onCreate();
        // Both old entries become cached users, and both old keys are removed.
        assertEquals(2, CacheHelper.getUserList(app).size());
        assertNull(PreferencesUtil.readString(app, "user_list", null));
        assertNull(PreferencesUtil.readString(app, "selected_user_list", null));
        Activity dashboard = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(StaffDashboardActivity.class, dashboard.getClass());
        ViewGroup widgets = dashboard.findViewById(R.id.widget_container);
        await(() -> widgets.getChildCount() == 21);
        assertEquals(7, ((GridView) dashboard.findViewById(R.id.menu_group_view)).getAdapter().getCount());

        ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.user_image, 0);
        ViewGroup users = ShadowDialog.getLatestDialog().findViewById(R.id.user_list);
        assertEquals("Anita Sharma (current)", ((TextView) users.getChildAt(0).findViewById(R.id.label)).getText().toString());
        assertEquals("Old School", ((TextView) users.getChildAt(1).findViewById(R.id.label)).getText().toString());
        users.getChildAt(1).performClick();
        Activity student = next(dashboard);
        assertEquals(StudentGridDashboardActivity.class, student.getClass());
        assertEquals(5, ((GridView) student.findViewById(R.id.menu_group_view)).getAdapter().getCount());
    }

    @Test
    public void aBrokenOldEntryLeavesTheOldDataForTheNextStart() {
        // An entry without a school cannot be migrated: nothing is cached, and user_list stays in
        // place for a later start.
        PreferencesUtil.writeString(app, "user_list", "{" + oldUser(1, 101, "staff", "t1", false) + "}");
        PreferencesUtil.writeString(app, "selected_user_list", "101");

        Util.maintainBackwardCompatibility(app, app.getPackageName());

        assertNotNull(PreferencesUtil.readString(app, "user_list", null));
        assertEquals(0, CacheHelper.getUserList(app).size());
    }
}
