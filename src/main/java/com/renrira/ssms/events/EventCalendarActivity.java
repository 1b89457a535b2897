/*
 * Declares a screen with an empty body; BaseActivity supplies all behaviour.
 */
package com.renrira.ssms.events;

import com.renrira.ssms.base.BaseActivity;

public class EventCalendarActivity extends BaseActivity {
}
