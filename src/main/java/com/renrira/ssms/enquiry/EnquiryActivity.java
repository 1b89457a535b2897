/*
 * Declares a screen whose whole behaviour comes from BaseActivity, unchanged here.
 */
package com.renrira.ssms.enquiry;

import com.renrira.ssms.base.BaseActivity;

public class EnquiryActivity extends BaseActivity {
}
