/*
 * Reads named static fields, through reflection, from a class supplied at construction. The
 * throwing getters pass lookup and type errors on to the caller. The overloads that take a default
 * catch any exception, print its stack trace and return the default.
 */
package com.ixvilix.utils;

/**
 * 用于获取参数的工具类，通过反射读取BuildConfig类中的字段
 */
public final class BuildConfigUtil {
    /**
     * Class whose declared fields are read; it is also passed as the instance argument to
     * Field.get, which Java ignores for static fields.
     */
    private Class<?> mBuildConfigClass;

    public BuildConfigUtil(Class<?> buildConfigClass) {
        mBuildConfigClass = buildConfigClass;
    }

    /**
     * getDeclaredField finds only fields declared by this class itself, not inherited ones; a
     * missing name throws NoSuchFieldException and a non-String value throws ClassCastException.
     */
    public String getString(String name) throws IllegalAccessException, NoSuchFieldException {
        return (String) mBuildConfigClass.getDeclaredField(name).get(mBuildConfigClass);
    }

    public Boolean getBoolean(String name) throws IllegalAccessException, NoSuchFieldException {
        return mBuildConfigClass.getDeclaredField(name).getBoolean(mBuildConfigClass);
    }

    public int getInt(String name) throws IllegalAccessException, NoSuchFieldException {
        return mBuildConfigClass.getDeclaredField(name).getInt(mBuildConfigClass);
    }

    /**
     * Field.getLong widens smaller primitives, so with BuildConfig.class getLong("VERSION_CODE")
     * returns 100L, while getInt on a long field throws IllegalArgumentException.
     */
    public long getLong(String name) throws IllegalAccessException, NoSuchFieldException {
        return mBuildConfigClass.getDeclaredField(name).getLong(mBuildConfigClass);
    }

    public float getFloat(String name) throws IllegalAccessException, NoSuchFieldException {
        return mBuildConfigClass.getDeclaredField(name).getFloat(mBuildConfigClass);
    }

    public double getDouble(String name) throws IllegalAccessException, NoSuchFieldException {
        return mBuildConfigClass.getDeclaredField(name).getDouble(mBuildConfigClass);
    }

    /**
     * Any failure, including a wrong type, yields defValue; e.g. with BuildConfig.class
     * getString("VERSION_CODE", "x") returns "x", because the int comes back boxed as Integer and
     * the String cast fails.
     */
    public String getString(String name, String defValue) {
        try {
            return (String) mBuildConfigClass.getDeclaredField(name).get(mBuildConfigClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public Boolean getBoolean(String name, boolean defValue) {
        try {
            return mBuildConfigClass.getDeclaredField(name).getBoolean(mBuildConfigClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public int getInt(String name, int defValue) {
        try {
            return mBuildConfigClass.getDeclaredField(name).getInt(mBuildConfigClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public long getLong(String name, long defValue) {
        try {
            return mBuildConfigClass.getDeclaredField(name).getLong(mBuildConfigClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public float getFloat(String name, float defValue) {
        try {
            return mBuildConfigClass.getDeclaredField(name).getFloat(mBuildConfigClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    public double getDouble(String name, double defValue) {
        try {
            return mBuildConfigClass.getDeclaredField(name).getDouble(mBuildConfigClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * Unchecked generic cast, so a type mismatch only shows up where the caller assigns the
     * result; the name passed to Field.get is ignored for a static field.
     */
    public <T> T get(String name) throws IllegalAccessException, NoSuchFieldException {
        return (T) mBuildConfigClass.getDeclaredField(name).get(name);
    }
}
