/*
 * Plays a short attention sound and vibration for alerts. initSoundAttention prepares two players
 * over the same raw attention resource, one routed as a voice-call stream and one as music, and
 * runAttention later starts the one that matches its forCall flag. The players, the vibrator and
 * the wait player live in static fields shared by all callers, and destroy releases the two
 * attention players.
 */
package com.quasabex.base.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;

import com.quasabex.base.BaseApplication;
import com.quasabex.base.R;

import timber.log.Timber;

public class SoundUtils {

    /**
     * Null until initSoundAttention runs, or if preparing the player failed; runAttention then
     * plays no sound.
     */
    private static MediaPlayer playerAttentionMusic;
    private static MediaPlayer playerAttentionCall;
    private static Vibrator vib;
    private static MediaPlayer mediaWait;
    private static Handler waitTimeoutHandler;

    public static void initSoundAttention() {
        playerAttentionMusic = initAttentionPlayer(false);
        playerAttentionCall = initAttentionPlayer(true);
    }

    /**
     * Opens the raw resource as a file-descriptor region, sets the stream type through legacy
     * audio attributes, and prepares synchronously so that start can be called at once. Any
     * failure is logged and gives null.
     */
    private static MediaPlayer initAttentionPlayer(boolean forCall) {
        try {
            MediaPlayer player = new MediaPlayer();
            AssetFileDescriptor afd = BaseApplication.getInstance().getResources().openRawResourceFd(R.raw.attention);
            player.setDataSource(
                    afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());


            int streamType = AudioManager.STREAM_VOICE_CALL;
            if (!forCall) {
                streamType = AudioManager.STREAM_MUSIC;
            }

            player.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setLegacyStreamType(streamType)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build());
            // The player no longer needs the descriptor once setDataSource has returned, so it can
            // be closed before prepare.
            afd.close();
            player.prepare();
            return player;

        } catch (Throwable throwable) {
            Timber.e(throwable);
            return null;
        }
    }

    /**
     * Errors from stop or release, for example on a player in the wrong state, are ignored, so
     * destroy always reaches the second player.
     */
    private static void destroyAttentionPlayer(MediaPlayer player) {
        if (player != null) {
            try {
                player.stop();
                player.release();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Sound needs initSoundAttention to have run first; vibration works either way, because the
     * system vibrator is fetched on first use.
     */
    public static void runAttention(boolean forCall, boolean sound, boolean vibro, boolean longVibro) {

        try {
            if (sound) {
                MediaPlayer player = forCall ? playerAttentionCall : playerAttentionMusic;
                if (player != null)
                    player.start();
            }
            if (vib == null)
                vib = (Vibrator) BaseApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibro && vib.hasVibrator()) {
                // Cancels any vibration still running so the new one does not overlap it.
                vib.cancel();
                if (!longVibro) {
                    vib.vibrate(200);
                } else {
                    // The pattern starts at once, vibrates 75 ms, pauses 200 ms and vibrates 75
                    // ms; repeat index -1 plays it only once.
                    long[] pattern = {0, 75, 200, 75};
                    vib.vibrate(pattern, -1);
                }
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    public static void runWaitAttention() {
    }

    private static void removeWaitTimeoutHandler() {
        if (waitTimeoutHandler != null) {
            waitTimeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    private static void startWaitTimeoutHandler() {
    }

    private static final long WAIT_TIMEOUT = 2000;

    public static void stopWaitAttention() {
    }

    private static void playWaitSound() {
        if (mediaWait != null)
            return;

        mediaWait = MediaPlayer.create(BaseApplication.getInstance(), R.raw.wait);
        mediaWait.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaWait.setLooping(true);
        mediaWait.start();
    }

    public static void destroy() {
        destroyAttentionPlayer(playerAttentionMusic);
        destroyAttentionPlayer(playerAttentionCall);
        stopWaitAttention();
    }
}
