/*
 * Holds a reply made of a result string, access token, message, close and status strings, an
 * optional error holder, a SuccessData object and a SendDiscussionChatData record. The record
 * carries ADD_DATE, DQ_ID and SUB_ID as strings. Both nested classes are static and Serializable.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

public class SendDiscussionChatPojo implements Serializable {

    private String result;
    private String ACCESS_TOKEN;
    private String message;
    /**
     * close and status are plain strings, and this class attaches no meaning or allowed values to
     * them.
     */
    private String close;
    private String status;
    /**
     * error is the only message holder in this class; there is no no-record field.
     */
    private ERROROBJ error;
    /**
     * SuccessData is also the type of the success field in ResentPasswordResponseData, so changing
     * it affects both replies.
     */
    private SuccessData success;
    private SendDiscussionChatData data;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public String getClose() {
        return close;
    }

    public SendDiscussionChatData getData() {
        return data;
    }

    public ERROROBJ getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public SuccessData getSuccess() {
        return success;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setData(SendDiscussionChatData data) {
        this.data = data;
    }

    public void setError(ERROROBJ error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccess(SuccessData success) {
        this.success = success;
    }

    //Inner Classes for data
    public static class SendDiscussionChatData implements Serializable {
        /**
         * All three values are strings, including the date, which is not parsed here.
         */
        private String ADD_DATE;
        private String DQ_ID;
        private String SUB_ID;

        public String getADD_DATE() {
            return ADD_DATE;
        }

        public String getDQ_ID() {
            return DQ_ID;
        }

        public String getSUB_ID() {
            return SUB_ID;
        }

        public void setADD_DATE(String ADD_DATE) {
            this.ADD_DATE = ADD_DATE;
        }

        public void setDQ_ID(String DQ_ID) {
            this.DQ_ID = DQ_ID;
        }

        public void setSUB_ID(String SUB_ID) {
            this.SUB_ID = SUB_ID;
        }
    }

    /**
     * Static, so it can be created without a SendDiscussionChatPojo, unlike the inner holders in
     * ScheduleLiveClassDataPojo.
     */
    public static class ERROROBJ implements Serializable{
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
