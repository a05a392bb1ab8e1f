/*
 * Carries one serialized ICE candidate under the type "ice-candidate" together with the peer's
 * connection ID, and toString prints both fields.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class IceCandidateEvent extends AbstractEvent implements IConnectionIdEvent{

    /**
     * Serialized candidate
     */
    private String candidate;

    /**
     * It's ID of peer
     */
    private String connectionId;

    /**
     * Leaves the type and both fields unset.
     */
    protected IceCandidateEvent() {
    }

    /**
     * Mind the argument order: the connection ID comes first and the candidate second, the reverse
     * of the field order above.
     */
    public IceCandidateEvent(String connectionId, String candidate) {
        this.setType("ice-candidate");
        this.connectionId = connectionId;
        this.candidate = candidate;
    }

    @Override
    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getCandidate() {
        return candidate;
    }

    public void setCandidate(String candidate) {
        this.candidate = candidate;
    }

    @Override
    public String toString() {
        return "IceCandidateEvent{" +
                "candidate='" + candidate + '\'' +
                ", connectionId='" + connectionId + '\'' +
                '}';
    }
}
