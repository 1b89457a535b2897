/*
 * Says which parent a GuardianInfoModel holds and which profile getters fill it.
 */
package com.renrira.ssms.student.edit.fatherInfo;

public enum GuardianType {
    FATHER, MOTHER
}
