/*
 * Carries counts keyed by upper-case names inside an envelope that also holds a token and a result
 * string. UFMCountData is a static nested class, so it can be created without an outer
 * UFMCount_Pojo. Its seven counters are boxed Integers that stay null until set.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

public class UFMCount_Pojo implements Serializable {
    private String ACCESS_TOKEN;
    private UFMCountData data;
    private String result;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public UFMCountData getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }

    public void setData(UFMCountData data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Static, unlike the inner detail classes elsewhere in this package, so serializing it does
     * not also write an enclosing instance.
     */
    public static class UFMCountData implements Serializable {
        /**
         * Being Integer rather than int, a missing count is null, not 0. Adding counts such as
         * getFACENOTPRESENT() + getVOICEDETECTED() auto-unboxes them: values 2 and 3 give 5, but a
         * null in either throws NullPointerException.
         */
        private Integer FACENOTPRESENT;
        private Integer FACE_MISMATCH;
        private Integer MULTIPLEFACEDETECTED;
        private Integer OBJECTDETECTED;
        private Integer SCREENFOCUSLOST;
        private Integer SCREEN_PERMISSION_REVOKE;
        private Integer VOICEDETECTED;

        /**
         * Returns the boxed value as stored; a caller that wants 0 for a missing count must map
         * null to 0 itself.
         */
        public Integer getFACENOTPRESENT() {
            return FACENOTPRESENT;
        }

        public Integer getFACE_MISMATCH() {
            return FACE_MISMATCH;
        }

        public Integer getMULTIPLEFACEDETECTED() {
            return MULTIPLEFACEDETECTED;
        }

        public Integer getOBJECTDETECTED() {
            return OBJECTDETECTED;
        }

        public Integer getSCREENFOCUSLOST() {
            return SCREENFOCUSLOST;
        }

        public Integer getSCREEN_PERMISSION_REVOKE() {
            return SCREEN_PERMISSION_REVOKE;
        }

        public Integer getVOICEDETECTED() {
            return VOICEDETECTED;
        }

        public void setFACENOTPRESENT(Integer FACENOTPRESENT) {
            this.FACENOTPRESENT = FACENOTPRESENT;
        }

        public void setFACE_MISMATCH(Integer FACE_MISMATCH) {
            this.FACE_MISMATCH = FACE_MISMATCH;
        }

        public void setMULTIPLEFACEDETECTED(Integer MULTIPLEFACEDETECTED) {
            this.MULTIPLEFACEDETECTED = MULTIPLEFACEDETECTED;
        }

        public void setOBJECTDETECTED(Integer OBJECTDETECTED) {
            this.OBJECTDETECTED = OBJECTDETECTED;
        }

        public void setSCREENFOCUSLOST(Integer SCREENFOCUSLOST) {
            this.SCREENFOCUSLOST = SCREENFOCUSLOST;
        }

        public void setSCREEN_PERMISSION_REVOKE(Integer SCREEN_PERMISSION_REVOKE) {
            this.SCREEN_PERMISSION_REVOKE = SCREEN_PERMISSION_REVOKE;
        }

        public void setVOICEDETECTED(Integer VOICEDETECTED) {
            this.VOICEDETECTED = VOICEDETECTED;
        }
    }
}
