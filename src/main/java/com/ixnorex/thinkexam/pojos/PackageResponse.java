/*
 * Gson maps the package reply onto PackageResponse, with one PackageDetail per data entry and an
 * ErrorData for the error message. Result, error, showPackage and the list are separate fields,
 * each filled only when the reply has that key. None of the 24 package fields is converted or
 * checked here.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getPackage: every package offered to the student, bought ("sold") or not, and the
 * showPackage setting the package list is drawn with.
 */
public class PackageResponse implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("error")
    private ErrorData error;

    @SerializedName("showPackage")
    private String showPackage;

    /**
     * Gson creates an ArrayList for this field. getData hands back this same list, so sorting or
     * filtering it in place changes this response.
     */
    @SerializedName("data")
    private ArrayList<PackageDetail> data;

    public ArrayList<PackageDetail> getData() {
        return data;
    }

    public ErrorData getError() {
        return error;
    }

    public String getResult() {
        return result;
    }

    public String getShowPackage() {
        return showPackage;
    }

    /**
     * One package, with the same keys as DashBoard_Pojo.UnBoughtCourse. Every value is text:
     * prices, tax and counts are parsed by the screens that use them. Kept in the preferences as
     * JSON ("buyPackageList", "buyPackageListSold").
     */
    public static class PackageDetail implements Serializable {

        @SerializedName("packageId")
        private String packageId;

        @SerializedName("packageName")
        private String packageName;

        @SerializedName("packageType")
        private String packageType;

        @SerializedName("packageCode")
        private String packageCode;

        @SerializedName("packageDescription")
        private String packageDescription;

        @SerializedName("packageCourseLevel")
        private String packageCourseLevel;

        @SerializedName("packageLanguage")
        private String packageLanguage;

        @SerializedName("image")
        private String image;

        @SerializedName("currency")
        private String currency;

        /**
         * Prices arrive as strings, so any arithmetic needs parsing first. "800" and "1000" parse
         * to 800 and 1000, while "1,000" or an empty string throws NumberFormatException in
         * Integer.parseInt or Double.parseDouble.
         */
        @SerializedName("packageCost")
        private String packageCost;

        @SerializedName("packageMRP")
        private String packageMRP;

        @SerializedName("packagePercentage")
        private String packagePercentage;

        /**
         * istaxable, taxableValue and tax are three independent strings. The class computes none
         * of them from another, so any tax total is worked out by the code that reads them.
         */
        @SerializedName("istaxable")
        private String istaxable;

        @SerializedName("taxableValue")
        private String taxableValue;

        @SerializedName("tax")
        private String tax;

        @SerializedName("status")
        private String status;

        @SerializedName("paymentMode")
        private String paymentMode;

        @SerializedName("paymentDate")
        private String paymentDate;

        /**
         * Null whenever the entry lacks the key, which a caller must allow for before opening it
         * as a link.
         */
        @SerializedName("receiptUrl")
        private String receiptUrl;

        @SerializedName("endDate")
        private String endDate;

        @SerializedName("examCount")
        private String examCount;

        @SerializedName("testName")
        private String testName;

        @SerializedName("testStartDate")
        private String testStartDate;

        @SerializedName("duration")
        private String duration;

        public String getCurrency() {
            return currency;
        }

        public String getDuration() {
            return duration;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getExamCount() {
            return examCount;
        }

        public String getImage() {
            return image;
        }

        public String getIstaxable() {
            return istaxable;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public String getPackageCost() {
            return packageCost;
        }

        public String getPackageCourseLevel() {
            return packageCourseLevel;
        }

        public String getPackageDescription() {
            return packageDescription;
        }

        public String getPackageId() {
            return packageId;
        }

        public String getPackageLanguage() {
            return packageLanguage;
        }

        public String getPackageMRP() {
            return packageMRP;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getPackagePercentage() {
            return packagePercentage;
        }

        public String getPackageType() {
            return packageType;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public String getReceiptUrl() {
            return receiptUrl;
        }

        /**
         * This status belongs to one package entry. The reply's own outcome is the outer result
         * field.
         */
        public String getStatus() {
            return status;
        }

        public String getTax() {
            return tax;
        }

        public String getTaxableValue() {
            return taxableValue;
        }

        public String getTestName() {
            return testName;
        }

        public String getTestStartDate() {
            return testStartDate;
        }
    }

    /**
     * getError is null when the reply has no error object, so getError().getMsg() needs that check
     * first.
     */
    public static class ErrorData implements Serializable {

        @SerializedName("msg")
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
