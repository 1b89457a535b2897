/*
 * Checks the staff profile screen for the signed-in staff user. It shows name and father name from
 * the server, and shows the personal section while the official one, empty in the default state,
 * is gone. Tapping the photo starts the image editor with editable and current-staff flags and
 * staff pk 101.
 */
package com.renrira.ssms.staff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renrira.ssms.AppTest;
import com.renrira.ssms.R;
import com.renrira.ssms.ucrop.UpdateStaffImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyProfileActivityTest extends AppTest {

    @Test
    public void showsTheProfileHidesTheEmptyOfficialSectionAndThePhotoOpensTheEditor() {
        signInAsStaff();
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.name);
        // The name is filled only after the profile loads, so a non-empty name marks the load.
        await(() -> name.length() > 0);
        assertEquals("Anita Sharma", name.getText().toString());
        assertEquals("Ramesh Sharma", ((TextView) activity.findViewById(R.id.father_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.personal_detail_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.official_detail_layout).getVisibility());

        activity.findViewById(R.id.photo).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateStaffImageActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("editable", false) && intent.getBooleanExtra("update_for_current_staff", false));
        assertEquals(101, intent.getLongExtra("staff_user_pk", 0));
    }
}
