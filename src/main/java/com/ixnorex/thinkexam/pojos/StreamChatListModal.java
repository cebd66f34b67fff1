/*
 * Holds a chat list result: a list of ChatListData entries, each with message fields and a list of
 * UserObjData users, next to an ERROROBJ, a NoRecord and a result string. Every value except the
 * two lists is a string, and nothing is checked, so any field is null until its setter runs.
 * NoRecord and ERROROBJ are non-static inner classes bound to an enclosing StreamChatListModal.
 * UserObjData and ChatListData are static nested classes that can be built on their own. All types
 * implement Serializable, so serializing this object writes everything reachable from it.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class StreamChatListModal implements Serializable {
    /**
     * The list is stored and returned by reference and never copied, so edits a caller makes
     * through getData change this object.
     */
    private ArrayList<ChatListData> data;
    private ERROROBJ error;
    private NoRecord no_record;
    private String result;

    public ArrayList<ChatListData> getData() {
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

    public void setData(ArrayList<ChatListData> data) {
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

    /**
     * Because NoRecord is a non-static inner class, each instance keeps a hidden reference to the
     * StreamChatListModal that made it. It can only be built through one, as outer.new NoRecord(),
     * and serializing it also writes that outer object.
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


    /**
     * ERROROBJ has the same inner-class binding as NoRecord, so it also needs an enclosing
     * instance and carries it into serialization.
     */
    public class ERROROBJ implements Serializable {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }


    public static class UserObjData implements Serializable {
        private String user_db_id;
        private String user_type;
        private String user_name;

        public String getUser_db_id() {
            return user_db_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_db_id(String user_db_id) {
            this.user_db_id = user_db_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }
    }


    public static class ChatListData implements Serializable {

        private String group_id;
        private String type;
        private String detail;
        private String date_time;
        private String sender_id;
        /**
         * Holds the users attached to this entry. It is null until setUserObj is called, so check
         * for null before looping over it.
         */
        private ArrayList<UserObjData> userObj;

        public String getDate_time() {
            return date_time;
        }

        public String getDetail() {
            return detail;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getSender_id() {
            return sender_id;
        }

        public String getType() {
            return type;
        }

        public ArrayList<UserObjData> getUserObj() {
            return userObj;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setSender_id(String sender_id) {
            this.sender_id = sender_id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserObj(ArrayList<UserObjData> userObj) {
            this.userObj = userObj;
        }
    }
}
