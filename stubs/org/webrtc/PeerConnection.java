/*
 * Stand-in for the WebRTC engine (org.webrtc, io.github.webrtc-sdk:android): its natives do not load
 * in this host (PeerConnectionFactory.initialize throws UnsatisfiedLinkError on a JVM). The classes of
 * this package are the members the app uses, doing the signalling part in plain Java: a peer
 * connection writes an SDP offer for the tracks of its streams (send-only where the constraints ask
 * to receive nothing), takes a remote answer, gathers one host candidate per media section on
 * 127.0.0.1 after its local description is set, and takes the remote side's candidates; its
 * observers are called on the factory's signalling thread. No media is captured, encoded or sent.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadLocalRandom;

public class PeerConnection {

    public enum SignalingState {STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED}

    public enum IceConnectionState {NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED}

    public enum IceGatheringState {NEW, GATHERING, COMPLETE}

    public enum TcpCandidatePolicy {ENABLED, DISABLED}

    public enum BundlePolicy {BALANCED, MAXBUNDLE, MAXCOMPAT}

    public enum RtcpMuxPolicy {NEGOTIATE, REQUIRE}

    public enum ContinualGatheringPolicy {GATHER_ONCE, GATHER_CONTINUALLY}

    public enum KeyType {RSA, ECDSA}

    /** Told of the connection's changes, on the signalling thread. */
    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            List<String> urls = new ArrayList<>();
            urls.add(url);
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                if (urls == null || urls.isEmpty() || urls.get(0) == null) {
                    throw new IllegalArgumentException("urls == null || urls.isEmpty(): " + urls);
                }
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private final RTCConfiguration configuration;
    private final Observer observer;
    private final ExecutorService signalingThread;
    private final List<MediaStream> localStreams = new ArrayList<>();
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private final long sessionId = ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;

    PeerConnection(RTCConfiguration configuration, Observer observer, ExecutorService signalingThread) {
        this.configuration = configuration;
        this.observer = observer;
        this.signalingThread = signalingThread;
    }

    public boolean addStream(MediaStream stream) {
        if (signalingState == SignalingState.CLOSED) {
            return false;
        }
        localStreams.add(stream);
        post(observer::onRenegotiationNeeded);
        return true;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        boolean receiveAudio = !"false".equals(constraints == null ? null : constraints.find("OfferToReceiveAudio"));
        boolean receiveVideo = !"false".equals(constraints == null ? null : constraints.find("OfferToReceiveVideo"));
        post(() -> {
            if (signalingState == SignalingState.CLOSED) {
                sdpObserver.onCreateFailure("The peer connection is closed");
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, offer(receiveAudio, receiveVideo)));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        post(() -> {
            // Only a local offer set in STABLE is accepted in this stub, while the engine also
            // takes a local answer after a remote offer.
            if (description.type != SessionDescription.Type.OFFER || signalingState != SignalingState.STABLE) {
                sdpObserver.onSetFailure("Failed to set local " + description.type.canonicalForm() + " sdp: called in wrong state: " + signalingState);
                return;
            }
            localDescription = description;
            changeSignalingState(SignalingState.HAVE_LOCAL_OFFER);
            sdpObserver.onSetSuccess();
            gatherCandidates();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        post(() -> {
            // Only an answer to a local offer is accepted, so this stub can never be the answering
            // side, unlike the engine, which takes a remote offer in STABLE.
            if (description.type != SessionDescription.Type.ANSWER || signalingState != SignalingState.HAVE_LOCAL_OFFER) {
                sdpObserver.onSetFailure("Failed to set remote " + description.type.canonicalForm() + " sdp: called in wrong state: " + signalingState);
                return;
            }
            // Only the "v=0" prefix is checked here, while the engine parses the whole description
            // and refuses one it cannot read.
            if (description.description == null || !description.description.startsWith("v=0")) {
                sdpObserver.onSetFailure("Failed to parse SessionDescription.");
                return;
            }
            remoteDescription = description;
            changeSignalingState(SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            // The state goes to CHECKING, then to CONNECTED once a remote candidate is present,
            // with no connectivity check and no media path, unlike the engine.
            changeIceConnectionState(IceConnectionState.CHECKING);
            if (!remoteCandidates.isEmpty()) {
                changeIceConnectionState(IceConnectionState.CONNECTED);
            }
        });
    }

    /** Takes a remote candidate; false before the remote description is set (as the engine). */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null || candidate == null || candidate.sdp == null) {
            return false;
        }
        remoteCandidates.add(candidate);
        if (iceConnectionState == IceConnectionState.CHECKING) {
            post(() -> changeIceConnectionState(IceConnectionState.CONNECTED));
        }
        return true;
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public SignalingState signalingState() {
        return signalingState;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    public void close() {
        if (signalingState != SignalingState.CLOSED) {
            signalingState = SignalingState.CLOSED;
            iceConnectionState = IceConnectionState.CLOSED;
        }
    }

    public void dispose() {
        close();
        localStreams.clear();
    }

    /**
     * The offer has only the session lines, an optional bundle group and one short section per
     * track, while the engine's offers also carry ICE credentials, fingerprints and many more
     * codecs.
     */
    private String offer(boolean receiveAudio, boolean receiveVideo) {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\no=- ").append(sessionId).append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        List<String> sections = new ArrayList<>();
        StringBuilder media = new StringBuilder();
        // Sections come only from local tracks, while the engine also adds a receive-only section
        // for a kind it offers to receive but sends no track of.
        for (MediaStream stream : localStreams) {
            for (AudioTrack track : stream.audioTracks) {
                media.append(section(sections.size(), "audio", "111 opus/48000/2", stream, track, receiveAudio));
                sections.add(String.valueOf(sections.size()));
            }
            for (VideoTrack track : stream.videoTracks) {
                media.append(section(sections.size(), "video", "96 VP8/90000", stream, track, receiveVideo));
                sections.add(String.valueOf(sections.size()));
            }
        }
        if (configuration.bundlePolicy == BundlePolicy.MAXBUNDLE && !sections.isEmpty()) {
            sdp.append("a=group:BUNDLE ").append(String.join(" ", sections)).append("\r\n");
        }
        return sdp.append(media).toString();
    }

    private static String section(int mid, String kind, String codec, MediaStream stream, MediaStreamTrack track, boolean receive) {
        String payload = codec.substring(0, codec.indexOf(' '));
        return "m=" + kind + " 9 UDP/TLS/RTP/SAVPF " + payload + "\r\n"
                + "c=IN IP4 0.0.0.0\r\n"
                + "a=mid:" + mid + "\r\n"
                + "a=" + (receive ? "sendrecv" : "sendonly") + "\r\n"
                + "a=rtcp-mux\r\n"
                + "a=rtpmap:" + codec + "\r\n"
                + "a=msid:" + stream.getId() + " " + track.id() + "\r\n";
    }

    /** One host candidate per media section (only the first when bundled), on the loopback address. */
    private void gatherCandidates() {
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        int sections = 0;
        for (MediaStream stream : localStreams) {
            sections += stream.audioTracks.size() + stream.videoTracks.size();
        }
        if (configuration.bundlePolicy == BundlePolicy.MAXBUNDLE) {
            sections = Math.min(sections, 1);
        }
        for (int mid = 0; mid < sections; mid++) {
            int port = ThreadLocalRandom.current().nextInt(49152, 65535);
            observer.onIceCandidate(new IceCandidate(String.valueOf(mid), mid,
                    "candidate:" + (mid + 1) + " 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0"));
        }
        if (configuration.continualGatheringPolicy == ContinualGatheringPolicy.GATHER_ONCE) {
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        }
    }

    private void changeSignalingState(SignalingState state) {
        signalingState = state;
        observer.onSignalingChange(state);
    }

    private void changeIceConnectionState(IceConnectionState state) {
        if (iceConnectionState != state && iceConnectionState != IceConnectionState.CLOSED) {
            iceConnectionState = state;
            observer.onIceConnectionChange(state);
        }
    }

    private void post(Runnable task) {
        try {
            signalingThread.execute(task);
        } catch (RejectedExecutionException e) {
            // The factory was disposed: the engine drops the call too.
        }
    }
}
