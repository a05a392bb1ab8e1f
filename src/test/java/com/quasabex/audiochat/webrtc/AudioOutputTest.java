/*
 * Runs AppRTCAudioManager against Robolectric's shadow AudioManager and records each
 * onAudioDeviceChanged call in two fields, which the assertions and waits read. Starting the
 * manager switches the audio mode to communication and picks the speaker; a wired headset
 * announced by a headset-plug broadcast then takes over. A speaker choice made after automatic
 * speaker switching is turned off survives unplugging the headset, and stop puts the mode back to
 * normal with the speaker off.
 */
package com.quasabex.audiochat.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.quasabex.audiochat.AppTest;
import com.quasabex.audiochat.Await;
import com.quasabex.audiochat.webrtc.AppRTCAudioManager.AudioDevice;

import org.junit.Test;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

import java.util.EnumSet;
import java.util.Set;

/** Which output plays a call. */
public class AudioOutputTest extends AppTest {

    /**
     * The last values passed to onAudioDeviceChanged, written by the callback and polled by
     * Await.until.
     */
    private AudioDevice mSelected;
    private Set<AudioDevice> mAvailable;

    @Test
    public void aHeadsetTakesOverWhilePluggedAndTheUsersChoiceStands() {
        // Set before create and start, so the feature is in place when the first device list is
        // built.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        AppRTCAudioManager manager = AppRTCAudioManager.create(app, AudioDevice.AUTO);
        manager.start(new AppRTCAudioManager.AudioManagerEvents() {
            @Override
            public void onAudioDeviceChanged(AudioDevice selected, Set<AudioDevice> available) {
                mSelected = selected;
                mAvailable = available;
            }

            @Override
            public void onProximityNearState(boolean near) {
            }

            @Override
            public void onStarted() {
            }
        });
        // start reports the devices during the call, so the fields are set here without a wait.
        assertEquals(AudioDevice.SPEAKER_PHONE, mSelected);
        assertEquals(EnumSet.of(AudioDevice.SPEAKER_PHONE, AudioDevice.EARPIECE), mAvailable);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());

        AudioDeviceInfo headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build();
        shadowOf(audio).addOutputDevice(headset, false);
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG));
        // Adding the headset to the shadow and sending the plug broadcast makes the manager
        // rescan; its callback comes later, hence the wait.
        Await.until("headset", () -> mSelected == AudioDevice.WIRED_HEADSET);
        assertEquals("the headset replaces the earpiece", EnumSet.of(AudioDevice.SPEAKER_PHONE, AudioDevice.WIRED_HEADSET), mAvailable);
        assertFalse(audio.isSpeakerphoneOn());

        // With automatic speaker switching off, the manual speaker choice takes effect at once
        // (checked without a wait) and is the choice that must survive the unplug below.
        manager.setSpeakerPhoneAuto(false);
        manager.selectAudioDevice(AudioDevice.SPEAKER_PHONE);
        assertEquals(AudioDevice.SPEAKER_PHONE, mSelected);
        assertTrue(audio.isSpeakerphoneOn());

        shadowOf(audio).removeOutputDevice(headset, false);
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG));
        // The wait is on the earpiece coming back rather than on the selection, because the
        // selection is expected to stay the same.
        Await.until("unplugged", () -> mAvailable.contains(AudioDevice.EARPIECE));
        assertEquals("the user's choice stands", AudioDevice.SPEAKER_PHONE, mSelected);

        manager.stop();
        // stop undoes what start did to the AudioManager: mode back to normal and speakerphone
        // off.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
    }
}
