package com.renrira.ssms.onlinelecture.model;

import lombok.Getter;

/**
 * Credentials of one online meeting room of a staff member, e.g. a Zoom meeting id and password.
 */
@Getter
public class MeetingCredential {
    private long pk;
    private String platform;
    /**
     * Lombok names its getter getMeeting_id(), keeping the underscore.
     */
    private String meeting_id;
    private String password;
    private String link;
}
