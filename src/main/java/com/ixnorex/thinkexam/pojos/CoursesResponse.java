/*
 * Gson fills these classes from the course list reply by matching each @SerializedName key to a
 * field, and a key missing from the JSON leaves its field null. There are no constructors, and the
 * picker flag has the only setter. The reply nests four levels deep: CoursesResponse holds
 * ClientLogo, which holds ClientLogoData, which holds the RegistrationFields list. Every nested
 * class implements Serializable because Java serialization of the outer object needs each class it
 * reaches to be Serializable too.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getCourses: the courses a new student may join, and under clientLogo.data the
 * institute's registration form fields. Also the courseDetail part of UserProfileResponse.
 */
public class CoursesResponse implements Serializable {

    @SerializedName("result")
    private String result;

    /**
     * Typed as ArrayList so the field's own class is Serializable. Gson builds an ArrayList here,
     * and getData returns this same list rather than a copy, so setSelected on an entry stays in
     * this object.
     */
    @SerializedName("data")
    private ArrayList<CourseDetail> data;

    @SerializedName("clientLogo")
    private ClientLogo clientLogo;

    public ClientLogo getClientLogo() {
        return clientLogo;
    }

    public ArrayList<CourseDetail> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public static class CourseDetail implements Serializable {

        @SerializedName("courseId")
        private String courseId;

        @SerializedName("courseName")
        private String courseName;

        /**
         * Set by the course picker, not sent by the server: null until the row is first tapped.
         */
        private Boolean selected;

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        /**
         * Boxed, so an untouched row gives null. A caller must check for null, or compare with
         * Boolean.TRUE.equals, before unboxing into a boolean; unboxing null throws
         * NullPointerException.
         */
        public Boolean getSelected() {
            return selected;
        }

        public void setSelected(Boolean selected) {
            this.selected = selected;
        }
    }

    public static class ClientLogo implements Serializable {

        @SerializedName("data")
        private ClientLogoData data;

        /**
         * Reaching the form fields takes getClientLogo().getData().getRegistration_fields(), and
         * any step of that chain is null when its key is absent.
         */
        public ClientLogoData getData() {
            return data;
        }
    }

    public static class ClientLogoData implements Serializable {

        @SerializedName("registration_fields")
        private ArrayList<RegistrationFields> registration_fields;

        public ArrayList<RegistrationFields> getRegistration_fields() {
            return registration_fields;
        }
    }

    /**
     * One registration form field. actual_field names it ("email", "mobile", ...); show_field,
     * required_field and verify_field are "1" or "0".
     */
    public static class RegistrationFields implements Serializable {

        @SerializedName("actual_field")
        private String actual_field;

        @SerializedName("custom_field_name")
        private String custom_field_name;

        @SerializedName("show_field")
        private String show_field;

        @SerializedName("required_field")
        private String required_field;

        @SerializedName("verify_field")
        private String verify_field;

        @SerializedName("mandatory")
        private String mandatory;

        @SerializedName("show")
        private String show;

        public String getActual_field() {
            return actual_field;
        }

        public String getCustom_field_name() {
            return custom_field_name;
        }

        public String getMandatory() {
            return mandatory;
        }

        public String getRequired_field() {
            return required_field;
        }

        public String getShow() {
            return show;
        }

        public String getShow_field() {
            return show_field;
        }

        public String getVerify_field() {
            return verify_field;
        }
    }
}
