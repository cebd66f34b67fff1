/*
 * Models a video list response: a result string and a token, together with a list of
 * VideoListData, an ErrorObject and a NoRecord message, all stored independently of one another.
 * The class does not require any one of data, error and no_record to be set, so callers must check
 * each for null. All three nested types are inner classes, so each instance belongs to an
 * enclosing VimeoVideo_Pojo.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class VimeoVideo_Pojo implements Serializable {
    private String ACCESS_TOKEN;
    private NoRecord no_record;
    /**
     * Declared as ArrayList rather than List, so setData needs an ArrayList; getData returns the
     * live list, and edits made to it change this object.
     */
    private ArrayList<VideoListData> data;
    private ErrorObject error;
    private String result;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public ArrayList<VideoListData> getData() {
        return data;
    }

    public ErrorObject getError() {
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

    public void setData(ArrayList<VideoListData> data) {
        this.data = data;
    }

    public void setError(ErrorObject error) {
        this.error = error;
    }

    public void setNo_record(NoRecord no_record) {
        this.no_record = no_record;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public class VideoListData implements Serializable {
        /**
         * All six values, including height, width and size_in_bytes, are text. Parse sizes with
         * Long.parseLong before comparing them, since as text "900" sorts after "1200".
         */
        private String expires;
        private String height;
        private String link;
        private String size;
        private String size_in_bytes;
        private String width;

        public String getExpires() {
            return expires;
        }

        public String getHeight() {
            return height;
        }

        public String getLink() {
            return link;
        }

        public String getSize() {
            return size;
        }

        public String getSize_in_bytes() {
            return size_in_bytes;
        }

        public String getWidth() {
            return width;
        }

        public void setExpires(String expires) {
            this.expires = expires;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setSize_in_bytes(String size_in_bytes) {
            this.size_in_bytes = size_in_bytes;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }

    /**
     * Has the same single msg field as ErrorObject, but the two are distinct types, so neither can
     * be assigned to the other's slot.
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

    public class ErrorObject implements Serializable {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {

            this.msg = msg;
        }
    }
}
