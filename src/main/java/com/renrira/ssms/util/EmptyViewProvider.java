/*
 * The message view is found again by its tag. Repeated setEmptyView calls therefore reuse one
 * TextView and only change its text, and removeEmptyView finds that same view to take away. Both
 * methods work on the activity's android.R.id.content container.
 */
package com.renrira.ssms.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows a message in the middle of a screen whose list is empty, over the screen's content.
 */
public final class EmptyViewProvider {

    private static final String TAG = "empty_view_provider";

    public static void setEmptyView(Activity activity, String message) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView emptyView = content.findViewWithTag(TAG);
        if (emptyView == null) {
            emptyView = new TextView(activity);
            emptyView.setTag(TAG);
            // Added last, the view is drawn above the screen's existing children, and the centre
            // gravity places it in the middle of the container.
            content.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        emptyView.setText(message);
    }

    public static void removeEmptyView(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.removeView(content.findViewWithTag(TAG));
    }
}
