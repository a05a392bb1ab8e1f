/*
 * Detects chats where the peer's incoming audio stops growing, using WebRTC stats sampled every
 * 500 ms. It counts such chats across sessions in preferences to flag, and optionally block, a
 * troubled client. The constructor reads a Gson-stored TroubleDetector config and clears an
 * expired counting window. startDetect then resets per-chat state and must run before
 * troubleHandler, which receives each stats report and, once a window of samples is full, reports
 * through TroubleDetectorCallback. The counters, window end, block end and detected flag live in
 * preferences, shared by all instances and the static getters.
 */
package com.quasabex.audiochat.chat;

import com.google.gson.Gson;
import com.quasabex.audiochat.api.entities.pojo.config.TroubleDetector;
import com.quasabex.audiochat.utils.Preference;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;

import timber.log.Timber;

public class TroubleDetectorUtils {
    public final static String TAG = "TroubleDetectorUtils";

    /**
     * Sentinel returned by the date getters when no end time is stored.
     */
    private static final long TIME_NOT_EXIST = -1;
    /**
     * Stats polling interval in ms, exposed through getRefreshTime and used to turn the configured
     * receive window time into a sample count.
     */
    private static final long TIMER_REFRESH_TIME = 500;

    /**
     * Number of samples per detection window; 0 leaves the detector uninitialized.
     */
    private final int mConfigPeerIOWindowSize;
    private final int mConfigMaxCountChat;
    private final boolean mConfigIsBlockEnabled;
    private final long mConfigBlockingTime;
    private final long mConfigChatWindowTime;
    private final boolean mIsInit;

    /**
     * One entry per sample: true when the received byte total grew since the previous sample.
     */
    private List<Boolean> mReceiveTrendList = new ArrayList<>();
    private int mPeerIOCurrentFrame;
    /**
     * Received byte total from the last sample, used as the baseline for the next comparison.
     */
    public int mPeerReceivedBytes;
    /**
     * Set once the current window has been judged, so finish and detection happen once per
     * startDetect.
     */
    private boolean isFinish;
    private String mConnectionId;
    private TroubleDetectorCallback mCallback;


    public TroubleDetectorUtils() {
        int mConfigPeerIOWindowSize1;
        int mConfigMaxCountChat1;
        boolean mConfigIsBlockEnabled1;
        long mConfigBlockingTime1;
        long mConfigChatWindowTime1;
        TroubleDetector config = getConfig();
        final boolean isConfigValid = config != null && config.checkAllFieldNotNull();
        if (isConfigValid) {
            // Converts window time to samples: 5000 ms / 500 gives 10 samples, while any time
            // under 500 ms gives 0 and the detector stays uninitialized.
            mConfigPeerIOWindowSize1 = (int) (config.getReceivedWindowTime() / TIMER_REFRESH_TIME);
            mConfigPeerIOWindowSize = mConfigPeerIOWindowSize1;
            mConfigMaxCountChat1 = config.getMaxCountChat();
            mConfigMaxCountChat = mConfigMaxCountChat1;
            mConfigIsBlockEnabled1 = config.isBlockEnabled();
            mConfigIsBlockEnabled = mConfigIsBlockEnabled1;
            mConfigBlockingTime1 = config.getBlockingTime();
            mConfigBlockingTime = mConfigBlockingTime1;
            mConfigChatWindowTime1 = config.getChatWindowTime();
            mConfigChatWindowTime = mConfigChatWindowTime1;

            // An ended counting window restarts the count: the window end, detected flag and count
            // are cleared, while a stored block end and the last counted connection id stay.
            if (isChatWindowIsExpired()) {
                Timber.tag(TAG).d("isChatWindowIsExpired");
                clearChatWindowDateEnd();
                setTroubleClientDetected(false);
                setTroubleCount(0);
            }

        } else {
            mConfigPeerIOWindowSize1 = 0;
            mConfigPeerIOWindowSize = mConfigPeerIOWindowSize1;
            mConfigMaxCountChat1 = 0;
            mConfigMaxCountChat = mConfigMaxCountChat1;
            mConfigIsBlockEnabled1 = false;
            mConfigIsBlockEnabled = mConfigIsBlockEnabled1;
            mConfigBlockingTime1 = 0;
            mConfigBlockingTime = mConfigBlockingTime1;
            mConfigChatWindowTime1 = 0;
            mConfigChatWindowTime = mConfigChatWindowTime1;
        }

        // Initialization needs a valid config and a window of at least one sample.
        final boolean isInit = isConfigValid && mConfigPeerIOWindowSize1 != 0;
        if (isInit) {
            Timber.tag(TAG).d("onTroubleDetectorInit: success initialized");
        } else if (mConfigPeerIOWindowSize1 == 0) {
            Timber.tag(TAG).d("onTroubleDetectorInit: error initialized: less time for the detect");
        } else if (config == null) {
            Timber.tag(TAG).d("onTroubleDetectorInit: error initialized: config is null");
        } else if (config.checkAllFieldNotNull()) {
            Timber.tag(TAG).d("onTroubleDetectorInit: error initialized: config contains null fields");
        }
        mIsInit = isInit;


    }

