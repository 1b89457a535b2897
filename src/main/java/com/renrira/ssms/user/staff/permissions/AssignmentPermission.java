/*
 * Holds five booleans that Gson reads through their snake_case keys. None has an initializer, so
 * any missing key leaves its flag false and the action is denied.
 */
package com.renrira.ssms.user.staff.permissions;

import com.google.gson.annotations.SerializedName;

/**
 * What a staff user may see and do with assignments; the "assignments" object of the staff
 * permissions.
 */
public class AssignmentPermission {
    /**
     * The "only my" and "my class" flags are separate keys, and nothing here reconciles them when
     * both are true.
     */
    @SerializedName("show_only_my_assignments")
    private boolean showOnlyMyAssignments;
    @SerializedName("show_my_class_assignments")
    private boolean showMyClassAssignments;
    @SerializedName("add_allowed")
    private boolean addAllowed;
    @SerializedName("delete_allowed")
    private boolean deleteAllowed;
    @SerializedName("edit_allowed")
    private boolean editAllowed;

    public boolean isShowOnlyMyAssignments() {
        return showOnlyMyAssignments;
    }

    public boolean isShowMyClassAssignments() {
        return showMyClassAssignments;
    }

    public boolean isAddAllowed() {
        return addAllowed;
    }

    public boolean isDeleteAllowed() {
        return deleteAllowed;
    }

    public boolean isEditAllowed() {
        return editAllowed;
    }
}
