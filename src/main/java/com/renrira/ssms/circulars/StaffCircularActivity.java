package com.renrira.ssms.circulars;

import com.renrira.ssms.user.model.UserPermissions;
import com.renrira.ssms.user.staff.StaffUserPermissions;
import com.renrira.ssms.user.staff.permissions.CircularPermission;

/**
 * The staff's circular list: adding, editing and deleting follow the staff user's circular
 * permission.
 */
public class StaffCircularActivity extends CircularActivity {

    /**
     * The one editable flag opens both the add button and editing in the detail screen, so it is
     * given only when the staff user may both add and edit.
     */
    @Override
    protected boolean isEditable(UserPermissions permissions) {
        CircularPermission circulars = getCircularPermission(permissions);
        return circulars != null && circulars.isAddAllowed() && circulars.isEditAllowed();
    }

    /**
     * Deletion is checked on its own, so a staff user may delete without add or edit rights. Any
     * other permissions object gives no delete right.
     */
    @Override
    protected boolean isDeleteAllowed(UserPermissions permissions) {
        CircularPermission circulars = getCircularPermission(permissions);
        return circulars != null && circulars.isDeleteAllowed();
    }

    /**
     * Null for any permissions object that is not a staff user's, which both checks read as no
     * permission.
     */
    private CircularPermission getCircularPermission(UserPermissions permissions) {
        return permissions instanceof StaffUserPermissions ? ((StaffUserPermissions) permissions).getCirculars() : null;
    }
}
