package com.renrira.ssms.visitor_pass.model;

import lombok.Getter;
import lombok.Setter;

/**
 * A visitor of a visitor pass. status is 0 while waiting, 1 once checked in and 2 once checked out.
 */
@Getter
public class Visitor {
    /**
     * Field names are the JSON keys; only status can change after parsing.
     */
    private long pk;
    private long pass_pk;
    private String name;
    private String mobile;
    private String purpose;
    private String whom_to_meet;
    @Setter
    private int status;
    private String in_time;
    private String out_time;
}
