/*
 * Drives the app's callback classes against the test server with requests that must fail: a bad
 * token, a stopped server and a missing record. Each callback writes into an AtomicReference that
 * the test polls with await, because results arrive off the calling path. Success paths store a
 * marker or raise an AssertionError, so an unexpected success is caught. Stopping the server turns
 * every later request into a connection error, so the order of steps inside a test matters.
 */
package com.renrira.ssms.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.renrira.ssms.AppTest;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.extended.CallbackHandlerImpl;
import com.renrira.ssms.extended.DataCallback;
import com.renrira.ssms.model.ZResponse;
import com.renrira.ssms.staff.service.StaffService;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.util.CallbackHandler;
import com.renrira.ssms.util.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** Each callback reports an unsuccessful envelope, an HTTP error and a network error as a failure. */
public class CallbackFailureTest extends AppTest {

    /**
     * Returns the first failure delivered to the callback; a success raises an AssertionError.
     */
    private Throwable reInitialiseFailure(String token) {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        User.reInitialise(app, token, null, null, new Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                throw new AssertionError("unexpected success");
            }

            @Override
            public void onFailure(Throwable throwable) {
                failure.set(throwable);
            }
        });
        await(() -> failure.get() != null);
        return failure.get();
    }

    @Test
    public void entityCallsReportHttpAndNetworkErrors() {
        // A rejected token comes back as a failure carrying the server's "Invalid token" message;
        // once the server is stopped, the same call fails with ConnectException.
        assertEquals("Invalid token", reInitialiseFailure("no-such-token").getMessage());
        server.stop();
        assertTrue(reInitialiseFailure("no-such-token") instanceof ConnectException);
    }

    @Test
    public void envelopeCallbacksReportUnsuccessfulAnswers() {
        AtomicReference<Object> failed = new AtomicReference<>();
        // The dashboard call with a bad token reaches CallbackHandlerImpl's response overload with
        // a 401, and the server's message is also shown as a toast.
        ServiceLoader.createService(StaffService.class).dashboard("mobile", "no-such-token")
                .enqueue(new CallbackHandlerImpl<JsonObject>(app, true, true, JsonObject.class) {
                    protected void failure(Throwable error) { failed.set(error); }

                    protected void failure(Response<ZResponse> response) { failed.set(response); }

                    protected void success(JsonObject result) { failed.set("success"); }
                });
        await(() -> failed.get() != null);
        assertEquals(401, ((Response<?>) failed.get()).code());
        assertEquals("Invalid token", ShadowToast.getTextOfLatestToast());

        // Resets the holder so the next await waits for the second call rather than seeing the
        // first result.
        failed.set(null);
        // CallbackHandler reports the same 401 through its ResponseBody-typed overload.
        ServiceLoader.createService(AppService.class).sessionWiseFeeDue("mobile", "no-such-token")
                .enqueue(new CallbackHandler<JsonObject>(app, false, JsonObject.class) {
                    protected void failure(Throwable t) { failed.set(t); }

                    protected void failure(Response<ResponseBody> response) { failed.set(response); }

                    protected void success(JsonObject result) { failed.set("success"); }
                });
        await(() -> failed.get() != null);
        assertEquals(401, ((Response<?>) failed.get()).code());
    }

    @Test
    public void dataCallbackReportsAnEnvelopeThatSaysNo() {
        signInAsStaff();
        String token = Util.getUser(app).getToken();
        AtomicReference<Object> failed = new AtomicReference<>();
        // Deleting a circular pk that does not exist gives an answer whose envelope says no, so
        // DataCallback calls failure(Response) and toasts "No circular found".
        ServiceLoader.createService(AppService.class).circularDeletion("mobile", token, "[99999]")
                .enqueue(new DataCallback<JsonObject>(app) {
                    protected void failure(Throwable throwable) { failed.set(throwable); }

                    protected void failure(Response<JsonObject> response) { failed.set(response); }

                    protected void success(Response<JsonObject> response) { failed.set("success"); }
                });
        await(() -> failed.get() != null);
        assertTrue(failed.get() instanceof Response);
        assertEquals("No circular found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repositoryAdaptersShowAFailureInsteadOfHandingItOn() {
        signInAsStaff();
        AppServiceRepository repository = new AppServiceRepository(app);
        repository.checkVisitor(999, 1, 1, ok -> { throw new AssertionError("handed on"); });
        await(() -> "Visitor not found".equals(ShadowToast.getTextOfLatestToast()));
        server.stop();
        repository.fetchReligions(list -> { throw new AssertionError("handed on"); });
        await(() -> ShadowToast.shownToastCount() == 2);
    }
}
