/*
 * Maps the state list reply: Gson reads result and the data array into States entries, each an id
 * and a display name. UserProfileResponse reuses this class, so renaming a key here changes how
 * both replies decode.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getStateResponse (the states of one country), and the stateDetail part of
 * UserProfileResponse.
 */
public class StateList implements Serializable {

    @SerializedName("result")
    private String result;

    /**
     * Stays null when the reply has no data key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("data")
    private ArrayList<States> data;

    public ArrayList<States> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public static class States implements Serializable {

        @SerializedName("stateId")
        private String stateId;

        @SerializedName("stateName")
        private String stateName;

        public String getStateId() {
            return stateId;
        }

        public String getStateName() {
            return stateName;
        }
    }
}
