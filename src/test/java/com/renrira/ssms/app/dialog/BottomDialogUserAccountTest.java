/*
 * Checks account switching from the dashboard's account dialog. After two sign-ins both users are
 * cached, and the toolbar's user icon opens a dialog listing them. Tapping the other account makes
 * it the current user and starts that user's dashboard.
 */
package com.renrira.ssms.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.renrira.ssms.AppTest;
import com.renrira.ssms.R;
import com.renrira.ssms.dashboard.StaffDashboardActivity;
import com.renrira.ssms.dashboard.StudentGridDashboardActivity;
import com.renrira.ssms.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BottomDialogUserAccountTest extends AppTest {

    @Test
    public void tappingAnotherCachedAccountSwitchesToItAndRestartsTheDashboard() {
        signInAsStaff();
        // Signing in twice leaves the student as the current user with both accounts cached, which
        // is why the list below must hold two rows.
        signInAsStudent();
        StudentGridDashboardActivity dashboard = Robolectric.buildActivity(StudentGridDashboardActivity.class).setup().get();
        ((Toolbar) dashboard.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.user_image, 0);
        ViewGroup users = ShadowDialog.getLatestDialog().findViewById(R.id.user_list);
        assertEquals(2, users.getChildCount());
        // Row 0 is expected to be the staff account, cached first; the switch finishes
        // asynchronously, so the role is polled.
        users.getChildAt(0).performClick();
        await(() -> "staff".equals(Util.getUser(app).getRole()));
        assertEquals(StaffDashboardActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
