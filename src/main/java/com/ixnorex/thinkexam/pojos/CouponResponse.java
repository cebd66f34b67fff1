/*
 * Gson fills result, ACCESS_TOKEN and a single data object, not an array. The price fields arrive
 * as text and are handed out unparsed, so any arithmetic on them is the caller's, and keys the
 * reply omits stay null.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of getCouponDetailforPackage. data.status "Success" means the coupon applies; the costs are
 * whole numbers as text.
 */
public class CouponResponse implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("ACCESS_TOKEN")
    private String ACCESS_TOKEN;

    @SerializedName("data")
    private CouponData data;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public CouponData getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public static class CouponData implements Serializable {

        /**
         * Compared as text, "success" in another letter case would not equal "Success" under
         * String.equals.
         */
        @SerializedName("status")
        private String status;

        @SerializedName("message")
        private String message;

        /**
         * packCost, discCost, cost and amtTax are separate values; nothing here checks that cost
         * equals packCost minus discCost, so each is taken as the server sent it.
         */
        @SerializedName("packCost")
        private String packCost;

        @SerializedName("discCost")
        private String discCost;

        @SerializedName("cost")
        private String cost;

        @SerializedName("amtTax")
        private String amtTax;

        public String getAmtTax() {
            return amtTax;
        }

        public String getCost() {
            return cost;
        }

        public String getDiscCost() {
            return discCost;
        }

        public String getMessage() {
            return message;
        }

        public String getPackCost() {
            return packCost;
        }

        public String getStatus() {
            return status;
        }
    }
}
