// Stand-in for the WebRTC library's PeerConnectionFactory (its native library does not load on a
// JVM): global initialization, then peer connections, local streams, audio sources and tracks of
// the stand-in engine (see PeerConnection).
package org.webrtc;

import android.content.Context;

public class PeerConnectionFactory {

    private static volatile boolean sInitialized;

    /** There is no tracer or network monitor to set up, so nothing is kept. */
    public static class InitializationOptions {

        private InitializationOptions() {
        }

        public static Builder builder(Context applicationContext) {
            return new Builder();
        }

        public static class Builder {

            Builder() {
            }

            public Builder setEnableInternalTracer(boolean enableInternalTracer) {
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }

    /** The stand-in engine uses no network, so the options are not kept. */
    public static class Options {
        public int networkIgnoreMask;
    }

    public static class Builder {

        private Builder() {
        }

        public Builder setOptions(Options options) {
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!sInitialized) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory();
        }
    }

    /**
     * Only sets the flag; the library also loads its native code and keeps the application context
     * here.
     */
    public static void initialize(InitializationOptions options) {
        sInitialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    private volatile boolean mDisposed;

    private PeerConnectionFactory() {
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
        checkNotDisposed();
        return new PeerConnection(rtcConfig, observer);
    }

    public MediaStream createLocalMediaStream(String label) {
        checkNotDisposed();
        return new MediaStream(label);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        checkNotDisposed();
        return new AudioSource();
    }

    /**
     * The id and source are ignored; the library's track keeps the id and returns it from id().
     */
    public AudioTrack createAudioTrack(String id, AudioSource source) {
        checkNotDisposed();
        return new AudioTrack();
    }

    public void dispose() {
        mDisposed = true;
    }

    private void checkNotDisposed() {
        if (mDisposed) {
            throw new IllegalStateException("PeerConnectionFactory has been disposed.");
        }
    }
}
