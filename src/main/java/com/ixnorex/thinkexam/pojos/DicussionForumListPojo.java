/*
 * Holds an access token and a list of entries, each carrying a text, a date, an image path,
 * several identifiers and a closed marker, all as Strings. The outer class only stores the token
 * and the list, and the inner Data class is one entry. Nothing is parsed or validated, and both
 * outer fields stay null until set.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Like the other Serializable holders in this package, it declares no serialVersionUID, so
 * changing its fields changes the derived one.
 */
public class DicussionForumListPojo implements Serializable {
    private String ACCESS_TOKEN;
    private ArrayList<Data> data;

    public String getACCESS_TOKEN() {
        return this.ACCESS_TOKEN;
    }

    /**
     * Returns the stored list itself, or null until setData runs; edits made by the caller change
     * this object.
     */
    public ArrayList<Data> getData() {
        return this.data;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    /**
     * Inner (non-static) class, so new Data() needs an enclosing DicussionForumListPojo.
     * Serializing a Data also writes that outer object together with its whole list.
     */
    public class Data implements Serializable {
        private String ADD_DATE;
        /**
         * A String, not a boolean; what counts as closed is decided by the caller's string
         * comparison.
         */
        private String CLOSED;
        /**
         * COURSE_ID, DQ_ID, STREAM_ID and SUB_ID are all text, so leading zeros or non-digit
         * characters survive unchanged. Compare them with equals, not ==.
         */
        private String COURSE_ID;
        private String DOUBT_TEXT;
        private String DQ_ID;
        private String IMAGE_PATH;
        private String STREAM_ID;
        private String SUB_ID;

        public String getADD_DATE() {
            return this.ADD_DATE;
        }

        public String getCLOSED() {
            return this.CLOSED;
        }

        public String getCOURSE_ID() {
            return this.COURSE_ID;
        }

        public String getDOUBT_TEXT() {
            return this.DOUBT_TEXT;
        }

        public String getDQ_ID() {
            return this.DQ_ID;
        }

        public String getIMAGE_PATH() {
            return this.IMAGE_PATH;
        }

        public String getSTREAM_ID() {
            return this.STREAM_ID;
        }

        public String getSUB_ID() {
            return this.SUB_ID;
        }

        public void setADD_DATE(String ADD_DATE) {
            this.ADD_DATE = ADD_DATE;
        }

        public void setCLOSED(String CLOSED) {
            this.CLOSED = CLOSED;
        }

        public void setCOURSE_ID(String COURSE_ID) {
            this.COURSE_ID = COURSE_ID;
        }

        public void setDOUBT_TEXT(String DOUBT_TEXT) {
            this.DOUBT_TEXT = DOUBT_TEXT;
        }

        public void setDQ_ID(String DQ_ID) {
            this.DQ_ID = DQ_ID;
        }

        public void setIMAGE_PATH(String IMAGE_PATH) {
            this.IMAGE_PATH = IMAGE_PATH;
        }

        public void setSTREAM_ID(String STREAM_ID) {
            this.STREAM_ID = STREAM_ID;
        }

        public void setSUB_ID(String SUB_ID) {
            this.SUB_ID = SUB_ID;
        }
    }
}
