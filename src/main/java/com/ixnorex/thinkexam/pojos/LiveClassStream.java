/*
 * Represents a live-class listing reply: a result string, an error object and a no-record object
 * that each carry a msg, and a data list grouped in two levels, where each LiveClassListData pairs
 * a classDate with its own list of LiveClassData entries. Callers walk data, then each group's
 * classDataList, to reach single streams. All values are Strings and every field starts null, so a
 * reply carrying only error or no_record leaves data null rather than empty.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveClassStream implements Serializable {
    /**
     * result, error and no_record are independent fields; nothing here enforces that only one is
     * set, so callers pick the branch by checking each.
     */
    private String result;
    private ERROROBJ error;
    private NoRecord no_record;
    /**
     * NoRecord and ERROROBJ share the same single msg field but are distinct types, so they are
     * not interchangeable in setters.
     */
    public class NoRecord implements Serializable {
        private String msg;
        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
    public class ERROROBJ implements Serializable {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
    /**
     * Declared after the nested classes; source order of fields has no effect on Java or on
     * name-based mapping.
     */
    private ArrayList<LiveClassListData> data;

    public ArrayList<LiveClassListData> getData() {
        return data;
    }

    public void setData(ArrayList<LiveClassListData> data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ERROROBJ getError() {
        return error;
    }

    public void setError(ERROROBJ error) {
        this.error = error;
    }

    public NoRecord getNo_record() {
        return no_record;
    }

    public void setNo_record(NoRecord no_record) {
        this.no_record = no_record;
    }

    /**
     * A non-static inner class inside a Serializable outer class, so Java serialisation of one
     * group also writes the enclosing LiveClassStream, including its whole data list.
     */
    public class LiveClassListData implements Serializable {
        private String classDate;
        /**
         * Either an empty list or a null list can be stored here, and nothing in this class tells
         * the two apart.
         */
        private ArrayList<LiveClassData> classDataList;

        public String getClassDate() {
            return classDate;
        }

        public void setClassDate(String classDate) {
            this.classDate = classDate;
        }

        public ArrayList<LiveClassData> getClassDataList() {
            return classDataList;
        }

        public void setClassDataList(ArrayList<LiveClassData> classDataList) {
            this.classDataList = classDataList;
        }
    }

    /**
     * Every stream attribute, dates, times, day and month-year parts included, is a String;
     * nothing derives STREAM_DAY or STREAM_MONTH_YEAR from START_DATE, so they can disagree.
     */
    public class LiveClassData implements Serializable {
        private String STREAM_MONTH_YEAR;
        private String GROUP_ID;
        private String START_DATE;
        private String STREAM_NAME;
        private String END_TIME;
        private String STATUS;
        private String MENTOR_ID;
        private String STREAM_DAY;
        /**
         * LIVE_URL is returned as stored; no check is made that it is well formed or non-null.
         */
        private String LIVE_URL;
        /**
         * APPROX_STREAM_TIME is text with no unit fixed here; callers decide how to read it.
         */
        private String APPROX_STREAM_TIME;
        private String LIVE_STREAM_TYPE;
        private String START_TIME;
        private String STREAM_CODE;

        public String getSTREAM_MONTH_YEAR() {
            return STREAM_MONTH_YEAR;
        }

        public void setSTREAM_MONTH_YEAR(String STREAM_MONTH_YEAR) {
            this.STREAM_MONTH_YEAR = STREAM_MONTH_YEAR;
        }

        public String getGROUP_ID() {
            return GROUP_ID;
        }

        public void setGROUP_ID(String GROUP_ID) {
            this.GROUP_ID = GROUP_ID;
        }

        public String getSTART_DATE() {
            return START_DATE;
        }

        public void setSTART_DATE(String START_DATE) {
            this.START_DATE = START_DATE;
        }

        public String getSTREAM_NAME() {
            return STREAM_NAME;
        }

        public void setSTREAM_NAME(String STREAM_NAME) {
            this.STREAM_NAME = STREAM_NAME;
        }

        public String getEND_TIME() {
            return END_TIME;
        }

        public void setEND_TIME(String END_TIME) {
            this.END_TIME = END_TIME;
        }

        public String getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(String STATUS) {
            this.STATUS = STATUS;
        }

        public String getMENTOR_ID() {
            return MENTOR_ID;
        }

        public void setMENTOR_ID(String MENTOR_ID) {
            this.MENTOR_ID = MENTOR_ID;
        }

        public String getSTREAM_DAY() {
            return STREAM_DAY;
        }

        public void setSTREAM_DAY(String STREAM_DAY) {
            this.STREAM_DAY = STREAM_DAY;
        }

        public String getLIVE_URL() {
            return LIVE_URL;
        }

        public void setLIVE_URL(String LIVE_URL) {
            this.LIVE_URL = LIVE_URL;
        }

        public String getAPPROX_STREAM_TIME() {
            return APPROX_STREAM_TIME;
        }

        public void setAPPROX_STREAM_TIME(String APPROX_STREAM_TIME) {
            this.APPROX_STREAM_TIME = APPROX_STREAM_TIME;
        }

        public String getLIVE_STREAM_TYPE() {
            return LIVE_STREAM_TYPE;
        }

        public void setLIVE_STREAM_TYPE(String LIVE_STREAM_TYPE) {
            this.LIVE_STREAM_TYPE = LIVE_STREAM_TYPE;
        }

        public String getSTART_TIME() {
            return START_TIME;
        }

        public void setSTART_TIME(String START_TIME) {
            this.START_TIME = START_TIME;
        }

        public String getSTREAM_CODE() {
            return STREAM_CODE;
        }

        public void setSTREAM_CODE(String STREAM_CODE) {
            this.STREAM_CODE = STREAM_CODE;
        }
    }
}
