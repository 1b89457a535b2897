/*
 * Declares a screen with no members of its own beyond BaseActivity.
 */
package com.renrira.ssms.downloads;

import com.renrira.ssms.base.BaseActivity;

public class DownloadsActivity extends BaseActivity {
}
