/*
 * An empty body; the activity behaves exactly as BaseActivity.
 */
package com.renrira.ssms.competition;

import com.renrira.ssms.base.BaseActivity;

public class CompetitionTestActivity extends BaseActivity {
}
