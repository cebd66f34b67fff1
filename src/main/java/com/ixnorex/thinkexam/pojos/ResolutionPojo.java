/*
 * Holds a resolution name and whether it is marked selected.
 */
package com.ixnorex.thinkexam.pojos;

public class ResolutionPojo {

    private String RESOLUTION_NAME;
    /**
     * Defaults to false. A caller that wants only one item selected must clear the other items'
     * flags itself.
     */
    private boolean selected_resolution;

    public String getRESOLUTION_NAME() {
        return RESOLUTION_NAME;
    }

    public boolean isSelected_resolution() {
        return selected_resolution;
    }

    public void setRESOLUTION_NAME(String RESOLUTION_NAME) {
        this.RESOLUTION_NAME = RESOLUTION_NAME;
    }

    public void setSelected_resolution(boolean selected_resolution) {
        this.selected_resolution = selected_resolution;
    }
}
