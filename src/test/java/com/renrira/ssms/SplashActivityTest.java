/*
 * Checks where the launcher screen routes: to login when no user is cached, and to the staff
 * dashboard once staff has signed in.
 */
package com.renrira.ssms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.renrira.ssms.dashboard.StaffDashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTest {

    private String startedBySplash() {
        // Clears activities queued by earlier steps, such as the sign-in's dashboard start, so
        // only the splash screen's own start is read.
        shadowOf(app).clearNextStartedActivities();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherSendsAGuestToSignInAndASignedInStaffToTheDashboard() {
        assertEquals(LoginActivity.class.getName(), startedBySplash());
        signInAsStaff();
        assertEquals(StaffDashboardActivity.class.getName(), startedBySplash());
    }
}
