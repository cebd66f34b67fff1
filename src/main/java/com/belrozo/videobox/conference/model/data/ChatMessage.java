/*
 * Immutable record of one chat message: its id, a sender and a receiver (each as a long id plus a
 * display name), the text content and a long timestamp. Public getters expose the id, the sender
 * fields, the receiver id and the content, and toString prints all seven values.
 */
package com.belrozo.videobox.conference.model.data;

public final class ChatMessage {

    private final String msgId;

    private final long sender;

    private final String senderDisplayName;

    private final long receiver;

    private final String receiverDisplayName;

    private final String content;

    private final long time;

    /**
     * Both ids are long and four arguments are Strings, so passing same-typed values in the wrong
     * order compiles silently.
     */
    public ChatMessage(String msgID, long sender, String senderDisplayName,
                       long receiver, String receiverDisplayName, String content, long time) {
        this.msgId = msgID;
        this.sender = sender;
        this.senderDisplayName = senderDisplayName;
        this.receiver = receiver;
        this.receiverDisplayName = receiverDisplayName;
        this.content = content;
        this.time = time;
    }

    private String getReceiverDisplayName() {
        return this.receiverDisplayName;
    }

    private long getTime() {
        return this.time;
    }

    public final String getMsgId() {
        return this.msgId;
    }

    public final long getSender() {
        return this.sender;
    }

    public final String getSenderDisplayName() {
        return this.senderDisplayName;
    }

    public final long getReceiver() {
        return this.receiver;
    }

    public final String getContent() {
        return this.content;
    }

    @Override
    public final String toString() {
        // String fields are wrapped in single quotes and numbers are not; a null display name
        // prints as 'null'.
        return "ZmChatMessage{"
                + "mMsgID='"
                + msgId
                + '\''
                + ", mSender="
                + sender
                + ", mSenderDisplayName='"
                + senderDisplayName
                + '\''
                + ", mReceiver="
                + receiver
                + ", mReceiverDisplayName='"
                + receiverDisplayName
                + '\''
                + ", mContent='"
                + content
                + '\''
                + ", mTime="
                + time
                + '}';
    }
}
