/*
 * Gson fills result and the data array, one CountryDetail per element in reply order. Both fields
 * stay null when their keys are absent, and nothing here sorts or removes duplicate countries.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getCountry, and the countryDetail part of UserProfileResponse: the countries a student
 * may pick.
 */
public class CountryResponse implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("data")
    private ArrayList<CountryDetail> data;

    public ArrayList<CountryDetail> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public static class CountryDetail implements Serializable {

        @SerializedName("countryId")
        private String countryId;

        @SerializedName("countryName")
        private String countryName;

        /**
         * countryId is text, so matching it against a stored id uses equals rather than ==, which
         * compares references.
         */
        public String getCountryId() {
            return countryId;
        }

        public String getCountryName() {
            return countryName;
        }
    }
}
