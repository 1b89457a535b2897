/*
 * Declares nothing itself; all its behaviour is inherited from BaseActivity.
 */
package com.renrira.ssms;

import com.renrira.ssms.base.BaseActivity;

public class StudentsSyllabusActivity extends BaseActivity {
}
