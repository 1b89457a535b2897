package com.renrira.ssms.dashboard;

/**
 * The "legacy" student dashboard choice; it shows the same screen as the grid dashboard.
 */
public class StudentGridDashboardLegacyActivity extends StudentGridDashboardActivity {
}
