/*
 * An empty common base that the staff and student permission types extend.
 */
package com.renrira.ssms.user.model;

public class UserPermissions {
}
