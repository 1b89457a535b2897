/*
 * Unit tests of NotificationHandler.getNewIntent, which turns a push notification type and payload
 * into what the app should open for the stored user. The tests expect an Intent for a screen, and
 * null for an unknown type or a type the user's menus or permissions do not allow. A student
 * birthday wish yields a Map, and a staff birthday greeting some other object. Menus and
 * permissions come from the server state read at sign-in, so edits must come before signInAsStaff
 * or signInAsStudent.
 */
package com.renrira.ssms.pushnotificatons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrira.ssms.AppTest;
import com.renrira.ssms.attendance.staff.LeavesActivity;
import com.renrira.ssms.circulars.CircularActivity;
import com.renrira.ssms.circulars.StaffCircularActivity;
import com.renrira.ssms.communication.SMSInboxActivity;
import com.renrira.ssms.communication.SMSInboxDetailActivity;
import com.renrira.ssms.exam.ReportCardActivity;
import com.renrira.ssms.onlinetest.dialog.DialogOnlineTestDetail;
import com.renrira.ssms.util.Util;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

public class NotificationHandlerTest extends AppTest {

    private Object handle(String type, Map<String, String> payload) {
        // Passes the currently stored user, so the role chosen at sign-in decides which rules
        // apply.
        return NotificationHandler.getNewIntent(app, Util.getUser(app), type, payload);
    }

    private static String target(Object result) {
        // Casts to Intent, so any other kind of answer fails the test with a ClassCastException.
        return ((Intent) result).getComponent().getClassName();
    }

    @Test
    public void staffNotificationsOpenTheirScreenOrAreDenied() {
        signInAsStaff();
        assertEquals(StaffCircularActivity.class.getName(), target(handle("Circular", null)));
        // With an sms_pk in the payload the detail screen opens and carries that pk as a string
        // extra; without a payload the inbox list opens.
        Object sms = handle("SMS", Collections.singletonMap("sms_pk", "9"));
        assertEquals(SMSInboxDetailActivity.class.getName(), target(sms));
        assertEquals("9", ((Intent) sms).getStringExtra("sms_pk"));
        assertEquals(SMSInboxActivity.class.getName(), target(handle("SMS", null)));
        // The default staff context has no Leaves menu, so a leave request maps to null; the next
        // test adds the menu and gets the screen.
        assertNull(handle("LeaveRequest", null));
        assertNull(handle("NoSuchType", null));
        Object greeting = handle("Teacher Birthday Wish", null);
        // The greeting result is neither null nor an Intent, String or Boolean, so it is some
        // other object.
        assertFalse(greeting == null || greeting instanceof Intent || greeting instanceof String || greeting instanceof Boolean);
    }

    @Test
    public void staffReportCardAndLeaveRequestOpenTheirScreensWhenGranted() {
        JsonArray menus = server.state().getAsJsonObject("contexts").getAsJsonObject("staff").getAsJsonArray("menus");
        // Adds menus whose id and label are "Report Card" and "Leaves" before sign-in, so the
        // staff context read at sign-in contains them.
        for (String id : new String[]{"Report Card", "Leaves"}) {
            JsonObject menu = new JsonObject();
            menu.addProperty("id", id);
            menu.addProperty("label", id);
            menus.add(menu);
        }
        signInAsStaff();
        assertEquals(ReportCardActivity.class.getName(), target(handle("ReportCard", null)));
        assertEquals(LeavesActivity.class.getName(), target(handle("LeaveRequest", null)));
    }

    @Test
    public void studentNotificationsFollowThePermissions() {
        // Turning homework off for students makes a Homework notification map to null, while other
        // student types still open their screens.
        server.state().getAsJsonObject("contexts").getAsJsonObject("student")
                .getAsJsonObject("permissions").addProperty("homework_enable", false);
        signInAsStudent();
        assertNull(handle("Homework", null));
        assertEquals(CircularActivity.class.getName(), target(handle("Circular", null)));
        assertEquals(DialogOnlineTestDetail.class.getName(), target(handle("NewTestUploaded", null)));
        assertTrue(handle("Birthday wish", null) instanceof Map);
    }
}
