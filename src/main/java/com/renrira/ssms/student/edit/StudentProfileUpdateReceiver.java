package com.renrira.ssms.student.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Receives the local profile-update broadcast sent after a save and hands it to the listener.
 */
public class StudentProfileUpdateReceiver extends BroadcastReceiver {

    /**
     * Receivers must register for this exact action with LocalBroadcastManager. A system-wide
     * registration never sees these broadcasts.
     */
    public static final String ACTION = "com.renrira.educare.filter.student.profile.update";
    /**
     * These keys are shared by sendUpdate and onReceive. Changing one side alone drops that value.
     */
    private static final String EXTRA_SENDER = "sender";
    private static final String EXTRA_PROFILE = "profile";

    private final StudentProfileUpdating listener;

    public StudentProfileUpdateReceiver(StudentProfileUpdating listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra arrives as null, so the listener must accept a null sender or a null
        // profile.
        listener.update(intent.getStringExtra(EXTRA_SENDER), (EditableStudentProfile) intent.getSerializableExtra(EXTRA_PROFILE));
    }

    /**
     * Tells the registered receivers that the sender (an editor's update type) changed the profile.
     * The profile is null when the sender has no updated profile to hand over.
     */
    public static void sendUpdate(Context context, String sender, EditableStudentProfile profile) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_SENDER, sender);
        intent.putExtra(EXTRA_PROFILE, profile);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
