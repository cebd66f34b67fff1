package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getCategoryAndNotification. categoryTest is kept on its own in the preferences
 * ("testCategory") and read back there, so it carries its own result.
 */
public class DrawerTestResponse implements Serializable {

    @SerializedName("ACCESS_TOKEN")
    private String ACCESS_TOKEN;

    @SerializedName("result")
    private String result;

    @SerializedName("error")
    private ErrorData error;

    @SerializedName("categoryTest")
    private CategoryTest categoryTest;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public CategoryTest getCategoryTest() {
        return categoryTest;
    }

    public ErrorData getError() {
        return error;
    }

    public String getResult() {
        return result;
    }

    /**
     * The test categories: a result and the categories in the order the menus show them.
     */
    public static class CategoryTest implements Serializable {

        @SerializedName("result")
        private String result;

        @SerializedName("data")
        private ArrayList<MenuTest> data;

        public ArrayList<MenuTest> getData() {
            return data;
        }

        public String getResult() {
            return result;
        }
    }

    public static class MenuTest implements Serializable {

        @SerializedName("categoryId")
        private String categoryId;

        @SerializedName("categoryName")
        private String categoryName;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }
    }

    public static class ErrorData implements Serializable {

        @SerializedName("msg")
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
