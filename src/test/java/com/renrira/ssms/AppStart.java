/*
 * start shows the launcher screen and then loops: follow builds whichever activity the current one
 * started, and the loop ends at the first screen that starts nothing. The login screen is filled
 * in and submitted, and the run waits until it starts another activity. Every other screen gets
 * three seconds before it is printed. Each shown screen is printed as its visible text, plus the
 * latest dialog if it is open, and saved as a numbered 1080 by 1920 PNG.
 */
package com.renrira.ssms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example (not a test): starts the server stand-in, launches the launcher screen, signs
 * in through the login form as the seeded staff user, follows each screen that opens and prints
 * what it shows, with a screenshot of each under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    private int screen;

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in at " + server.baseUrl());
        Activity activity = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        while ((activity = follow(activity)) != null) {
            if (activity instanceof LoginActivity) {
                show(activity);
                System.out.println("-> signing in as staff / staff123");
                ((TextView) activity.findViewById(R.id.user_name)).setText("staff");
                ((TextView) activity.findViewById(R.id.password)).setText("staff123");
                activity.findViewById(R.id.sign_in).performClick();
                Activity login = activity;
                // peekNextStartedActivity leaves the intent in place, so the loop's next follow
                // call can still take it.
                await(() -> shadowOf(login).peekNextStartedActivity() != null);
            } else {
                long end = System.currentTimeMillis() + 3000;
                // A fixed three-second wait with no condition gives the screen's asynchronous work
                // time to finish or to start the next activity before printing.
                await(() -> System.currentTimeMillis() > end);
                show(activity);
            }
        }
    }

    /** Starts the screen that the activity started, if any. */
    private Activity follow(Activity from) {
        // getNextStartedActivity removes the intent, so each started activity is followed only
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        // setup drives the activity through create, start and resume, so its views exist before
        // they are printed.
        return Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity show(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        screenshot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        return activity;
    }

    private static void print(View view, String indent) {
        // A hidden view hides its whole subtree, so none of its children are visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the same indent, so the printout is flat rather than showing
                // nesting.
                print(group.getChildAt(i), indent);
            }
        }
    }

    private void screenshot(View view, String name) {
        try {
            // The decor view is measured and laid out at a fixed 1080 by 1920 before drawing, so
            // the bitmap and the view have the same size.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // The pre-incremented counter numbers files in display order; a third screen shown,
            // say LoginActivity, becomes 03-LoginActivity.png.
            File file = new File("target/screens", String.format("%02d-%s.png", ++screen, name));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (screenshot " + file + ")");
        } catch (Exception e) {
            // A screenshot failure is printed and swallowed, so the walk through the screens
            // continues.
            System.out.println("  (no screenshot: " + e + ")");
        }
    }
}
