/*
 * The constructor reads the cached user and, if there is one, asks AppContextHelper for that
 * user's permissions once. The two getters then filter that single value by its runtime type.
 */
package com.renrira.ssms.util;

import android.content.Context;

import com.renrira.ssms.app.helper.AppContextHelper;
import com.renrira.ssms.user.model.User;
import com.renrira.ssms.user.model.UserPermissions;
import com.renrira.ssms.user.staff.StaffUserPermissions;
import com.renrira.ssms.user.student.StudentUserPermissions;

import java.util.Optional;

/**
 * The signed-in user's permissions, typed by role.
 */
public class UserPermissionMap {

    private final Optional<UserPermissions> permissions;

    public UserPermissionMap(Context context) {
        User user = Util.getUser(context);
        permissions = user == null ? Optional.empty() : AppContextHelper.getUserPermissions(context, user);
    }

    /**
     * Each call builds a fresh map, so the result reflects the stored user at that moment.
     */
    public static UserPermissionMap from(Context context) {
        return new UserPermissionMap(context);
    }

    public Optional<StudentUserPermissions> getStudentPermissions() {
        return permissions.filter(StudentUserPermissions.class::isInstance).map(StudentUserPermissions.class::cast);
    }

    /**
     * Unlike the student getter, this one returns null rather than an empty Optional when the user
     * is not staff or has no permissions.
     */
    public StaffUserPermissions getStaffPermissions() {
        return permissions.filter(StaffUserPermissions.class::isInstance).map(StaffUserPermissions.class::cast).orElse(null);
    }
}
