/*
 * Tests the staff photo screen's handling of crop results by calling onActivityResult with UCrop's
 * request code, without running the crop UI. start signs in as staff and launches the screen with
 * the extras the profile screen sends. On a good result, the cropped file is uploaded, the cached
 * user's photo becomes the URL the server stored, and the staff dashboard starts. A crop error and
 * a result file that does not exist each end in a toast, and the latest dialog is not showing.
 */
package com.renrira.ssms.ucrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renrira.ssms.AppTest;
import com.renrira.ssms.dashboard.StaffDashboardActivity;
import com.renrira.ssms.util.Util;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class UpdateStaffImageActivityTest extends AppTest {

    private UpdateStaffImageActivity start() {
        signInAsStaff();
        Intent intent = new Intent(app, UpdateStaffImageActivity.class)
                .putExtra("editable", true).putExtra("update_for_current_staff", true).putExtra("staff_user_pk", 101L);
        return Robolectric.buildActivity(UpdateStaffImageActivity.class, intent).setup().get();
    }

    @Test
    public void croppedImageIsUploadedAndBecomesTheCachedUsersPhoto() throws Exception {
        UpdateStaffImageActivity activity = start();
        File jpeg = new File(activity.getCacheDir(), "SampleCropImage.jpg");
        // Writes a few bytes to the file the result points at, so there is a file to copy and
        // upload.
        Files.write(jpeg.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        activity.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(jpeg)));
        // The signed-in user's photo before upload; a change away from it marks that the upload
        // finished and the cached user was updated.
        String seeded = "files/staff-101.jpg";
        await(() -> !seeded.equals(Util.getUser(app).getPhoto()));
        String url = server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("photo").getAsString();
        assertEquals(url, Util.getUser(app).getPhoto());
        assertEquals(StaffDashboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cropErrorAndAFailedCopyShowTheirMessage() {
        UpdateStaffImageActivity activity = start();
        activity.onActivityResult(UCrop.REQUEST_CROP, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new Throwable("Image too small")));
        assertEquals("Image too small", ShadowToast.getTextOfLatestToast());

        File missing = new File(activity.getCacheDir(), "SampleCropImage.jpg");
        activity.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(missing)));
        // The toast for the failed copy names the path of the file that could not be read.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(missing.getPath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
