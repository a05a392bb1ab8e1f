/*
 * Decides once per process whether the app runs under the Google or the Huawei store. It bases
 * this on which advertising id can be read and on the build flavor checks, then keeps the matching
 * id as the store id. init also records whether each vendor's mobile services are available;
 * subscribeTopic uses these flags to join the push topic on each available service, and
 * setPackageVending reports the installer package. The getters read static state filled by init.
 * Before init runs, storeType is 0, so isGoogle and isHuawei both return false, getStoreName
 * returns "google" and getStoreId returns null.
 */
package com.quasabex.audiochat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.push.HmsMessaging;
import com.quasabex.audiochat.AudioApplication;
import com.quasabex.audiochat.R;
import com.quasabex.base.BaseApplication;

import java.util.UUID;

import timber.log.Timber;

public class StoreUtils {
    /**
     * Set only in setPackageVending; isAppGallery also consults InstallerUtils.
     */
    private static boolean isAppGallery;
    private static boolean isGooglePlayServices;
    private static boolean isAppGalleryServices;

    /**
     * Annotation used as a namespace for the store type constants held in storeType.
     */
    public @interface StoreType {
        int GOOGLE = 1;
        int HUAWEI = 2;
    }

    private static int storeType;
    private static String storeId;
    private static boolean isInit;

    public static void init() {
        // The guard turns later calls into no-ops, so the first call's results stay for the whole
        // process.
        if (isInit) return;
        isInit = true;
        String google = null;
        String huawei = null;
        // An id equal to this constant is treated the same as a missing id.
        final UUID stubAdvertisingUUID = UUID.fromString("00000000-0000-0000-0000-000000000000");
        Context application = BaseApplication.getInstance();
        try {
            // Any Throwable is swallowed and leaves google null.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(application);
            if (adInfo != null && !stubAdvertisingUUID.toString().equals(adInfo.getId())) {
                google = adInfo.getId();
            }
        } catch (Throwable ignore) {
        }
        try {
            com.huawei.hms.ads.identifier.AdvertisingIdClient.Info adInfo = com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(application);
            if (adInfo != null && !stubAdvertisingUUID.toString().equals(adInfo.getId())) {
                huawei = adInfo.getId();
            }
        } catch (Throwable ignore) {
        }

        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            // On any failure the flag keeps its default false, and subscribeTopic then skips that
            // service.
            isGooglePlayServices = googleApiAvailability.isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS;
        } catch (Throwable ignore) {
        }
        try {
            HuaweiApiAvailability huaweiApiAvailability = HuaweiApiAvailability.getInstance();
            isAppGalleryServices = huaweiApiAvailability.isHuaweiMobileServicesAvailable(application) == 0;
        } catch (Throwable ignore) {
        }
        // In this branch, a device that yields a Huawei id but no Google id becomes HUAWEI. Every
        // other combination becomes GOOGLE, including the case where neither id is found.
        if (isGoogleFlavor()) {
            if (google == null && huawei != null) {
                storeType = StoreType.HUAWEI;
            } else {
                storeType = StoreType.GOOGLE;
            }
        } else if (isHuaweiFlavor()) {
            // A Huawei id wins, then a Google id. With neither, the type still defaults to HUAWEI.
            if (huawei != null) {
                storeType = StoreType.HUAWEI;
            } else if (google != null) {
                storeType = StoreType.GOOGLE;
            } else {
                storeType = StoreType.HUAWEI;
            }
        }
        // storeId holds the chosen store's id and is null when that id could not be read.
        if (isGoogle()) {
            storeId = google;
            Timber.tag("appcall").d("google: " + storeId);
        } else if (isHuawei()) {
            storeId = huawei;
            Timber.tag("appcall").d("huawei: " + storeId);
        }

        // Both calls come after storeType is set, because setPackageVending reads getStoreName and
        // isHuawei.
        setPackageVending();
        subscribeTopic();
    }

    public static void setPackageVending() {
        Context application = BaseApplication.getInstance();
        String installer = application.getPackageManager().getInstallerPackageName(application.getPackageName());
        // A null or empty installer is replaced by "empty-" plus the store name, for example
        // "empty-huawei" when the type is HUAWEI.
        if (TextUtils.isEmpty(installer)) {
            installer = "empty-" + getStoreName();
            if (isHuaweiFlavor() && isHuawei()) {
                isAppGallery = true;
            }
        }
        Preference.getInstance().put("package_vending", installer);
        YandexMetricaUtils.eventPerDay(R.string.metrica_section_app, "VENDING", installer);
    }

    public static boolean isGoogle() {
        return storeType == StoreType.GOOGLE;
    }

    public static boolean isHuawei() {
        return storeType == StoreType.HUAWEI;
    }

    /**
     * Subscribes to the same topic on each service whose flag init set, so both can run on one
     * device. The completion listeners ignore task results; only exceptions thrown synchronously
     * reach the catch.
     */
    public static void subscribeTopic() {
        try {
            if (isGooglePlayServices) {
                FirebaseMessaging.getInstance().subscribeToTopic("AudioAndroid")
                        .addOnCompleteListener(task -> {
                        });
            }
            if (isAppGalleryServices) {
                HmsMessaging.getInstance(AudioApplication.getInstance()).subscribe("AudioAndroid")
                        .addOnCompleteListener(task -> {
                        });
                Timber.tag("appcall").e("init PUSH");
            }
        } catch (Throwable e) {
            Timber.tag("appcall").e(e);
        }
    }

    public static String getStoreId() {
        return storeId;
    }

    public static boolean isAppGallery() {
        return isAppGallery || InstallerUtils.getInstance().isAppGallery();
    }

    public static String getStoreName() {
        return isHuawei() ? "huawei" : "google";
    }

    /**
     * Unlike getStoreName, this follows only the flavor check, not the detected store type.
     */
    public static String getServerStoreName() {
        return isGoogleFlavor() ? "GL" : "HW";
    }

    // The build flavor of this build is "google"
    private static boolean isGoogleFlavor() {
        return "google".equals("google");
    }

    private static boolean isHuaweiFlavor() {
        return "google".equals("huawei");
    }

}
