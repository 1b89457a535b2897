/*
 * Declares a screen that adds nothing to BaseActivity; everything is inherited.
 */
package com.renrira.ssms.gallery.image;

import com.renrira.ssms.base.BaseActivity;

public class PhotoAlbumsActivity extends BaseActivity {
}
