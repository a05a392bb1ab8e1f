/*
 * Carries a report about one peer under the type "abuse-report", either as an abuse report with a
 * reason or as a block report without one; the block flag tells the two forms apart.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class AbuseReportEvent extends AbstractEvent {

    /**
     * It's ID of peer
     */
    private String connectionId;

    /**
     * Is block or not
     */
    private boolean block;

    /**
     * Reason for abuse
     */
    private String abuseType;

    /**
     * Leaves the type and all fields unset.
     */
    protected AbuseReportEvent() {
    }

    public AbuseReportEvent(String connectionId, String abuseType) {
        this.setType("abuse-report");
        this.connectionId = connectionId;
        this.abuseType = abuseType;
    }

    /**
     * Creates a block report without an abuse type
     */
    public AbuseReportEvent(String connectionId) {
        this.setType("abuse-report");
        this.connectionId = connectionId;
        // Only this constructor sets block, and it leaves abuseType null; the two-argument
        // constructor leaves block false.
        this.block = true;
    }

    public String getAbuseType() {
        return abuseType;
    }

    public void setAbuseType(String abuseType) {
        this.abuseType = abuseType;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }
}
