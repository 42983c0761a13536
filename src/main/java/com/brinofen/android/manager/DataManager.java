/*
 * Persists app values in a private SharedPreferences file named brinoFen_v4. Objects are stored as
 * JSON strings through JsonUtil and read back with getData, while strings and booleans are stored
 * directly. Every write uses commit, which blocks until the store is written.
 */
package com.brinofen.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinofen.android.model.User;
import com.brinofen.android.network.data.JsonUtil;

public class DataManager {

    SharedPreferences preferences;

    public DataManager(Context context) {
        preferences = context.getSharedPreferences("brinoFen_v4",Context.MODE_PRIVATE);
    }

    public <T> void saveData(String key, T data) {
        String value = JsonUtil.writeValueAsString(data);
        // A null serialization result skips the write, so any earlier value under this key stays.
        if (value != null) {
            preferences.edit().putString(key, value).commit();
        }
    }

    public void saveString(String key, String value) {
        if (value != null) {
            preferences.edit().putString(key, value).commit();
        }
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public <T> T getData(String key, Class<T> type) {
        T data;
        // A missing key yields null without calling JsonUtil.
        String value = preferences.getString(key, null);
        data = null != value ? JsonUtil.<T>getObject(value, type) : null;

        return data;
    }

    public String getString(String key){
        String value = preferences.getString(key,null);
        return value;
    }

    /**
     * An absent key reads as false.
     */
    public boolean getBoolean(String key){
        boolean value = preferences.getBoolean(key,false);
        return value;
    }

    /**
     * Reads the key "User", the class's simple name, so it only finds data saved under that exact
     * key.
     */
    public User getUser() {
        return getData(User.class.getSimpleName(), User.class);
    }
}
