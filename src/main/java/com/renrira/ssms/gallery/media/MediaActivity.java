/*
 * Declares a screen that inherits everything from BaseActivity and adds nothing.
 */
package com.renrira.ssms.gallery.media;

import com.renrira.ssms.base.BaseActivity;

public class MediaActivity extends BaseActivity {
}
