/*
 * Plain data holder for an institute's pk, name and org_id.
 */
package com.renrira.ssms.app.model;

public class Institute {
    private long pk;
    private String name;
    private String org_id;
}
