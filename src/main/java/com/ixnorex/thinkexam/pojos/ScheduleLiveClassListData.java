/*
 * Groups the live classes of one date. classDate labels the group and classDataList holds its
 * ScheduleLiveClassData entries.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class ScheduleLiveClassListData implements Serializable {

    private String classDate;

    /**
     * Null until set. An empty list and a missing list are different states for callers to handle.
     */
    private ArrayList<ScheduleLiveClassData> classDataList;

    public ArrayList<ScheduleLiveClassData> getClassDataList() {
        return classDataList;
    }

    public String getClassDate() {
        return classDate;
    }

    public void setClassDataList(ArrayList<ScheduleLiveClassData> classDataList) {
        this.classDataList = classDataList;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }
}
