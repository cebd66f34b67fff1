/*
 * Top level of the live-class schedule response: a result string, an access token, optional error
 * and no-record messages, and a list of ScheduleLiveClassListData groups. Each group holds its own
 * ScheduleLiveClassData entries, so data goes from this list to the date groups to the single
 * classes.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class ScheduleLiveClassDataPojo implements Serializable {

    private String result;
    private String ACCESS_TOKEN;
    /**
     * ERROROBJ and NoRecord are inner and non-static. Each instance holds a reference to its
     * enclosing holder.
     */
    private ERROROBJ error;
    private NoRecord no_record;
    /**
     * Null until setData runs. setData stores the caller's list itself, so later edits to that
     * list are seen through getData.
     */
    private ArrayList<ScheduleLiveClassListData> data;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public ArrayList<ScheduleLiveClassListData> getData() {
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

    public void setData(ArrayList<ScheduleLiveClassListData> data) {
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

    //ERROR class declaration start
    public class ERROROBJ implements Serializable {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
    //NoRecord class declaration start
    public class NoRecord implements Serializable {
        /**
         * Creating one needs an existing holder, written as outer.new NoRecord(). Serializing it
         * also serializes that enclosing holder through the hidden reference.
         */
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
