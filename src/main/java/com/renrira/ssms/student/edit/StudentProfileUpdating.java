package com.renrira.ssms.student.edit;

/**
 * Told when an edit screen has saved a part of the student's profile.
 */
public interface StudentProfileUpdating {
    /**
     * The profile may be null. The sender is the editor's update type.
     */
    void update(String senderIdentifier, EditableStudentProfile studentProfile);
}
