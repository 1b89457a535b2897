package com.renrira.ssms.student;

import com.renrira.ssms.base.BaseActivity;

public class StudentListFor360ViewActivity extends BaseActivity {
}
