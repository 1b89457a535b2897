package com.renrira.ssms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.renrira.ssms.util.Util;
import com.renrira.stubs.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: a fresh server stand-in from the seed for each test, the app pointed at it,
 * and sign-in through the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected SchoolServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server take any free port. Each test starts from the seed file again, so
        // changes a test makes to the server state never reach the next test.
        server = SchoolServer.start(0, Paths.get("stubs", "seed.json"));
        // This must run before any screen is built so that every request goes to this test's
        // server.
        Util.setBaseUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; answers arrive from OkHttp's threads. */
    public static void await(BooleanSupplier condition) {
        // Ten-second limit. A condition that never comes true fails the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            // Idling runs the callbacks the network threads have posted so far. The short sleep
            // gives those threads time before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs work posted in the same batch as the change that made the condition
        // true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the login form and waits until it opens the dashboard. */
    protected LoginActivity signIn(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sign_in).performClick();
        // The login screen finishes only on success. A refused sign-in makes this wait time out.
        await(login::isFinishing);
        return login;
    }

    protected LoginActivity signInAsStaff() {
        return signIn("staff", "staff123");
    }

    protected LoginActivity signInAsStudent() {
        return signIn("student", "student123");
    }
}
