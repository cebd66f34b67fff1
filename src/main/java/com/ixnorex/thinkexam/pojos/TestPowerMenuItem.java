/*
 * Pairs a category id string with a category name string through plain getters and setters.
 * Nothing checks either value, and both read null until set.
 */
package com.ixnorex.thinkexam.pojos;

public class TestPowerMenuItem {

    private String str_CategoryId;
    private String str_CategoryName;

    public String getStr_CategoryId() {
        return str_CategoryId;
    }

    public String getStr_CategoryName() {
        return str_CategoryName;
    }

    public void setStr_CategoryId(String str_CategoryId) {
        this.str_CategoryId = str_CategoryId;
    }

    public void setStr_CategoryName(String str_CategoryName) {
        this.str_CategoryName = str_CategoryName;
    }
}
