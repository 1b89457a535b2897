/*
 * An activity with no members of its own, so it behaves as BaseActivity.
 */
package com.renrira.ssms.achievements;

import com.renrira.ssms.base.BaseActivity;

public class AchievementActivity extends BaseActivity {
}
