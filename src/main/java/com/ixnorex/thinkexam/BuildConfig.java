package com.ixnorex.thinkexam;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.ixnorex.thinkexam";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "thinkexam_main";
    public static final int VERSION_CODE = 46;
    public static final String VERSION_NAME = "7.6.5";
    public static final boolean AppUpdate = true;
    public static final String BaseUrl = "https://portal.example";
    public static final String calculatorLink = "/api/config/calculator/calculator.html";
    public static final String calculatorLinkNormal = "/api/config/calculator/calculatorNormal.html";
    public static final String ClientType = "ThinkExam";
    public static final String dbName = "THINKEXAM.db";
    public static final Boolean Debugging = true;
    public static final String Environment = "live";
    public static final boolean Crashlytics = true;
    public static final String LoginType = "Login1";
    public static final String requestUrl = "";
    public static final boolean SampleReport = false;
    public static final String splashType = "GifImage";
    public static final String vimeoPlayerLink = "/api/v1/src/controller/videoplay.php?videourl=";
    public static final boolean VideoWaterMark = false;
}
