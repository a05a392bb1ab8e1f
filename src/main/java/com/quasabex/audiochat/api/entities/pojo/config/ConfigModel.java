/*
 * Holds the config that Gson parses: chat groups, rules, an alert, a subscription switch,
 * trouble-detector settings and report reasons.
 */
package com.quasabex.audiochat.api.entities.pojo.config;

import com.google.gson.annotations.SerializedName;
import com.quasabex.base.api.utils.CollectionsUtils;

import java.util.List;

public class ConfigModel {

    @SerializedName("chatGroups")
    private List<ChatGroup> mChatGroups;
    @SerializedName("rules")
    private String rules;
    @SerializedName("alertInfo")
    private AlertInfo alertInfo;
    /**
     * A primitive, so it is false when the key is absent.
     */
    @SerializedName("subsDisabled")
    private boolean subsDisabled;
    /**
     * Any field inside may be null, so callers check TroubleDetector.checkAllFieldNotNull before
     * using it.
     */
    @SerializedName("troubleDetector")
    private TroubleDetector troubleDetector;
    @SerializedName("reportReasons")
    private List<ReportReason> mReportReasons;

    public List<ChatGroup> getChatGroups(){
        // Chat groups pass through CollectionsUtils.wrapListNonNull rather than being returned as
        // parsed.
        return CollectionsUtils.wrapListNonNull(mChatGroups);
    }

    public String getRules() {
        return rules;
    }

    public AlertInfo getAlertInfo() {
        return alertInfo;
    }

    public boolean isSubsDisabled() {
        return subsDisabled;
    }

    public TroubleDetector getTroubleDetector() {
        return troubleDetector;
    }

    public List<ReportReason> getReportReasons() {
        // Returned as parsed, so this is null when the JSON has no "reportReasons" key.
        return mReportReasons;
    }
}
