/*
 * Gson reads result and the data array of cityId and cityName objects; each element becomes one
 * Cities entry in reply order, and a missing data key makes getData() return null.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getCityResponse (the cities of one state), and the cityDetail part of
 * UserProfileResponse.
 */
public class CityList implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("data")
    private ArrayList<Cities> data;

    public ArrayList<Cities> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public static class Cities implements Serializable {

        @SerializedName("cityId")
        private String cityId;

        @SerializedName("cityName")
        private String cityName;

        /**
         * Kept as text even when the server sends a number, since Gson reads a JSON number into a
         * String field as its text.
         */
        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
