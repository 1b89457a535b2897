package com.renrira.ssms.assignments;

import com.renrira.ssms.base.BaseActivity;

/**
 * Declares nothing beyond what BaseActivity provides for toolbar and progress.
 */
public class StudentAssignmentsActivity extends BaseActivity {
}
