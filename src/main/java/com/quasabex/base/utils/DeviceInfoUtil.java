/*
 * Device helpers that build a JSON object of build and hardware properties, derive an encrypted
 * form of the hashed build fingerprint, and detect tablet-sized screens. Tablet detection stores
 * its answer in a static flag that checkIsTablet only reads, so detectIsTablet must run with an
 * Activity first; until it does, checkIsTablet returns false.
 */
package com.quasabex.base.utils;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtil {
    private static final String[] EMPTY_STRING_LIST = new String[0];
    /**
     * Only ever set to true and never reset, so once a large screen is seen it stays true for the
     * process.
     */
    private static boolean isTablet = false;

    public DeviceInfoUtil() {
    }

    /**
     * Never throws: any exception ends filling early and the entries already put are still
     * returned, so callers must allow for missing keys.
     */
    public static JSONObject getDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
            String fp = Build.FINGERPRINT;
            String osversion = System.getProperty("os.version");
            String version = Build.VERSION.RELEASE;
            String device = Build.DEVICE;
            String model = Build.MODEL;
            String prod = Build.PRODUCT;
            String brand = Build.BRAND;
            String display = Build.DISPLAY;
            String sdk = String.valueOf(Build.VERSION.SDK_INT);
            // Joins every supported ABI into one comma-separated string, e.g. "arm64-v8a,
            // armeabi-v7a".
            String abis = TextUtils.join(", ", Arrays.asList(Build.SUPPORTED_ABIS));
            String cpu_abi = Build.CPU_ABI;
            String cpu_abi2 = Build.CPU_ABI2;
            // These three puts sit only in the outer try, so an exception here skips every later
            // key and goes to the empty catch.
            deviceInfo.put("_SUPPORTED_ABIS", abis);
            deviceInfo.put("_CPU_ABI", cpu_abi);
            deviceInfo.put("_CPU_ABI2", cpu_abi2);
            String hardware = Build.HARDWARE;
            String id = Build.ID;

            String manufacturer = Build.MANUFACTURER;
            String serial = "";
            // getSerial throws SecurityException when the app lacks the needed phone-state
            // permission; the serial then stays an empty string instead of failing the whole
            // object.
            try {
                serial = Build.getSerial();
            } catch (Exception e) {
                serial = "";
            }

            String user = Build.USER;
            String host = Build.HOST;
            // A JSONException is printed and the keys after it are skipped, but the object built
            // so far is still returned.
            try {
                deviceInfo.put("_SDK", sdk);
                deviceInfo.put("_FINGERPRINT", fp);
                deviceInfo.put("_OSVERSION", osversion);
                deviceInfo.put("_RELEASE", version);
                deviceInfo.put("_DEVICE", device);
                deviceInfo.put("_MODEL", model);
                deviceInfo.put("_PRODUCT", prod);
                deviceInfo.put("_BRAND", brand);
                deviceInfo.put("_DISPLAY", display);
                deviceInfo.put("_ID", id);
                deviceInfo.put("_HARDWARE", hardware);
                deviceInfo.put("_MANUFACTURER", manufacturer);
                deviceInfo.put("_SERIAL", serial);
                deviceInfo.put("_USER", user);
                deviceInfo.put("_HOST", host);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
        }
        return deviceInfo;
    }

    public static String getFingerprint() {
        String fp = Build.FINGERPRINT;

        // On success fp becomes the 40-character SHA-1 hex of the fingerprint; if hashing throws,
        // the raw fingerprint is passed on unchanged.
        try {
            fp = ByteUtils.SHA1(fp);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The same build gives the same digest on every call, and that digest is passed with a
        // constant key to RC4.encryptDataWithoutRandomSalt.
        return RC4.encryptDataWithoutRandomSalt(fp, "coriolanus");
    }

    public static boolean checkIsTablet() {
        return isTablet;
    }

    public static boolean detectIsTablet(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        // Diagonal from physical width and height in inches; e.g. 1080 px at 420 dpi is about 2.57
        // in and 1920 px at 420 dpi about 4.57 in, about 5.24 in overall.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);

        // At 6.5 inches or more the flag becomes true; below that it keeps its earlier value, so
        // the 5.24 inch example stays a phone.
        if (screenInches >= 6.5) {
            isTablet = true;
        }

        return isTablet;
    }
}
