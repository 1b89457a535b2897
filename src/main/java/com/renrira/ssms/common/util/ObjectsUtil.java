/*
 * A null check that can be passed as a method reference.
 */
package com.renrira.ssms.common.util;

public class ObjectsUtil {
    public static boolean nonNull(Object object) {
        return object != null;
    }
}
