package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getQuestionFlagTestList: the tests in which the student has flagged questions, listed
 * by FlaggedTestListActivity (the keys of a test are those it shows and asks getFlaggedQuestions
 * with).
 */
public class FlaggedTestList_Pojo implements Serializable {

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

    public static class Data implements Serializable {

        @SerializedName("testId")
        private String testId;

        @SerializedName("testName")
        private String testName;

        /**
         * How many questions of the test are flagged.
         */
        @SerializedName("flagCount")
        private String flagCount;

        public String getTestId() {
            return testId;
        }

        public String getTestName() {
            return testName;
        }

        public String getFlagCount() {
            return flagCount;
        }
    }
}
