package com.renrira.ssms.attendance.student;

import com.renrira.ssms.base.BaseActivity;

/**
 * Screen class extending BaseActivity that adds no behaviour of its own.
 */
public class LeaveRequestActivity extends BaseActivity {
}
