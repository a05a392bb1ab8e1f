/*
 * Static helpers for the audio chat screen. Lookup tables map each audio device to its icon,
 * colored icon and name resource, and the NONE entry serves as the fallback. A per-connection
 * buffer holds ICE candidate events until they are read. Small helpers persist a user id, read the
 * saved audio device, build a sorted device string and create a fixed dialog. The tables are
 * filled once in the static initializer and only read afterwards, while the candidate buffer and
 * the preferences are state shared by every caller.
 */
package com.quasabex.audiochat.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.arellomobile.mvp.Pair;
import com.quasabex.audiochat.R;
import com.quasabex.audiochat.api.entities.pojo.IceCandidateEvent;
import com.quasabex.audiochat.utils.AdUtils;
import com.quasabex.audiochat.utils.Preference;
import com.quasabex.audiochat.webrtc.AppRTCAudioManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AudioChatUtils {

    /**
     * Each device maps to a pair: first is a drawable resource, read by getIcon, and second is a
     * string resource, read by getName.
     */
    private static final Map<AppRTCAudioManager.AudioDevice, Pair<Integer, Integer>> sDevices;
    /**
     * Colored icon variants read by getIconColor; the keys match sDevices, so both fall back to
     * the same NONE entry.
     */
    private static final Map<AppRTCAudioManager.AudioDevice, Integer> sDevicesIconColor;

    static {
        sDevices = new HashMap<>();
        sDevices.put(AppRTCAudioManager.AudioDevice.EARPIECE, new Pair<>(R.drawable.vector_device_earpiece, R.string.chat_device_earpiece));
        sDevices.put(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE, new Pair<>(R.drawable.vector_device_speaker, R.string.chat_device_speaker_phone));
        sDevices.put(AppRTCAudioManager.AudioDevice.BLUETOOTH, new Pair<>(R.drawable.vector_device_bluetooth, R.string.chat_device_bluetooth));
        sDevices.put(AppRTCAudioManager.AudioDevice.WIRED_HEADSET, new Pair<>(R.drawable.vector_device_headset, R.string.chat_device_wired_headset));
        sDevices.put(AppRTCAudioManager.AudioDevice.NONE, new Pair<>(R.drawable.vector_device_none, R.string.chat_device_none));

        sDevicesIconColor = new HashMap<>();
        sDevicesIconColor.put(AppRTCAudioManager.AudioDevice.EARPIECE, R.drawable.vector_device_earpiece_color);
        sDevicesIconColor.put(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE, R.drawable.vector_device_speaker_color);
        sDevicesIconColor.put(AppRTCAudioManager.AudioDevice.BLUETOOTH, R.drawable.vector_device_bluetooth_color);
        sDevicesIconColor.put(AppRTCAudioManager.AudioDevice.WIRED_HEADSET, R.drawable.vector_device_headset_color);
        sDevicesIconColor.put(AppRTCAudioManager.AudioDevice.NONE, R.drawable.vector_device_none_color);
    }

    /**
     * Per-connection candidate lists; the map is concurrent, but each list inside is an ArrayList
     * handed out directly by getIceCandidates.
     */
    private static final Map<String, List<IceCandidateEvent>> sIceCandidates = new ConcurrentHashMap<>();

    /**
     * Creates the list the first time a connectionId is seen, then appends the event. A null event
     * instead empties that connection's list but keeps the key, so a later getIceCandidates
     * returns the stored, now empty, list.
     */
    public static void addIceCandidate(String connectionId, IceCandidateEvent iceCandidateEvent) {
        if (!sIceCandidates.containsKey(connectionId))
            sIceCandidates.put(connectionId, new ArrayList<>());
        List<IceCandidateEvent> list = sIceCandidates.get(connectionId);
        if (iceCandidateEvent != null)
            list.add(iceCandidateEvent);
        else
            list.clear();
    }

    /**
     * Returns the stored list itself, so later additions or a clear through addIceCandidate show
     * up in it; an unknown connectionId gets a new empty list that is not stored.
     */
    public static List<IceCandidateEvent> getIceCandidates(String connectionId) {
        return sIceCandidates.containsKey(connectionId) ? sIceCandidates.get(connectionId) : new ArrayList<>();
    }

    /**
     * Null or unmapped devices fall back to the NONE icon; getIconColor and getName follow the
     * same rule.
     */
    public static int getIcon(AppRTCAudioManager.AudioDevice device) {
        if (device == null || !sDevices.containsKey(device))
            return sDevices.get(AppRTCAudioManager.AudioDevice.NONE).first;
        return sDevices.get(device).first;
    }

    public static int getIconColor(AppRTCAudioManager.AudioDevice device) {
        if (device == null || !sDevicesIconColor.containsKey(device))
            return sDevicesIconColor.get(AppRTCAudioManager.AudioDevice.NONE);
        return sDevicesIconColor.get(device);
    }

    public static int getName(AppRTCAudioManager.AudioDevice device) {
        if (device == null || !sDevices.containsKey(device))
            return sDevices.get(AppRTCAudioManager.AudioDevice.NONE).second;
        return sDevices.get(device).second;
    }

    /**
     * The id is written only on the first call, when the "user_id" key is absent; later calls read
     * the stored value without calling AdUtils.getAdId again.
     */
    public static String getUserId() {
        if (!Preference.getInstance().contains("user_id"))
            Preference.getInstance().put("user_id", AdUtils.getAdId());
        return Preference.getInstance().getString("user_id");
    }

    /**
     * Builds the same key from a device set whatever its iteration order: names are sorted
     * alphabetically and each is followed by a comma, so {SPEAKER_PHONE, EARPIECE} gives
     * "EARPIECE,SPEAKER_PHONE," with a trailing comma.
     */
    public static String sortDevicesToString(Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
        List<String> sortedDevices = new ArrayList<>();
        for (AppRTCAudioManager.AudioDevice availableAudioDevice : availableAudioDevices) {
            sortedDevices.add(availableAudioDevice.name());
        }
        Collections.sort(sortedDevices);

        StringBuilder devices = new StringBuilder();
        for (String sortedDevice : sortedDevices) {
            devices.append(sortedDevice).append(",");
        }
        return devices.toString();
    }

    /**
     * Defaults to SPEAKER_PHONE when nothing is saved; Enum.valueOf throws
     * IllegalArgumentException if the stored text is not a constant name.
     */
    public static AppRTCAudioManager.AudioDevice getSavedAudioDevice() {
        return AppRTCAudioManager.AudioDevice.valueOf(Preference.getInstance().getString("chat_device_saved", AppRTCAudioManager.AudioDevice.SPEAKER_PHONE.name()));
    }

    /**
     * The dialog cannot be cancelled by back press or an outside touch, so its single positive
     * button, which calls okListener, is the user's way to close it; the style comes from a
     * different package's R class.
     */
    public static AlertDialog createAudioDeviceDialog(Context context, DialogInterface.OnClickListener okListener, String title, String message){
        return new AlertDialog.Builder(context, com.quasabex.chatruletka.voice.R.style.AlertDialogQuasaBex)
                .setPositiveButton("Понятно", okListener)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .create();
    }
}
