/*
 * Holds a list of subject entries, each an ID and NAME pair, alongside an ACCESS_TOKEN string,
 * with plain getters and setters and no checks.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class DiscussionSubjectPojo implements Serializable {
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
     * A non-static inner class, so each Data carries a hidden reference to its enclosing
     * DiscussionSubjectPojo, and Java serialisation of one entry also writes that outer object.
     */
    public class Data implements Serializable{

        private String NAME;
        private String ID;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }
    }
}
