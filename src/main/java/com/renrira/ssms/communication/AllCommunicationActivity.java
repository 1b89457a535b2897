/*
 * Empty subclass; everything it shows comes from BaseActivity.
 */
package com.renrira.ssms.communication;

import com.renrira.ssms.base.BaseActivity;

public class AllCommunicationActivity extends BaseActivity {
}
