package com.renrira.ssms.user.staff.permissions;

import com.google.gson.annotations.SerializedName;

/**
 * What a staff user may do with circulars; the "circulars" object of the staff permissions.
 */
public class CircularPermission {
    /**
     * A missing key reads false and so denies that action.
     */
    @SerializedName("add_allowed")
    private boolean addAllowed;
    @SerializedName("edit_allowed")
    private boolean editAllowed;
    @SerializedName("delete_allowed")
    private boolean deleteAllowed;

    public boolean isAddAllowed() {
        return addAllowed;
    }

    public boolean isEditAllowed() {
        return editAllowed;
    }

    public boolean isDeleteAllowed() {
        return deleteAllowed;
    }
}
