package com.ixvilix.utils;

/**
 * 用于获取参数的工具类，通过反射读取BuildConfig类中的字段
 */
public final class BuildConfigUtil {
    /**
     * Reads static fields of the given class by name through reflection; the owner argument passed
     * to Field.get is ignored for static fields.
     */
    private Class<?> mInstanceObj;

    public BuildConfigUtil(Class<?> full_BuildConfigClassName) {
        mInstanceObj = full_BuildConfigClassName;
    }

    /**
     * The getters without a default throw when the field is absent or has a different type, so
     * callers must handle both exceptions.
     */
    public String getString(String name) throws IllegalAccessException, NoSuchFieldException {
        return (String) mInstanceObj.getDeclaredField(name).get(mInstanceObj);
    }

    public Boolean getBoolean(String name) throws IllegalAccessException, NoSuchFieldException {
        return mInstanceObj.getDeclaredField(name).getBoolean(mInstanceObj);
    }

    public int getInt(String name) throws IllegalAccessException, NoSuchFieldException {
        return mInstanceObj.getDeclaredField(name).getInt(mInstanceObj);
    }

    public long getLong(String name) throws IllegalAccessException, NoSuchFieldException {
        return mInstanceObj.getDeclaredField(name).getLong(mInstanceObj);
    }

    public float getFloat(String name) throws IllegalAccessException, NoSuchFieldException {
        return mInstanceObj.getDeclaredField(name).getFloat(mInstanceObj);
    }

    public double getDouble(String name) throws IllegalAccessException, NoSuchFieldException {
        return mInstanceObj.getDeclaredField(name).getDouble(mInstanceObj);
    }

    /**
     * The getters with a default swallow every failure, print its stack trace and fall back to
     * defValue, so a misspelt name fails silently.
     */
    public String getString(String name, String defValue) {
        try {
            return (String) mInstanceObj.getDeclaredField(name).get(mInstanceObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public Boolean getBoolean(String name, boolean defValue) {
        try {
            return mInstanceObj.getDeclaredField(name).getBoolean(mInstanceObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public int getInt(String name, int defValue) {
        try {
            return mInstanceObj.getDeclaredField(name).getInt(mInstanceObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public long getLong(String name, long defValue) {
        try {
            return mInstanceObj.getDeclaredField(name).getLong(mInstanceObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public float getFloat(String name, float defValue) {
        try {
            return mInstanceObj.getDeclaredField(name).getFloat(mInstanceObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public double getDouble(String name, double defValue) {
        try {
            return mInstanceObj.getDeclaredField(name).getDouble(mInstanceObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public <T> T get(String name) throws IllegalAccessException, NoSuchFieldException {
        // Passes the name string as the owner object; this works only because static fields ignore
        // that argument.
        return (T) mInstanceObj.getDeclaredField(name).get(name);
    }
}
