package com.ixnorex.thinkexam.pojos;

/**
 * One message of the chat with the proctor before a test. type "1" is a message from the proctor,
 * "2" one the student sent. Not read from JSON.
 */
public class SanitizationChatDetailPojo {

    private String username;
    private String type;
    private String message;
    private String sender;
    private String msgTime;

    public String getMessage() {
        return message;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getType() {
        return type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
