/*
 * Event typed "abuse-report" that carries a dialog id and an abuse type string, both fixed at
 * construction.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class ReportEvent extends AbstractEvent {
    private String dialogId;
    private String abuseType;

    public ReportEvent(String dialogId, String abuseType) {
        super();
        setType("abuse-report");
        this.dialogId = dialogId;
        this.abuseType = abuseType;
    }
}
