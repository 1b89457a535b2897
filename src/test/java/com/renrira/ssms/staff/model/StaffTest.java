/*
 * Checks that Staff.meetingCredential fetches the meeting credentials for staff pk 101 with the
 * signed-in user's token. It expects two entries, the first with the shown meeting id and
 * password. The callback fills an AtomicReference that the test polls, and a failure is rethrown
 * as an AssertionError.
 */
package com.renrira.ssms.staff.model;

import static org.junit.Assert.assertEquals;

import com.renrira.ssms.AppTest;
import com.renrira.ssms.app.callback.Callback;
import com.renrira.ssms.onlinelecture.model.MeetingCredential;
import com.renrira.ssms.util.Util;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class StaffTest extends AppTest {

    @Test
    public void meetingCredentialServesTheUsersCredentials() {
        signInAsStaff();
        AtomicReference<MeetingCredential[]> got = new AtomicReference<>();
        Staff.meetingCredential(app, Util.getUser(app).getToken(), 101, new Callback<MeetingCredential[]>() {
            @Override
            public void onSuccess(MeetingCredential[] credentials) {
                got.set(credentials);
            }

            @Override
            public void onFailure(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        await(() -> got.get() != null);
        assertEquals(2, got.get().length);
        assertEquals("845 221 9087", got.get()[0].getMeeting_id());
        assertEquals("ssms01", got.get()[0].getPassword());
    }
}
