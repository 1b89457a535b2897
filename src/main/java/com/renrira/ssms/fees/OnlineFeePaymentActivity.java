/*
 * Declares a screen that adds no code to what BaseActivity provides.
 */
package com.renrira.ssms.fees;

import com.renrira.ssms.base.BaseActivity;

public class OnlineFeePaymentActivity extends BaseActivity {
}
