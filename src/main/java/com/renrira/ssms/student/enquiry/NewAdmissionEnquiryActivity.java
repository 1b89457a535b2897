/*
 * An activity that declares nothing of its own; all of its behaviour comes from BaseActivity.
 */
package com.renrira.ssms.student.enquiry;

import com.renrira.ssms.base.BaseActivity;

public class NewAdmissionEnquiryActivity extends BaseActivity {
}
