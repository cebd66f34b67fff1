/*
 * Holds one process-wide string, empty until set, in a lazily created single instance, so one
 * screen can set it with setStr_backFrom and another can read it later.
 */
package com.ixnorex.thinkexam.helper;

public class BackFromSingleTon {
    private static BackFromSingleTon single_instance = null;
    private String str_backFrom = "";

    private BackFromSingleTon() {

    }

    // static method to create instance of Singleton class
    public static BackFromSingleTon getInstance() {
        if (single_instance == null) single_instance = new BackFromSingleTon();

        return single_instance;
    }

    public String getStr_backFrom() {
        return str_backFrom;
    }

    public void setStr_backFrom(String str_backFrom) {
        this.str_backFrom = str_backFrom;
    }
}
