/*
 * Gson fills each field from its SerializedName key and leaves any key the reply lacks as null.
 * Callers read result first, then msg from whichever of error or no_record is present. Both nested
 * types implement Serializable, so the whole reply can be serialized along with the outer object.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of updateProfileDetail: a result and a new ACCESS_TOKEN, with the server's message under
 * error or no_record.
 */
public class UpdateProfileResponse implements Serializable {

    @SerializedName("result")
    private String result;

    /**
     * The field keeps the JSON key's capitalised name, which is why its getter is getACCESS_TOKEN.
     */
    @SerializedName("ACCESS_TOKEN")
    private String ACCESS_TOKEN;

    @SerializedName("error")
    private ErrorData error;

    @SerializedName("no_record")
    private NoRecord no_record;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public ErrorData getError() {
        return error;
    }

    public NoRecord getNo_record() {
        return no_record;
    }

    public String getResult() {
        return result;
    }

    public static class ErrorData implements Serializable {

        @SerializedName("msg")
        private String msg;

        public String getMsg() {
            return msg;
        }
    }

    public static class NoRecord implements Serializable {

        @SerializedName("msg")
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
