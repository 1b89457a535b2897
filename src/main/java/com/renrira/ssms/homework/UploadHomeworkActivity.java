/*
 * Declares a screen whose whole behaviour comes from BaseActivity, unchanged here.
 */
package com.renrira.ssms.homework;

import com.renrira.ssms.base.BaseActivity;

public class UploadHomeworkActivity extends BaseActivity {
}
