/*
 * Pairs a menu title with an Integer image value. Both are set in the constructor and can be
 * replaced later through setters.
 */
package com.ixnorex.thinkexam.pojos;

public class ProfilePowerMenuItem {
    private String titleName;
    /**
     * Boxed Integer, so it may be null, unlike an int.
     */
    private Integer image;

    public ProfilePowerMenuItem(String titleName, Integer image) {
        this.titleName = titleName;
        this.image = image;
    }

    public Integer getImage() {
        return image;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setImage(Integer image) {
        this.image = image;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
