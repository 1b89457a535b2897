/*
 * Drives the login screen against the local server in three cases: correct credentials, a wrong
 * password and an empty field. submit fills the form and clicks without waiting, so each test
 * chooses what to wait for. The successful case uses the base class sign-in instead, which waits
 * until the login screen finishes.
 */
package com.renrira.ssms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.renrira.ssms.dashboard.StaffDashboardActivity;
import com.renrira.ssms.pushnotificatons.RegistrationIntentService;
import com.renrira.ssms.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    /**
     * Unlike signIn, this returns straight after the click, so a test can wait on a toast rather
     * than on the activity finishing.
     */
    private LoginActivity submit(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sign_in).performClick();
        return login;
    }

    @Test
    public void rightPasswordCachesTheUserRegistersTheDeviceAndOpensTheDashboard() {
        // Staff is the user with pk 101 in the seed, and the sign-in must also start the device
        // registration service before the dashboard.
        LoginActivity login = signInAsStaff();
        assertEquals("staff", Util.getUser(app).getRole());
        assertEquals(101, Util.getUser(app).getUser_pk());
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(StaffDashboardActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        submit("staff", "wrong");
        // The server's answer comes back on another thread, so the main looper is run until a
        // toast appears before its text is read.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(Util.isLoggedIn(app));
    }

    @Test
    public void emptyFieldIsRefusedWithoutCallingTheServer() {
        LoginActivity login = submit("staff", "");
        // There is no wait here: the refusal toast is expected to be set by the click itself,
        // before any request.
        assertEquals("Enter your user name and password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
