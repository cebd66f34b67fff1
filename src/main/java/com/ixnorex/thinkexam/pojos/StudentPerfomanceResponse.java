package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getSprReport (student performance report): the student's reports, shown by
 * StudentPerfomanceAdapter. No existing code calls that endpoint; the keys of a report are those
 * the adapter shows (guess: each report is a PDF at reportUrl).
 */
public class StudentPerfomanceResponse implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("ACCESS_TOKEN")
    private String ACCESS_TOKEN;

    @SerializedName("data")
    private ArrayList<Data> data;

    public String getResult() {
        return result;
    }

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * One row of the report, shown by StudentPerfomanceAdapter.
     */
    public static class Data implements Serializable {

        @SerializedName("reportName")
        private String reportName;

        @SerializedName("reportDate")
        private String reportDate;

        @SerializedName("reportUrl")
        private String reportUrl;

        public String getReportName() {
            return reportName;
        }

        public String getReportDate() {
            return reportDate;
        }

        public String getReportUrl() {
            return reportUrl;
        }
    }
}
