/*
 * Immutable holder for a message id, its text content and a long timestamp, with a toString for
 * logging.
 */
package com.belrozo.videobox.conference.model.data;

public final class CcMessage {

    private final String msgId;

    private final String content;

    private final long time;

    public CcMessage(String msgId, String content, long time) {
        this.msgId = msgId;
        this.content = content;
        this.time = time;
    }

    public final String getMsgId() {
        return this.msgId;
    }

    public final String getContent() {
        return this.content;
    }

    public final long getTime() {
        return this.time;
    }

    @Override
    public final String toString() {
        // The labels differ from the field names; for example, id "a", content null and time 5
        // print ZmCcMessage{mMsgID='a', mContent='null', mTime=5}.
        return "ZmCcMessage{"
                + "mMsgID='"
                + msgId
                + '\''
                + ", mContent='"
                + content
                + '\''
                + ", mTime="
                + time
                + '}';
    }
}
