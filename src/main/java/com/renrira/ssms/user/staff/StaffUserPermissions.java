/*
 * Holds the staff permissions as Gson reads them: one boolean that stays false when its key is
 * absent, plus nested assignment and circular permission objects that stay null when the JSON
 * leaves them out.
 */
package com.renrira.ssms.user.staff;

import com.google.gson.annotations.SerializedName;
import com.renrira.ssms.user.model.UserPermissions;
import com.renrira.ssms.user.staff.permissions.AssignmentPermission;
import com.renrira.ssms.user.staff.permissions.CircularPermission;

public class StaffUserPermissions extends UserPermissions {
    @SerializedName("mark_self_attendance")
    private boolean markSelfAttendance;
    private AssignmentPermission assignments;
    private CircularPermission circulars;

    public boolean isMarkSelfAttendance() {
        return markSelfAttendance;
    }

    public AssignmentPermission getAssignments() {
        return assignments;
    }

    public CircularPermission getCirculars() {
        return circulars;
    }
}
