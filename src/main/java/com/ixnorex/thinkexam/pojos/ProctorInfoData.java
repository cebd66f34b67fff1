/*
 * Holds a proctoring response: a result string, an access token, optional error and no-record
 * messages, and one ProctorData object. ProctorData gathers proctor id, proctoring type, batch and
 * channel, several contact numbers, turnUser and turnPass strings, a reason text, the apply360Cam
 * value, screen-capture and location flags, and a storage configuration typed as
 * InstituteUrlResponse.S3AWSData. All nested classes are static and Serializable, so the object
 * can be passed whole.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

public class ProctorInfoData implements Serializable {

    private String result;
    private String ACCESS_TOKEN;
    private ERROROBJ error;
    private NoRecord no_record;
    private ProctorData data;


    public static class ProctorData implements Serializable {
        /**
         * has_proctor is a string, not a boolean, so callers compare its text and must allow for
         * null.
         */
        private String has_proctor;
        private String proctorId;
        private String proctoringType;
        private String batchNo;
        private String channelId;
        private String proctorMobile;
        private String proctorMobile_Sec;
        private String turnUser;
        private String turnPass;
        private String reason;
        private String alternateNumber;
        private String helplineNumber;
        /**
         * An int, unlike the two boolean flags below. It defaults to 0 when never written.
         */
        private int apply360Cam;
        /**
         * Both flags default to false, and their getters use the get prefix rather than is.
         */
        private boolean screenCaptureStatus;
        private boolean locationStatus;
        /**
         * The type comes from InstituteUrlResponse, so any change to S3AWSData there changes what
         * this object carries.
         */
        private InstituteUrlResponse.S3AWSData s3Config;

        public String getBatchNo() {
            return batchNo;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getHas_proctor() {
            return has_proctor;
        }

        public String getProctorId() {
            return proctorId;
        }

        public String getProctorMobile() {
            return proctorMobile;
        }

        public String getProctorMobile_Sec() {
            return proctorMobile_Sec;
        }

        public String getProctoringType() {
            return proctoringType;
        }

        public String getTurnPass() {
            return turnPass;
        }

        public String getTurnUser() {
            return turnUser;
        }

        public String getReason() {
            return reason;
        }

        public String getAlternateNumber() {
            return alternateNumber;
        }

        public String getHelplineNumber() {
            return helplineNumber;
        }

        public int getApply360Cam() {
            return apply360Cam;
        }

        public boolean getScreenCaptureStatus() {
            return screenCaptureStatus;
        }

        public boolean getLocationStatus() {
            return locationStatus;
        }

        public InstituteUrlResponse.S3AWSData getS3Config() {
            return s3Config;
        }

        public void setBatchNo(String batchNo) {
            this.batchNo = batchNo;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setHas_proctor(String has_proctor) {
            this.has_proctor = has_proctor;
        }

        public void setProctorId(String proctorId) {
            this.proctorId = proctorId;
        }

        public void setProctorMobile(String proctorMobile) {
            this.proctorMobile = proctorMobile;
        }

        public void setProctorMobile_Sec(String proctorMobile_Sec) {
            this.proctorMobile_Sec = proctorMobile_Sec;
        }

        public void setProctoringType(String proctoringType) {
            this.proctoringType = proctoringType;
        }

        public void setTurnPass(String turnPass) {
            this.turnPass = turnPass;
        }

        public void setTurnUser(String turnUser) {
            this.turnUser = turnUser;
        }
    }

    //ERROR class declaration start
    public static class ERROROBJ implements Serializable {
        /**
         * Error and no-record holders each carry one msg. Like ProctorData they are static, so
         * they can be built without a ProctorInfoData instance.
         */
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
    //NoRecord class declaration start
    public static class NoRecord implements Serializable {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    /**
     * Null until setData is called. Check it before reading any proctor field.
     */
    public ProctorData getData() {
        return data;
    }

    public ERROROBJ getError() {
        return error;
    }

    public NoRecord getNo_record() {
        return no_record;
    }

    public String getResult() {
        return result;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }

    public void setData(ProctorData data) {
        this.data = data;
    }

    public void setError(ERROROBJ error) {
        this.error = error;
    }

    public void setNo_record(NoRecord no_record) {
        this.no_record = no_record;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
