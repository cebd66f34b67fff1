/*
 * Holds an access token, a result string and an InstrcutionData that wraps one instruction string,
 * each read and written through plain getters and setters. The nested class is static, so it can
 * be built without an AttachmentInstruction, and both classes support Java serialization.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

public class AttachmentInstruction implements Serializable {

    public static class InstrcutionData implements Serializable{
        private String instruction;

        public String getInstruction() {
            return instruction;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }
    }


    private String ACCESS_TOKEN;
    private String result;
    private InstrcutionData data;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    /**
     * Returns null until setData has been called.
     */
    public InstrcutionData getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }

    public void setData(InstrcutionData data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
