/*
 * Describes one named tab holding a list of DigitalMaterialResponse_TabListData entries.
 * @SerializedName binds the fields to the keys data and name, and both values are stored and
 * returned without checks.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DigitalMaterialResponse_TabList {
    @SerializedName("data")
    private ArrayList<DigitalMaterialResponse_TabListData> data;
    @SerializedName("name")
    private String name;

    /**
     * Returns the stored list itself, or null when the input had no data key; callers should guard
     * before iterating.
     */
    public ArrayList<DigitalMaterialResponse_TabListData> getData() {
        return this.data;
    }

    public String getName() {
        return this.name;
    }

    public void setData(ArrayList<DigitalMaterialResponse_TabListData> data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }
}
