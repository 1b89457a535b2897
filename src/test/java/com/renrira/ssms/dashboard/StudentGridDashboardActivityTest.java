/*
 * Checks that a signed-in student's grid dashboard lists five menu groups, and that the first menu
 * of the first group opens the editable student profile, using the staff test's openMenu
 * navigation helper.
 */
package com.renrira.ssms.dashboard;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.renrira.ssms.AppTest;
import com.renrira.ssms.R;
import com.renrira.ssms.student.edit.EditableStudentProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StudentGridDashboardActivityTest extends AppTest {

    @Test
    public void showsTheStudentsMenuGroupsAndAMenuOpensItsScreen() {
        signInAsStudent();
        StudentGridDashboardActivity dashboard = Robolectric.buildActivity(StudentGridDashboardActivity.class).setup().get();
        assertEquals(5, ((GridView) dashboard.findViewById(R.id.menu_group_view)).getAdapter().getCount());
        assertEquals(EditableStudentProfileActivity.class.getName(), StaffDashboardActivityTest.openMenu(dashboard, 0, 0));
    }
}
