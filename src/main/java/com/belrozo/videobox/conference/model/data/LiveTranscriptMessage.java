/*
 * Wraps a ConfAppProtos.CCMessage together with an int type, both fixed at construction.
 */
package com.belrozo.videobox.conference.model.data;

import com.belrozo.videobox.confapp.ConfAppProtos;

public final class LiveTranscriptMessage {

    private final ConfAppProtos.CCMessage ccMessage;

    private final int type;

    public LiveTranscriptMessage(int type, ConfAppProtos.CCMessage ccMessage) {
        this.type = type;
        this.ccMessage = ccMessage;
    }

    public final ConfAppProtos.CCMessage getCcMessage() {
        return this.ccMessage;
    }

    public final int getType() {
        return this.type;
    }

    @Override
    public final String toString() {
        // A null ccMessage prints as an empty value rather than "null", e.g.
        // ZmLiveTranscriptMessage{mCCMessage=, mType=2}.
        return "ZmLiveTranscriptMessage{" + "mCCMessage=" + (ccMessage == null ? "" : ccMessage.toString())
                + ", mType=" + type + '}';
    }
}
