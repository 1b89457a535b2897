/*
 * Declares nothing itself; all its behaviour is inherited from BaseActivity.
 */
package com.renrira.ssms.accounts;

import com.renrira.ssms.base.BaseActivity;

public class CashBookActivity extends BaseActivity {
}
