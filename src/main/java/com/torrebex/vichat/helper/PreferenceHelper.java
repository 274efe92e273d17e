/*
 * Wraps the app's default SharedPreferences with string and int accessors, plus Gson-based storage
 * of objects and lists as JSON strings under the key constants declared here. Each instance opens
 * the same default file, so instances created anywhere share data. Writes go through apply, which
 * updates memory at once and disk in the background.
 */
package com.torrebex.vichat.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class PreferenceHelper {

    public static final String USER = ".USER";

    public static final String CONTACTS = ".CONTACTS";
    public static final String FIRST_OPEN = ".FIRST_OPEN";
    public static final String LATLONG = ".LATLONG";
    public static final String AUTH_KEY = ".AUTH_KEY";



    private SharedPreferences sharedPreferences;

    public PreferenceHelper(Context context){
        this.sharedPreferences = getSharedPreference(context);

    }

    public SharedPreferences getSharedPreference(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void putString(String key, String value){
        this.sharedPreferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value){
        this.sharedPreferences.edit().putInt(key, value).apply();
    }

    public <T> void putList(String key, List<T> value){
        String json = new Gson().toJson(value);
        this.putString(key, json);
    }

    public <T> void putObj(String key, T value){
        String json = new Gson().toJson(value);
        this.putString(key, json);
    }

    public String getString(String key){
        // An absent key gives null, which getObj and getList pass to Gson, so they also return
        // null for a missing entry.
        return this.sharedPreferences.getString(key, null);
    }

    public int getInt(String key){
        // 0 is returned both for an absent key and for a stored 0.
        return this.sharedPreferences.getInt(key, 0);
    }

    public <T> List<T> getList(String key, Class<T[]> cls){
        T[] list = new Gson().fromJson(this.getString(key), cls);
        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
        // remove items.
        if (list != null) return Arrays.asList(list);
        return null;
    }

    public <T> T getObj(String key, Class<T> cls){
        return new Gson().fromJson(this.getString(key), cls);
    }

    public void clear(String key){
        this.sharedPreferences.edit().remove(key).apply();
    }

    public void clear(){
        // Removes every key in the default file, not only the ones named here.
        this.sharedPreferences.edit().clear().apply();
    }
}
