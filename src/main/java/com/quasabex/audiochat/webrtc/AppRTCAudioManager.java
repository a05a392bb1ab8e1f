/*
 * start saves the current audio mode, speakerphone and mute state, takes call focus, and listens
 * for headset and Bluetooth broadcasts and for the proximity sensor. Every such event and every
 * setter leads to updateAudioDeviceState, which rebuilds the device set, picks one device, routes
 * audio to it and notifies the listener. stop removes the listeners and restores the saved values,
 * and updates are ignored while no session is running.
 */
package com.quasabex.audiochat.webrtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.core.content.ContextCompat;

import com.quasabex.audiochat.utils.PermissionsUtils;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import timber.log.Timber;

/**
 * The audio output of a call on Android's AudioManager: which devices there are (speaker,
 * earpiece, wired headset, Bluetooth headset) and which one plays. In auto mode a wired or
 * Bluetooth headset wins, else the proximity sensor picks the earpiece (near) or the speaker.
 */
public class AppRTCAudioManager {

    private static final String TAG = "AppRTCAudioManager";

    /**
     * AUTO is meant only as the default passed to create; it is never put in the device set, so it
     * is never selected.
     */
    public enum AudioDevice {SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE, AUTO}

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);

        void onProximityNearState(boolean isNearState);

        void onStarted();
    }

    private final Context mContext;
    private final AudioManager mAudioManager;
    private final AudioDevice mDefaultAudioDevice;
    private AudioManagerEvents mEvents;
    /**
     * Guards start and stop against repeated calls and turns updateAudioDeviceState into a no-op
     * outside a running session.
     */
    private boolean mRunning;
    private boolean mSpeakerPhoneAuto;
    private boolean mProximityNear;
    private AudioDevice mUserSelectedAudioDevice;
    private AudioDevice mSelectedAudioDevice;
    /**
     * The last reported device set, compared with the freshly built one to decide whether to
     * notify.
     */
    private Set<AudioDevice> mAudioDevices = EnumSet.noneOf(AudioDevice.class);

    /**
     * Audio settings captured in start and written back in stop.
     */
    private int mSavedAudioMode = AudioManager.MODE_INVALID;
    private boolean mSavedIsSpeakerPhoneOn;
    private boolean mSavedIsMicrophoneMute;

    private final BroadcastReceiver mDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored; the device list is read again from AudioManager.
            updateAudioDeviceState();
        }
    };

    private final SensorEventListener mProximityListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Near means a reading below the sensor's maximum range. Only a change between near
            // and far notifies the listener and reroutes audio.
            boolean near = event.values[0] < event.sensor.getMaximumRange();
            if (near != mProximityNear) {
                mProximityNear = near;
                if (mEvents != null) {
                    mEvents.onProximityNearState(near);
                }
                updateAudioDeviceState();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static AppRTCAudioManager create(Context context, AudioDevice defaultAudioDevice) {
        return new AppRTCAudioManager(context, defaultAudioDevice);
    }

    private AppRTCAudioManager(Context context, AudioDevice defaultAudioDevice) {
        mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mSpeakerPhoneAuto = defaultAudioDevice == AudioDevice.AUTO;
        // In AUTO mode the fallback device becomes the speaker, which is used if auto is switched
        // off later.
        mDefaultAudioDevice = mSpeakerPhoneAuto ? AudioDevice.SPEAKER_PHONE : defaultAudioDevice;
    }

    public void start(AudioManagerEvents events) {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mEvents = events;
        // Saved before anything is changed, so stop can put back what was there before the call.
        mSavedAudioMode = mAudioManager.getMode();
        mSavedIsSpeakerPhoneOn = mAudioManager.isSpeakerphoneOn();
        mSavedIsMicrophoneMute = mAudioManager.isMicrophoneMute();

        setFocus();
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mAudioManager.setMicrophoneMute(false);

        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        ContextCompat.registerReceiver(mContext, mDeviceReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // Without a proximity sensor, mProximityNear stays false, so auto mode always picks the
        // speaker when no headset is present.
        if (proximity != null) {
            sensorManager.registerListener(mProximityListener, proximity, SensorManager.SENSOR_DELAY_NORMAL);
        }

        // mEvents is already set, so the first onAudioDeviceChanged reaches the listener before
        // onStarted. events must not be null.
        updateAudioDeviceState();
        mEvents.onStarted();
    }

    public void stop() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        // Listeners are removed first, so no event reroutes audio while the saved settings are
        // restored.
        mContext.unregisterReceiver(mDeviceReceiver);
        SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(mProximityListener);
        }
        if (mSelectedAudioDevice == AudioDevice.BLUETOOTH) {
            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(false);
        }
        mAudioManager.setSpeakerphoneOn(mSavedIsSpeakerPhoneOn);
        mAudioManager.setMicrophoneMute(mSavedIsMicrophoneMute);
        mAudioManager.setMode(mSavedAudioMode);
        resetFocus();
        // Cleared so that the next start treats any device as a change and routes audio again.
        mSelectedAudioDevice = null;
        mEvents = null;
    }

    public boolean isSpeakerPhoneAuto() {
        return mSpeakerPhoneAuto;
    }

    public void setSpeakerPhoneAuto(boolean speakerPhoneAuto) {
        mSpeakerPhoneAuto = speakerPhoneAuto;
        updateAudioDeviceState();
    }

    /**
     * The device chosen by the user; it plays while available and auto mode is off.
     */
    public void selectAudioDevice(AudioDevice device) {
        mUserSelectedAudioDevice = device;
        updateAudioDeviceState();
    }

    @SuppressWarnings("deprecation")
    public void setFocus() {
        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    @SuppressWarnings("deprecation")
    public void resetFocus() {
        mAudioManager.abandonAudioFocus(null);
    }

    /**
     * Bluetooth headsets can be seen only once the Bluetooth permission is granted.
     */
    public void updateAfterPermission() {
        updateAudioDeviceState();
    }

    private void updateAudioDeviceState() {
        if (!mRunning) {
            return;
        }
        // The speaker is always present, so the set is never empty; EARPIECE needs telephony
        // hardware.
        Set<AudioDevice> devices = EnumSet.of(AudioDevice.SPEAKER_PHONE);
        if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            devices.add(AudioDevice.EARPIECE);
        }
        for (AudioDeviceInfo info : mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            int type = info.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_USB_HEADSET) {
                devices.add(AudioDevice.WIRED_HEADSET);
            } else if (type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO && !PermissionsUtils.isBluetoothLock(mContext)) {
                devices.add(AudioDevice.BLUETOOTH);
            }
        }
        if (devices.contains(AudioDevice.WIRED_HEADSET)) {
            // A plugged headset replaces the earpiece.
            devices.remove(AudioDevice.EARPIECE);
        }

        AudioDevice device;
        // Order of choice: the user's device if auto is off and that device is available, then
        // Bluetooth, then a wired headset, then the proximity rule in auto mode, else the default
        // device or the speaker. With auto on, a headset plus Bluetooth yields BLUETOOTH. With
        // auto off, a user choice of SPEAKER_PHONE beats a plugged headset.
        if (!mSpeakerPhoneAuto && mUserSelectedAudioDevice != null && devices.contains(mUserSelectedAudioDevice)) {
            device = mUserSelectedAudioDevice;
        } else if (devices.contains(AudioDevice.BLUETOOTH)) {
            device = AudioDevice.BLUETOOTH;
        } else if (devices.contains(AudioDevice.WIRED_HEADSET)) {
            device = AudioDevice.WIRED_HEADSET;
        } else if (mSpeakerPhoneAuto) {
            device = mProximityNear && devices.contains(AudioDevice.EARPIECE) ? AudioDevice.EARPIECE : AudioDevice.SPEAKER_PHONE;
        } else {
            // On a device without telephony, an EARPIECE default falls back to SPEAKER_PHONE.
            device = devices.contains(mDefaultAudioDevice) ? mDefaultAudioDevice : AudioDevice.SPEAKER_PHONE;
        }

        // A new set alone also notifies. Plugging a headset while the user's speaker choice stays
        // selected reports the same device with the larger set.
        boolean changed = device != mSelectedAudioDevice || !devices.equals(mAudioDevices);
        mAudioDevices = devices;
        if (device != mSelectedAudioDevice) {
            setAudioDeviceInternal(device);
        }
        if (changed && mEvents != null) {
            Timber.tag(TAG).d("device %s of %s", device, devices);
            // The listener gets an unmodifiable copy, so it cannot alter mAudioDevices.
            mEvents.onAudioDeviceChanged(device, Collections.unmodifiableSet(EnumSet.copyOf(devices)));
        }
    }

    private void setAudioDeviceInternal(AudioDevice device) {
        // The previous Bluetooth link is closed before any new route is opened.
        if (mSelectedAudioDevice == AudioDevice.BLUETOOTH) {
            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(false);
        }
        if (device == AudioDevice.BLUETOOTH) {
            mAudioManager.startBluetoothSco();
            mAudioManager.setBluetoothScoOn(true);
        }
        // Speakerphone is on only for SPEAKER_PHONE; the earpiece, wired headset and Bluetooth all
        // turn it off.
        mAudioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        mSelectedAudioDevice = device;
    }
}
