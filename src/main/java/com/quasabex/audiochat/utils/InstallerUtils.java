/*
 * Identifies which app store installed this app from PackageManager's installer package name,
 * substituting "empty-" plus StoreUtils.getStoreName() when none is recorded. getIntentStore maps
 * that installer to the store package to open. isAppGallery tests the installer against a fixed
 * list.
 */
package com.quasabex.audiochat.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quasabex.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstallerUtils {
    /**
     * Created lazily on the first getInstance call without synchronization; the class holds no
     * state, so separate instances would behave the same.
     */
    private static InstallerUtils _instance = null;

    public static InstallerUtils getInstance() {
        if (InstallerUtils._instance == null) {
            InstallerUtils._instance = new InstallerUtils();
        }

        return InstallerUtils._instance;
    }

    public String getInstaller() {
        Context context = BaseApplication.getInstance();
        PackageManager packageManager = context.getPackageManager();
        String installer = packageManager.getInstallerPackageName(context.getPackageName());

        // TextUtils.isEmpty covers both a null installer and an empty one.
        if (TextUtils.isEmpty(installer)) {
            return "empty-" + StoreUtils.getStoreName();
        }

        return installer;
    }

    public String getIntentStore() {
        String installer = getInstaller();
        // Returns null for any installer missing from the map, including every "empty-" fallback
        // value.
        if (!getStores().containsKey(installer)) {
            return null;
        }

        return getStores().get(installer);
    }

    public boolean isAppGallery() {
        return getHuaweiStores().contains(getInstaller());
    }

    public static Map<String, String>getStores() {
        Map<String, String> stores = new HashMap<>();
        stores.put("com.android.vending", "com.android.vending");
        stores.put("com.huawei.appmarket", "com.huawei.appmarket");
        stores.put("com.apkpure.aegon", "com.apkpure.aegon");
        stores.put("com.aurora.store", "com.aurora.store");
        stores.put("cm.aptoide.pt", "cm.aptoide.pt");
        // Several installers map to one store: both of these open com.huawei.appmarket rather than
        // their own package.
        stores.put("com.huawei.gamebox", "com.huawei.appmarket");
        stores.put("com.huawei.hwsearch", "com.huawei.appmarket");
        stores.put("com.xrom.intl.appcenter", "com.xrom.intl.appcenter");

        return stores;
    }

    public static List<String> getHuaweiStores() {
        List<String> stores = new ArrayList<>();
        stores.add("com.huawei.appmarket");
        stores.add("com.huawei.gamebox");
        stores.add("com.huawei.hwsearch");
        stores.add("com.xrom.intl.appcenter");

        return stores;
    }
}
