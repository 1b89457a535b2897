/*
 * Sends a menu entry through Gson and then through an Intent parcel, and checks that its target
 * screen class and icon survive both trips.
 */
package com.renrira.ssms.app.model;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;

import com.google.gson.Gson;
import com.renrira.ssms.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppMenuTest {

    @Test
    public void aMenuReadBackFromJsonCrossesAParcelWithItsScreen() {
        // Going through JSON first means the parcelled object is one rebuilt by Gson, not the
        // constant itself.
        AppMenu restored = new Gson().fromJson(new Gson().toJson(AppMenu.NEWS), AppMenu.class);
        Parcel parcel = Parcel.obtain();
        new Intent().putExtra("menu", restored).writeToParcel(parcel, 0);
        // Rewinds the parcel so that reading starts from the bytes just written.
        parcel.setDataPosition(0);
        AppMenu received = Intent.CREATOR.createFromParcel(parcel).getParcelableExtra("menu", AppMenu.class);
        assertEquals(NewsActivity.class, received.getTargetActivityClass());
        assertEquals(AppMenu.NEWS.getIconDrawable(), received.getIconDrawable());
    }
}
