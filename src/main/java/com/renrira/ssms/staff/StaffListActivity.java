package com.renrira.ssms.staff;

import com.renrira.ssms.base.BaseActivity;

public class StaffListActivity extends BaseActivity {
}
