/*
 * Runs the registration service's onHandleIntent for signed-in staff user 101, then waits until
 * the server records a device under key 101 whose user_pk is that user's pk; the upload is
 * asynchronous.
 */
package com.renrira.ssms.pushnotificatons;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.renrira.ssms.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegistrationIntentServiceTest extends AppTest {

    @Test
    public void registersThisDeviceForTheSignedInUser() {
        signInAsStaff();
        Robolectric.buildService(RegistrationIntentService.class).create().get().onHandleIntent(null);
        await(() -> server.state().getAsJsonObject("devices").has("101"));
        JsonObject device = server.state().getAsJsonObject("devices").getAsJsonObject("101");
        assertEquals(101, device.getAsJsonObject("device").get("user_pk").getAsLong());
    }
}
