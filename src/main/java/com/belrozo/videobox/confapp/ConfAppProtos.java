package com.belrozo.videobox.confapp;

/**
 * Stands in for the meeting SDK's generated protobuf holder class of the same name. Only the
 * message type CCMessage is used here (held and printed by LiveTranscriptMessage), so it has no
 * fields.
 */
public final class ConfAppProtos {

    /**
     * A caption message.
     */
    public static final class CCMessage {
    }
}
