/*
 * Declares a screen with an empty body; BaseActivity supplies all behaviour.
 */
package com.renrira.ssms.onlinetest;

import com.renrira.ssms.base.BaseActivity;

public class OnlineTestDashboardActivity extends BaseActivity {
}