    /**
     * Resets per-chat sampling and keeps connectionId for counting; isFinish is cleared only when
     * initialized, and the callback gets either init or error.
     */
    public void startDetect(TroubleDetectorCallback callback, String connectionId) {
        mCallback = callback;
        mPeerIOCurrentFrame = 0;
        mPeerReceivedBytes = 0;
        mReceiveTrendList = new ArrayList<>();
        mConnectionId = connectionId;

        if (mIsInit) {
            Timber.tag(TAG).d("onTroubleDetectorStartDetecting");
            isFinish = false;
            mCallback.onTroubleDetectorInit();
        } else {
            Timber.tag(TAG).d("onTroubleDetectorError");
            mCallback.onTroubleDetectorError();
        }
    }

    public void troubleHandler(RTCStatsReport rtcStatsReport) {

        // Without a valid config, each report only signals an error, and only if a callback was
        // set.
        if (!mIsInit) {
            Timber.tag(TAG).d("onTroubleDetectorError");
            if (mCallback != null)
                mCallback.onTroubleDetectorError();
            return;
        }

        int bytesSent = 0;
        int bytesReceived = 0;
        // Reads byte counters from the outbound and inbound RTP entries; if several entries share
        // a type, the last one iterated wins. BigInteger.intValue keeps the low 32 bits. Any
        // exception, such as a missing member, leaves the counter at 0 for this sample.
        try {
            for (Map.Entry<String, RTCStats> entry : rtcStatsReport.getStatsMap().entrySet()) {
                if (entry.getValue().getType().equals("outbound-rtp")) {
                    bytesSent = ((BigInteger) entry.getValue().getMembers().get("bytesSent")).intValue();//длина в байтах отправленных данных
                }
                if (entry.getValue().getType().equals("inbound-rtp")) {
                    bytesReceived = ((BigInteger) entry.getValue().getMembers().get("bytesReceived")).intValue();//длина в байтах полученых данных
                }
            }
        } catch (Exception ignored) {
        }

        Timber.tag(TAG).d("bytesSent: %s \t\t\tbytesReceived: %s",bytesSent, mPeerReceivedBytes);
        // Example: received totals 0, 100, 100, 250, starting from a baseline of 0, give false,
        // true, false, true.
        mReceiveTrendList.add(bytesReceived > mPeerReceivedBytes);
        mPeerReceivedBytes = bytesReceived;
        mPeerIOCurrentFrame++;

        // Samples keep accumulating after the window is judged, but the check does not repeat
        // until startDetect resets isFinish.
        if (mPeerIOCurrentFrame >= mConfigPeerIOWindowSize && !isFinish) {
            finish();
            // Ties count as not positive, so the 2-to-2 example above marks the chat as troubled.
            if (!isPositiveIOTrend(mReceiveTrendList)) {
                Timber.tag(TAG).e("onTroubleChatDetected!");
                updateTroubleCounter();
                mCallback.onTroubleChatDetected();
            }
        }
    }

    private void finish() {
        isFinish = true;
        mCallback.onTroubleDetectorFinish();
        Timber.tag(TAG).d("onTroubleDetectorFinish");
    }

    /**
     * True only when growing samples strictly outnumber flat or falling ones.
     */
    private boolean isPositiveIOTrend(List<Boolean> trendList) {
        int positive = 0;
        int negative = 0;
        for (Boolean aBoolean : trendList) {
            if (aBoolean)
                positive++;
            else
                negative++;
        }

        return positive > negative;
    }

    /**
     * Only the last counted connectionId is remembered, so connections A, A count once, while A,
     * B, A count three times.
     */
    private void updateTroubleCounter() {
        if (getTroubleConnectionId().equals(mConnectionId)) {
            return;
        }
        setTroubleConnectionId(mConnectionId);
        int count = getTroubleCount();
        count++;
        setTroubleCount(count);

        // The first trouble in a window starts it, ending chatWindowTime ms from now; a later
        // constructor clears it once that time has passed.
        if (getChatWindowDateEnd() == TIME_NOT_EXIST) {
            setChatWindowDateEnd();
        }

        // With maxCountChat 3, the third counted chat fires onTroubleClientDetected and the
        // optional block, and a fourth does not, because the stored flag is checked first and set
        // afterwards.
        if (count >= mConfigMaxCountChat) {
            if(!isTroubleClientDetected()) {
                Timber.tag(TAG).e("TroubleClientDetected!!!");
                mCallback.onTroubleClientDetected();
                if (mConfigIsBlockEnabled) {
                    setChatBlock();
                    Timber.tag(TAG).e("TroubleClient Chat blocked!!!");
                }
            }
            setTroubleClientDetected(true);

        }
        Timber.tag(TAG).d("updateTroubleCounter: %s \t\tconnectionId: %s", count, mConnectionId);

    }

