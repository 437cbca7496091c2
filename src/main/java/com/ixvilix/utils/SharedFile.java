/*
 * Wraps one private SharedPreferences file, chosen by name at construction, with typed getters
 * that take defaults, single-key savers and bulk read and write of several keys. Every write ends
 * in apply, so later reads see the change at once while the disk write happens in the background.
 */
package com.ixvilix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SharedFile {
    private SharedPreferences mPref = null;
    public SharedFile(Context context, String strFileName) {
        mPref = context.getSharedPreferences(strFileName, Context.MODE_PRIVATE);
    }
    /**
     * Reads one getAll snapshot and puts every requested key into the result, with null for keys
     * that are not stored.
     */
    public HashMap<String, Object> getFields(String[] keys) {
        HashMap<String, Object> hmap = new HashMap<String, Object>();
        Map<String, ?> map = mPref.getAll();
        for (String key : keys) {
            hmap.put(key, map.get(key));
        }
        return hmap;
    }
    /**
     * All entries share one editor and one apply, so they are committed together. Types other than
     * Boolean, Long, Integer and Float are stored through toString, e.g. Double 1.5 becomes "1.5";
     * a null value throws at toString.
     */
    public void saveFields(HashMap<String, Object> hmap) {
        SharedPreferences.Editor pref = mPref.edit();
        for(String key : hmap.keySet()) {
            Object val = hmap.get(key);
            if (val instanceof Boolean) {
                pref.putBoolean(key, (boolean)val);
            } else if (val instanceof Long) {
                pref.putLong(key, (long)val);
            } else if (val instanceof Integer) {
                pref.putInt(key, (int)val);
            } else if (val instanceof Float) {
                pref.putFloat(key, (float)val);
            } else {
                pref.putString(key, val.toString());
            }
        }
        pref.apply();
    }
    /**
     * Each getter returns the default only when the key is absent; a key stored with another type
     * throws ClassCastException.
     */
    public String getString(String strKey, String strDef) {
        return mPref.getString(strKey, strDef);
    }
    public int getInt(String strKey, int nDef) {
        return mPref.getInt(strKey, nDef);
    }
    public long getLong(String strKey, long lDef) {
        return mPref.getLong(strKey, lDef);
    }
    public float getFloat(String strKey, float fDef) {
        return mPref.getFloat(strKey, fDef);
    }
    public boolean getBoolean(String strKey, boolean bDef) {
        return mPref.getBoolean(strKey, bDef);
    }
    public void saveString(String strKey, String strVal) {
        SharedPreferences.Editor pref = mPref.edit();
        pref.putString(strKey, strVal);
        pref.apply();
    }
    public void saveBoolean(String strKey, boolean bVal) {
        SharedPreferences.Editor pref = mPref.edit();
        pref.putBoolean(strKey, bVal);
        pref.apply();
    }
    public void saveInt(String strKey, int nVal) {
        SharedPreferences.Editor pref = mPref.edit();
        pref.putInt(strKey, nVal);
        pref.apply();
    }
    public void saveLong(String strKey, long lVal) {
        SharedPreferences.Editor pref = mPref.edit();
        pref.putLong(strKey, lVal);
        pref.apply();
    }
    public void saveFloat(String strKey, float fVal) {
        SharedPreferences.Editor pref = mPref.edit();
        pref.putFloat(strKey, fVal);
        pref.apply();
    }
}
