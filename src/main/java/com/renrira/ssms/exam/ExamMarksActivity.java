/*
 * Declares a screen that adds no code to what BaseActivity provides.
 */
package com.renrira.ssms.exam;

import com.renrira.ssms.base.BaseActivity;

public class ExamMarksActivity extends BaseActivity {
}
