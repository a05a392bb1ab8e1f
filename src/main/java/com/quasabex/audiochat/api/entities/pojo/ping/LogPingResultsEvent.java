/*
 * Carries a list of per-server ping results as an event whose inherited type is fixed to
 * "log-ping-results" when it is built.
 */
package com.quasabex.audiochat.api.entities.pojo.ping;

import com.quasabex.audiochat.api.entities.pojo.AbstractEvent;

import java.util.List;

public class LogPingResultsEvent extends AbstractEvent {
    /**
     * Has no annotation, so Gson uses the field name "result" as the key.
     */
    private List<LogPingServerModel> result;

    public LogPingResultsEvent(List<LogPingServerModel> result) {
        setType("log-ping-results");
        this.result = result;
    }

    public List<LogPingServerModel> getResult() {
        return result;
    }

    public void setResult(List<LogPingServerModel> result) {
        this.result = result;
    }
}
