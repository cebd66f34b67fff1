/*
 * Carries a faculty login reply: a result string, a profile id and an access token, plus an error
 * message or a no-record message, each wrapped in its own one-field holder. Both holders are
 * inner, non-static classes, so each holder instance is tied to an enclosing LoginFacultyResponse.
 */
package com.ixnorex.thinkexam.pojos;

public class LoginFacultyResponse {

    private String result;
    private String profileId;
    private String ACCESS_TOKEN;
    /**
     * The error text sits inside an ERROROBJ rather than a bare string. Callers read it through
     * getError().getMsg() and must check getError() for null first, since the field stays null
     * until setError is called.
     */
    private ERROROBJ error;
    private NoRecord no_record;

    public ERROROBJ getError() {
        return error;
    }

    public NoRecord getNo_record() {
        return no_record;
    }

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getResult() {
        return result;
    }

    public void setError(ERROROBJ error) {
        this.error = error;
    }

    public void setNo_record(NoRecord no_record) {
        this.no_record = no_record;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    //Nested classes for ERROR start
    public class ERROROBJ {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
    //Nested classes for ERROR end

    //Nested classes for NoRecord start
    public class NoRecord {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
    //Nested classes for NoRecord end
}
