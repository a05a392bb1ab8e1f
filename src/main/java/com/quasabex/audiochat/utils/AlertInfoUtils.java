/*
 * Stores an AlertInfo config in Preference as Gson JSON under a single key and reads it back on
 * demand. setNewAlertInfoConfig removes the key for null and skips the write when the new value's
 * toString matches the stored one.
 */
package com.quasabex.audiochat.utils;

import com.google.gson.Gson;
import com.quasabex.audiochat.api.entities.pojo.config.AlertInfo;

public class AlertInfoUtils {
    public static AlertInfo getAlertInfoConfig() {
        // Returns null when the key is absent, since Gson maps null JSON input to null.
        return new Gson().fromJson(Preference.getInstance().getString("alert_info_config", null), AlertInfo.class);
    }

    public static void saveAlertInfoConfig(AlertInfo alertInfo) {
        Preference.getInstance().put("alert_info_config", new Gson().toJson(alertInfo));
    }

    public static void setNewAlertInfoConfig(AlertInfo alertInfo) {
        if (alertInfo == null) {
            Preference.getInstance().remove("alert_info_config");
            return;
        }

        AlertInfo oldAlertInfo = AlertInfoUtils.getAlertInfoConfig();
        if (oldAlertInfo != null && alertInfo.toString().equals(oldAlertInfo.toString())) {
            return;
        }

        AlertInfoUtils.saveAlertInfoConfig(alertInfo);
    }
}
