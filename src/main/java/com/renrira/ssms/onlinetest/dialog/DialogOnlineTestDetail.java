/*
 * Declares a screen that adds no code to what BaseActivity provides.
 */
package com.renrira.ssms.onlinetest.dialog;

import com.renrira.ssms.base.BaseActivity;

public class DialogOnlineTestDetail extends BaseActivity {
}
