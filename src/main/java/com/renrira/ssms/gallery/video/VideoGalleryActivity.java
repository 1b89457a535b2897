/*
 * Declares a screen that adds nothing to BaseActivity; everything is inherited.
 */
package com.renrira.ssms.gallery.video;

import com.renrira.ssms.base.BaseActivity;

public class VideoGalleryActivity extends BaseActivity {
}
