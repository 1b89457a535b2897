package com.renrira.ssms.attendance.staff;

import com.renrira.ssms.base.BaseActivity;

/**
 * Screen class extending BaseActivity that adds no behaviour of its own.
 */
public class StaffLeaveRequestActivity extends BaseActivity {
}
