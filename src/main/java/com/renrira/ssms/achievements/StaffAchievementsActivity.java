/*
 * Declares nothing itself; all its behaviour is inherited from BaseActivity.
 */
package com.renrira.ssms.achievements;

import com.renrira.ssms.base.BaseActivity;

public class StaffAchievementsActivity extends BaseActivity {
}
