/*
 * Declares a screen that adds nothing to BaseActivity; everything is inherited.
 */
package com.renrira.ssms.onlinelecture;

import com.renrira.ssms.base.BaseActivity;

public class LectureSummaryActivity extends BaseActivity {
}
