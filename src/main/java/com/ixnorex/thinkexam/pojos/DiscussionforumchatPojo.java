/*
 * Holds a list of forum reply entries plus an ACCESS_TOKEN string; each entry keeps an image path,
 * answer text, two IDs and an add date, all as Strings with no parsing or validation.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class DiscussionforumchatPojo implements Serializable {
    /**
     * Nothing initialises this list, so getData returns null until setData or a mapper fills it;
     * the setter stores the caller's list itself, so later changes to that list show here.
     */
    private ArrayList<Data> data;

    private String ACCESS_TOKEN;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }


    public ArrayList<Data> getData() {
        return data;
    }

    public void setData(ArrayList<Data> data) {
        this.data = data;
    }


    /**
     * As a non-static inner class, each Data needs an enclosing DiscussionforumchatPojo to be
     * created with new, and serialising it writes that outer object along with it.
     */
    public class Data implements Serializable{
        private String IMAGE_PATH;
        private String ANSWER_TEXT;
        private String DQ_ID;
        private String REPLY_ID;
        private String ADD_DATE;
        public String getIMAGE_PATH() {
            return IMAGE_PATH;
        }

        public void setIMAGE_PATH(String IMAGE_PATH) {
            this.IMAGE_PATH = IMAGE_PATH;
        }

        public String getADD_DATE() {
            return ADD_DATE;
        }

        public void setADD_DATE(String ADD_DATE) {
            this.ADD_DATE = ADD_DATE;
        }

        public String getDQ_ID() {
            return DQ_ID;
        }

        public void setDQ_ID(String DQ_ID) {
            this.DQ_ID = DQ_ID;
        }

        public String getANSWER_TEXT() {
            return ANSWER_TEXT;
        }

        public void setANSWER_TEXT(String ANSWER_TEXT) {
            this.ANSWER_TEXT = ANSWER_TEXT;
        }

        public String getREPLY_ID() {
            return REPLY_ID;
        }

        public void setREPLY_ID(String REPLY_ID) {
            this.REPLY_ID = REPLY_ID;
        }
    }
}
