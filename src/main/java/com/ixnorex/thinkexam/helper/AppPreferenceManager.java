/*
 * Stores app settings and cached server objects in one private SharedPreferences file named after
 * the package, shared by every caller through a single lazily made instance. The primitive getters
 * and savers pass straight through to SharedPreferences. Each object saver turns its value into
 * JSON with Gson and stores that text as a string under the caller's key, and the matching getter
 * parses it back into the same type. A key must be read with the getter of the type it was saved
 * with, because the JSON carries no type tag and Gson fills whatever class it is asked for.
 */
package com.ixnorex.thinkexam.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnorex.thinkexam.pojos.CompletedTestResponse;
import com.ixnorex.thinkexam.pojos.DrawerTestResponse;
import com.ixnorex.thinkexam.pojos.IceServerData;
import com.ixnorex.thinkexam.pojos.InstituteUrlResponse;
import com.ixnorex.thinkexam.pojos.PackageResponse;
import com.ixnorex.thinkexam.pojos.TestResponse;
import com.ixnorex.thinkexam.pojos.UserDetail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Set;

public class AppPreferenceManager {

    /**
     * Created on the first getInstance call and kept for the life of the process, so the Context
     * of that first call decides which preferences file is used.
     */
    private static AppPreferenceManager instance = null;
    private transient SharedPreferences prefs;

    private AppPreferenceManager(Context context) {
        // The file is named after the package, and MODE_PRIVATE keeps it readable only by this
        // app.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static AppPreferenceManager getInstance(Context context) {
        // Later calls ignore their context argument and return the instance made by the first
        // call.
        if (instance == null) {
            instance = new AppPreferenceManager(context);
        }
        return instance;
    }

    public void clear(String key) {
        prefs.edit().remove(key).apply();
    }

    public void clearAll() {
        // Removes every key in the file, including keys written by any other code that uses this
        // manager.
        prefs.edit().clear().apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public ArrayList<PackageResponse.PackageDetail> getBuyPackageList(String key) {
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // PackageDetail elements rather than untyped maps.
        Type type = new TypeToken<ArrayList<PackageResponse.PackageDetail>>() {
        }.getType();
        // When the key is absent, the empty default string makes Gson return null rather than an
        // empty list.
        ArrayList<PackageResponse.PackageDetail> obj = gson.fromJson(json, type);
        return obj;
    }

    public CompletedTestResponse getCompletedTestObject(String key) {
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        // Returns null when nothing was saved under the key, since Gson parses the empty default
        // to null; the same holds for every object getter below, so callers must check before use.
        CompletedTestResponse obj = gson.fromJson(json, CompletedTestResponse.class);
        return obj;
    }

    public InstituteUrlResponse.DynStuPanelData getDynStuPanelObject(String key) {
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        InstituteUrlResponse.DynStuPanelData obj = gson.fromJson(json, InstituteUrlResponse.DynStuPanelData.class);
        return obj;
    }

    public IceServerData getIceServerObject(String key) {
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        IceServerData obj = gson.fromJson(json, IceServerData.class);
        return obj;
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public InstituteUrlResponse.S3AWSData getS3Configuration(String key) {
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        InstituteUrlResponse.S3AWSData obj = gson.fromJson(json, InstituteUrlResponse.S3AWSData.class);
        return obj;
    }

    public Set<String> getSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public InstituteUrlResponse.StudentModule getStudentModuleObject(String key) {
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        InstituteUrlResponse.StudentModule obj = gson.fromJson(json, InstituteUrlResponse.StudentModule.class);
        return obj;
    }

    public DrawerTestResponse.CategoryTest getTestCatagory(String key) {
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        DrawerTestResponse.CategoryTest obj = gson.fromJson(json, DrawerTestResponse.CategoryTest.class);
        return obj;
    }

    public TestResponse getTestObject(String key) {
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        TestResponse obj = gson.fromJson(json, TestResponse.class);
        return obj;
    }

    public UserDetail getUserObject(String key) {
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        UserDetail obj = gson.fromJson(json, UserDetail.class);
        return obj;
    }

    public InstituteUrlResponse.waterMrkObject getWaterMarkObject(String key) {
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        InstituteUrlResponse.waterMrkObject obj = gson.fromJson(json, InstituteUrlResponse.waterMrkObject.class);
        return obj;
    }

    public void saveBoolean(String key, boolean value) {
        // apply updates the in-memory map at once, so an immediate get sees the new value, while
        // the file is written in the background.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void saveBuyPackageList(String key, ArrayList<PackageResponse.PackageDetail> buyPackageList) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        // A null list is written as the JSON text null, which the getter reads back as null.
        String json = gson.toJson(buyPackageList);
        prefsEditor.putString(key, json);
        prefsEditor.apply();
    }

    public void saveDynStuPanelObject(String key, InstituteUrlResponse.DynStuPanelData dynStuPanelData) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(dynStuPanelData);
        prefsEditor.putString(key, json);
        // Unlike apply, commit blocks the calling thread until the file is written; the ice-server
        // and S3 savers also work this way.
        prefsEditor.commit();
    }

    public void saveIceServerObject(String key, IceServerData iceServerData) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(iceServerData);
        prefsEditor.putString(key, json);
        prefsEditor.commit();
    }

    public void saveInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void saveLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void saveS3ConfigurationObject(String key, InstituteUrlResponse.S3AWSData S3Configuration) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(S3Configuration);
        prefsEditor.putString(key, json);
        prefsEditor.commit();
    }

    public void saveSet(String key, Set<String> values) {
        prefs.edit().putStringSet(key, values).apply();
    }

    public void saveString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void saveStudentModuleObject(String key, InstituteUrlResponse.StudentModule studentModule) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(studentModule);
        prefsEditor.putString(key, json);
        prefsEditor.apply();
    }

    public void saveTestCatagory(String key, DrawerTestResponse.CategoryTest dashbordTest) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(dashbordTest);
        prefsEditor.putString(key, json);
        prefsEditor.apply();
    }

    public void saveTestObject(String key, TestResponse dashbordTest) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(dashbordTest);
        prefsEditor.putString(key, json);
        prefsEditor.apply();
    }

    public void saveWaterMarkObject(String key, InstituteUrlResponse.waterMrkObject waterMrkObject) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(waterMrkObject);
        prefsEditor.putString(key, json);
        prefsEditor.apply();
    }
}
