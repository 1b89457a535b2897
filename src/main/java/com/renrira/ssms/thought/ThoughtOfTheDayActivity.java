/*
 * An activity with no members of its own, so it runs only BaseActivity's code.
 */
package com.renrira.ssms.thought;

import com.renrira.ssms.base.BaseActivity;

public class ThoughtOfTheDayActivity extends BaseActivity {
}
