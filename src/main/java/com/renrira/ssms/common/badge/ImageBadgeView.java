package com.renrira.ssms.common.badge;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the menu cells (layout action_menu_item, ids icon and image).
 */
public class ImageBadgeView extends AppCompatImageView {

    /**
     * Only the two-argument constructor exists, the one layout inflation calls.
     */
    public ImageBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
