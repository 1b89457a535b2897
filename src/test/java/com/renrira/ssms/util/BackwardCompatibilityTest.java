package com.renrira.ssms.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.renrira.ssms.app.helper.CacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Users stored in the old single "user_list" entry are moved to one entry per user at start. */
@RunWith(RobolectricTestRunner.class)
public class BackwardCompatibilityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String oldUser(long pk, long userPk, String role, String token, boolean withSchool) {
        return "\"" + userPk + "\":{\"pk\":" + pk + ",\"user_pk\":" + userPk + ",\"role\":\"" + role
                + "\",\"token\":\"" + token + "\"" + (withSchool ? ",\"school\":{\"pk\":3,\"name\":\"Old School\"}" : "") + "}";
    }

    @Test
    public void oldUsersBecomeCachedUsersAndTheSelectedOneIsCurrent() {
        PreferencesUtil.writeString(app, "user_list", "{" + oldUser(1, 101, "staff", "t1", true) + ","
                + oldUser(7, 201, "student", "t2", true) + "}");
        PreferencesUtil.writeString(app, "selected_user_list", "201");

        Util.maintainBackwardCompatibility(app, app.getPackageName());

        assertEquals("t2", Util.getUser(app).getToken());
        assertEquals("student", Util.getUser(app).getRole());
        assertEquals(2, CacheHelper.getUserList(app).size());
        assertNull(PreferencesUtil.readString(app, "user_list", null));
        assertNull(PreferencesUtil.readString(app, "selected_user_list", null));
    }

    @Test
    public void aBrokenOldEntryLeavesTheOldDataForTheNextStart() {
        PreferencesUtil.writeString(app, "user_list", "{" + oldUser(1, 101, "staff", "t1", false) + "}");
        PreferencesUtil.writeString(app, "selected_user_list", "101");

        Util.maintainBackwardCompatibility(app, app.getPackageName());

        assertNotNull(PreferencesUtil.readString(app, "user_list", null));
        assertEquals(0, CacheHelper.getUserList(app).size());
    }
}
