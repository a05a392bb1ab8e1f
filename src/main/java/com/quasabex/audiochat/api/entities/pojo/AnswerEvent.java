/*
 * Holds a peer's answer under the type "answer" with that peer's connection ID, and exposes the ID
 * through IConnectionIdEvent the same way the offer and ICE candidate events do.
 */
package com.quasabex.audiochat.api.entities.pojo;

public class AnswerEvent extends AbstractEvent implements IConnectionIdEvent{

    /**
     * It's ID of peer
     */
    private String connectionId;

    /**
     * Peer's answer
     */
    private String answer;

    /**
     * Leaves the type and both fields unset.
     */
    protected AnswerEvent() {
    }

    public AnswerEvent(String connectionId, String answer) {
        this.setType("answer");
        this.connectionId = connectionId;
        this.answer = answer;
    }

    @Override
    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
