package com.renrira.ssms.assignments;

import com.renrira.ssms.base.BaseActivity;

/**
 * Adds no members to BaseActivity's toolbar and progress helpers.
 */
public class StudentAssignmentDetailActivity extends BaseActivity {
}
