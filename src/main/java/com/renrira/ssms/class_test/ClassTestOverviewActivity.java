/*
 * Empty subclass whose screen and behavior are exactly what BaseActivity provides.
 */
package com.renrira.ssms.class_test;

import com.renrira.ssms.base.BaseActivity;

public class ClassTestOverviewActivity extends BaseActivity {
}
