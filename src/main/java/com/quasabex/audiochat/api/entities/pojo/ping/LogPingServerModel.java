/*
 * Records one server's ping measurement: the server string, a ping value and a fail count. Gson
 * reads and writes these under their field names, since no field is annotated.
 */
package com.quasabex.audiochat.api.entities.pojo.ping;

public class LogPingServerModel {

    /**
     * The fields are declared below, but Java assigns them before the constructor body runs, so
     * this order has no effect.
     */
    public LogPingServerModel(String server, int ping, int fails) {
        this.server = server;
        this.ping = ping;
        this.fails = fails;
    }

    private String server;
    private int ping;
    private int fails;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public int getPing() {
        return ping;
    }

    public void setPing(int ping) {
        this.ping = ping;
    }

    public int getFails() {
        return fails;
    }

    public void setFails(int fails) {
        this.fails = fails;
    }

    @Override
    public String toString() {
        // Labels the output "LogPingResultsEvent". For example, server "a", ping 40 and fails 0
        // give "LogPingResultsEvent{server='a', ping=40, fails=0}".
        return "LogPingResultsEvent{" +
                "server='" + server + '\'' +
                ", ping=" + ping +
                ", fails=" + fails +
                '}';
    }
}
