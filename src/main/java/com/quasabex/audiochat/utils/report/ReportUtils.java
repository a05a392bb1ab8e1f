/*
 * Persists report data in Preference: the reason list is stored as JSON under report_config, and
 * the ids of the last blocked and last complained-about conversation are stored under their own
 * keys. getReportState compares a connection id with those two stored ids to tell whether the user
 * blocked it, complained about it, or did both.
 */
package com.quasabex.audiochat.utils.report;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasabex.audiochat.api.entities.pojo.config.ReportReason;
import com.quasabex.audiochat.utils.Preference;

import java.lang.reflect.Type;
import java.util.List;

public class ReportUtils {

    /**
     * Example: stored block id "a" and complain id "b" give BLOCK for "a", COMPLAIN for "b" and
     * NONE for "c"; if both stored ids are "a", then "a" gives COMPLAIN_BLOCK. A null argument
     * throws, because equals is called on it.
     */
    public static ReportState getReportState(String connectionIdLast) {
        if (!(connectionIdLast.equals(getReportBlock()) || (connectionIdLast.equals(getReportComplain())))) {
            return ReportState.NONE;
        }

        if ((connectionIdLast.equals(getReportBlock())) && connectionIdLast.equals(getReportComplain())) {
            return ReportState.COMPLAIN_BLOCK;
        }

        if (connectionIdLast.equals(getReportBlock())) {
            return ReportState.BLOCK;
        }
        return ReportState.COMPLAIN;
    }

    public static List<ReportReason> getReportConfig() {
        Gson gson = new Gson();
        // Returns null when nothing is saved, since Gson parses a null string to null.
        String json = Preference.getInstance().getString("report_config", null);
        // The anonymous TypeToken subclass keeps the generic List<ReportReason> type, which a
        // plain class literal would lose to erasure.
        Type type = new TypeToken<List<ReportReason>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public static void saveReportConfig(List<ReportReason> reportReason) {
        // Saving null removes the key, so isReportLoaded returns false again.
        if (reportReason == null) {
            Preference.getInstance().remove("report_config");
            return;
        }
        Gson gson = new Gson();
        Preference.getInstance().put("report_config", gson.toJson(reportReason));
    }

    public static boolean isReportLoaded() {
        return Preference.getInstance().contains("report_config");
    }

    public static void setReportBlock(String conversationId) {
        Preference.getInstance().put("report_dialog_block", conversationId);
    }

    public static void setReportComplain(String conversationId) {
        Preference.getInstance().put("report_dialog_complain", conversationId);
    }

    public static String getReportBlock() {
        return Preference.getInstance().getString("report_dialog_block", "");
    }

    public static String getReportComplain() {
        return Preference.getInstance().getString("report_dialog_complain", "");
    }

    public enum ReportState {
        COMPLAIN_BLOCK, BLOCK, COMPLAIN, NONE
    }

}
