/*
 * An activity with no members; its behaviour is entirely BaseActivity's.
 */
package com.renrira.ssms.transport;

import com.renrira.ssms.base.BaseActivity;

public class AllVehicleTrackerActivity extends BaseActivity {
}
