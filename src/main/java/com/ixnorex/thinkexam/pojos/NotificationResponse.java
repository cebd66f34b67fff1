/*
 * Gson maps the notifications reply onto the outer class, with one NotificationDetail per data
 * entry. No result field is declared, so a result key in the JSON is skipped, and an absent data
 * key leaves getData null.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getNotifications: a new ACCESS_TOKEN and the notifications, newest as the server orders
 * them.
 */
public class NotificationResponse implements Serializable {

    @SerializedName("ACCESS_TOKEN")
    private String ACCESS_TOKEN;

    @SerializedName("data")
    private ArrayList<NotificationDetail> data;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public ArrayList<NotificationDetail> getData() {
        return data;
    }

    public static class NotificationDetail implements Serializable {

        @SerializedName("header")
        private String header;

        @SerializedName("message")
        private String message;

        /**
         * Kept as the server's text; nothing here parses it or orders entries by it.
         */
        @SerializedName("date")
        private String date;

        public String getDate() {
            return date;
        }

        public String getHeader() {
            return header;
        }

        public String getMessage() {
            return message;
        }
    }
}
