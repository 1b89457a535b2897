/*
 * Declares a screen that adds nothing to BaseActivity; everything is inherited.
 */
package com.renrira.ssms.downloads;

import com.renrira.ssms.base.BaseActivity;

public class AllDownloadsActivity extends BaseActivity {
}