    /**
     * Gson returns null for a null string, so a missing stored config gives null here.
     */
    public static TroubleDetector getConfig() {
        return new Gson().fromJson(Preference.getInstance().getString("trouble_detector_config", null), TroubleDetector.class);
    }

    /**
     * Storing a config also stores its block text for getBlockText; null removes the config and
     * clears all trouble state through reset.
     */
    public static void setConfig(TroubleDetector troubleDetector) {
        if (troubleDetector != null) {
            Preference.getInstance().put("trouble_chat_block_text", troubleDetector.getBlockText());
            Preference.getInstance().put("trouble_detector_config", new Gson().toJson(troubleDetector));
        }
        else {
            Preference.getInstance().remove("trouble_detector_config");
            reset();
        }
    }

    private String getTroubleConnectionId() {
        return Preference.getInstance().getString("trouble_connection_id", "");
    }

    private void setTroubleConnectionId(String id) {
        Preference.getInstance().put("trouble_connection_id", id);
    }

    public static int getTroubleCount() {
        return Preference.getInstance().getInteger("trouble_count_chat", 0);
    }

    private void setTroubleCount(int count) {
        Preference.getInstance().put("trouble_count_chat", count);
    }

    private void setTroubleClientDetected(boolean value){
        Preference.getInstance().put("trouble_client_detected", value);
    }

    private boolean isTroubleClientDetected(){
        return Preference.getInstance().getBoolean("trouble_client_detected", false);
    }

    /**
     * Applies a block even when no trouble was counted. With no valid config mConfigBlockingTime
     * is 0, so the block end equals the current time and isChatBlockIsExpired reports it expired
     * at once.
     */
    public void setChatBlockFromServer() {
        setChatBlock();
        setTroubleClientDetected(true);
    }

    private void setChatBlock() {
        Preference.getInstance().put("trouble_chat_block_date_end", System.currentTimeMillis() + mConfigBlockingTime);
    }

    /**
     * True when no block end is stored or the current time has reached it.
     */
    public static boolean isChatBlockIsExpired() {
        if (Preference.getInstance().contains("trouble_chat_block_date_end"))
            return System.currentTimeMillis() >= Preference.getInstance().getLong("trouble_chat_block_date_end");
        return true;
    }

    /**
     * Only checks that a block end is stored, so an expired block still gives true until reset
     * removes the key.
     */
    public static boolean isChatBlock() {
        return Preference.getInstance().contains("trouble_chat_block_date_end");
    }

    public static long getChatBlockDateEnd() {
        return Preference.getInstance().getLong("trouble_chat_block_date_end", TIME_NOT_EXIST);
    }

    private static long getChatWindowDateEnd() {
        return Preference.getInstance().getLong("trouble_chat_window_date_end", TIME_NOT_EXIST);
    }

    private void setChatWindowDateEnd() {
        Preference.getInstance().put("trouble_chat_window_date_end", System.currentTimeMillis() + mConfigChatWindowTime);
    }

    private void clearChatWindowDateEnd() {
        Preference.getInstance().remove("trouble_chat_window_date_end");
    }

    /**
     * False when no window end is stored, so an unset window never counts as expired.
     */
    private boolean isChatWindowIsExpired() {
        return Preference.getInstance().contains("trouble_chat_window_date_end") &&
                System.currentTimeMillis() >= Preference.getInstance().getLong("trouble_chat_window_date_end");
    }

    public static String getBlockText() {
        return Preference.getInstance().getString("trouble_chat_block_text", "Произошла ошибка");
    }

    /**
     * Removes every trouble key except the stored config and the block text.
     */
    public static void reset() {
        Preference.getInstance().remove("trouble_count_chat");
        Preference.getInstance().remove("trouble_connection_id");
        Preference.getInstance().remove("trouble_chat_block_date_end");
        Preference.getInstance().remove("trouble_client_detected");
        Preference.getInstance().remove("trouble_chat_window_date_end");
    }

    public long getRefreshTime() {
        return TIMER_REFRESH_TIME;
    }

    public interface TroubleDetectorCallback {
        void onTroubleDetectorInit();

        void onTroubleDetectorFinish();

        void onTroubleDetectorError();

        void onTroubleChatDetected();

        void onTroubleClientDetected();
    }
}
