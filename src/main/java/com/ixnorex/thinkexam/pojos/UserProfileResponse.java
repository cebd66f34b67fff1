/*
 * Holds the profile screen's data as Gson decodes it. personalDetail.data carries the student's
 * current values. The pick lists supply the options whose ids match PersonalData's courseId,
 * countryId, stateId and cityId. registration_fields says, one field at a time, which values the
 * institute shows, requires or verifies. Because the object travels as a Serializable extra, every
 * nested type and every reply class referenced here must implement Serializable, or writing the
 * extra throws NotSerializableException.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getUserProfileDetail: the student's saved details, the course, country, state and city
 * lists to pick from (in the same shapes as their own replies), and the institute's profile fields.
 * Passed whole to UserEditProfileActivity as a Serializable extra.
 */
public class UserProfileResponse implements Serializable {

    /**
     * The values sit one object deeper, so reading the name takes
     * getPersonalDetail().getData().getName(), and either level is null when its key is missing.
     */
    @SerializedName("personalDetail")
    private PersonalDetail personalDetail;

    /**
     * These lists decode with the standalone reply classes, so their JSON must use those classes'
     * keys. For example, stateDetail needs a data array of stateId and stateName objects, as
     * StateList reads them.
     */
    @SerializedName("courseDetail")
    private CoursesResponse courseDetail;

    @SerializedName("countryDetail")
    private CountryResponse countryDetail;

    @SerializedName("stateDetail")
    private StateList stateDetail;

    @SerializedName("cityDetail")
    private CityList cityDetail;

    /**
     * The snake_case key stays as the field name. Entries keep the order of the JSON array, and
     * the list is null when the key is missing.
     */
    @SerializedName("registration_fields")
    private ArrayList<RegistrationFields> registration_fields;

    public CityList getCityDetail() {
        return cityDetail;
    }

    public CountryResponse getCountryDetail() {
        return countryDetail;
    }

    public CoursesResponse getCourseDetail() {
        return courseDetail;
    }

    public PersonalDetail getPersonalDetail() {
        return personalDetail;
    }

    public ArrayList<RegistrationFields> getRegistration_fields() {
        return registration_fields;
    }

    public StateList getStateDetail() {
        return stateDetail;
    }

    /**
     * Mirrors the nested "data" object in the JSON; without this layer Gson would look for the
     * personal values one level too high.
     */
    public static class PersonalDetail implements Serializable {

        @SerializedName("data")
        private PersonalData data;

        public PersonalData getData() {
            return data;
        }
    }

    /**
     * Every value is text. The ids select the entries of the pick lists; extra1 to extra7 hold the
     * institute's custom fields.
     */
    public static class PersonalData implements Serializable {

        @SerializedName("name")
        private String name;

        @SerializedName("email")
        private String email;

        @SerializedName("enrollmentNo")
        private String enrollmentNo;

        @SerializedName("mobile")
        private String mobile;

        @SerializedName("phone")
        private String phone;

        /**
         * gender and dob are decoded as plain text with no format check, so any date layout the
         * server sends passes through unchanged.
         */
        @SerializedName("gender")
        private String gender;

        @SerializedName("dob")
        private String dob;

        @SerializedName("address")
        private String address;

        @SerializedName("zipcode")
        private String zipcode;

        @SerializedName("imgPath")
        private String imgPath;

        /**
         * Each pick-list choice arrives twice: as an id that matches a list entry, and as a name
         * ready to show. The two are decoded independently, and nothing here keeps them
         * consistent.
         */
        @SerializedName("courseId")
        private String courseId;

        @SerializedName("courseName")
        private String courseName;

        @SerializedName("countryId")
        private String countryId;

        @SerializedName("countryName")
        private String countryName;

        @SerializedName("stateId")
        private String stateId;

        @SerializedName("stateName")
        private String stateName;

        @SerializedName("cityId")
        private String cityId;

        @SerializedName("cityName")
        private String cityName;

        /**
         * extra1 to extra7 get their labels through RegistrationFields.unique_name. For example,
         * the entry whose unique_name is "extra3" labels the value that getExtra3 returns.
         */
        @SerializedName("extra1")
        private String extra1;

        @SerializedName("extra2")
        private String extra2;

        @SerializedName("extra3")
        private String extra3;

        @SerializedName("extra4")
        private String extra4;

        @SerializedName("extra5")
        private String extra5;

        @SerializedName("extra6")
        private String extra6;

        @SerializedName("extra7")
        private String extra7;

        public String getAddress() {
            return address;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountryId() {
            return countryId;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getDob() {
            return dob;
        }

        public String getEmail() {
            return email;
        }

        public String getEnrollmentNo() {
            return enrollmentNo;
        }

        public String getExtra1() {
            return extra1;
        }

        public String getExtra2() {
            return extra2;
        }

        public String getExtra3() {
            return extra3;
        }

        public String getExtra4() {
            return extra4;
        }

        public String getExtra5() {
            return extra5;
        }

        public String getExtra6() {
            return extra6;
        }

        public String getExtra7() {
            return extra7;
        }

        public String getGender() {
            return gender;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getStateId() {
            return stateId;
        }

        public String getStateName() {
            return stateName;
        }

        public String getZipcode() {
            return zipcode;
        }
    }

    /**
     * One profile field as the institute set it up. unique_name names the field ("name", "mobile",
     * "extra1", ...); the flags are "1" or "0".
     */
    public static class RegistrationFields implements Serializable {

        @SerializedName("custom_field_id")
        private String custom_field_id;

        /**
         * This is the label text; unique_name, not this field, is what ties the entry to a
         * PersonalData value.
         */
        @SerializedName("custom_field_name")
        private String custom_field_name;

        @SerializedName("unique_name")
        private String unique_name;

        /**
         * The flags stay strings, so a check must compare them with "1" as text. Integer.parseInt
         * would throw on the null that a missing key leaves.
         */
        @SerializedName("visible_field")
        private String visible_field;

        @SerializedName("mandatory")
        private String mandatory;

        @SerializedName("verify_field")
        private String verify_field;

        @SerializedName("registration_status")
        private String registration_status;

        public String getCustom_field_id() {
            return custom_field_id;
        }

        public String getCustom_field_name() {
            return custom_field_name;
        }

        public String getMandatory() {
            return mandatory;
        }

        public String getRegistration_status() {
            return registration_status;
        }

        public String getUnique_name() {
            return unique_name;
        }

        public String getVerify_field() {
            return verify_field;
        }

        public String getVisible_field() {
            return visible_field;
        }
    }
}
