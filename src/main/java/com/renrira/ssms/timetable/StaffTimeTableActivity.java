/*
 * An activity with no code of its own; it behaves exactly like BaseActivity.
 */
package com.renrira.ssms.timetable;

import com.renrira.ssms.base.BaseActivity;

public class StaffTimeTableActivity extends BaseActivity {
}
