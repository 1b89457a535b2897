/*
 * Checks that FileUtility.open follows the signed-in user's pdf_viewer setting. With inbuilt it
 * starts the in-app viewer with the uri and title as extras. With external it starts an
 * ACTION_VIEW intent carrying the data and type.
 */
package com.renrira.ssms.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.renrira.ssms.AppTest;
import com.renrira.ssms.LoginActivity;
import com.renrira.ssms.common.PdfViewerActivity;

import org.junit.Test;

public class FileUtilityTest extends AppTest {

    /**
     * Only the started intent is inspected, so no file needs to exist at this uri.
     */
    private final Uri pdf = Uri.parse("content://com.renrira.eduCare.gdgoenkasirsa.fileprovider/cache/fee.pdf");

    private Intent openWith(String pdfViewer) {
        // Clears the preferences named after the package, so the second call in a test signs in
        // again and reads the new setting instead of keeping the first call's.
        app.getSharedPreferences(app.getPackageName(), 0).edit().clear().commit();
        server.state().getAsJsonObject("contexts").getAsJsonObject("staff").getAsJsonObject("settings")
                .getAsJsonObject("general_setting").addProperty("pdf_viewer", pdfViewer);
        // The setting is changed on the server before signing in, so the context fetched at
        // sign-in carries it.
        LoginActivity activity = signInAsStaff();
        FileUtility.open(activity, pdf, "application/pdf", "Fee receipt");
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void openUsesTheInAppViewerOrTheExternalOneBySetting() {
        Intent inApp = openWith("inbuilt");
        assertEquals(PdfViewerActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals(pdf, inApp.getParcelableExtra("uri"));
        assertEquals("Fee receipt", inApp.getStringExtra("title"));

        Intent external = openWith("external");
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(pdf, external.getData());
        assertEquals("application/pdf", external.getType());
    }
}
