/*
 * Array helpers that build typed result arrays by reflection on a component type, and return null
 * rather than an empty array.
 */
package com.ixvilix.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtils {
    /**
     * Keeps every lhs element, duplicates included, then appends each rhs element not already
     * present by equals; e.g. [a,a] and [a,b] give [a,a,b].
     */
    public static <T> T[] merge(T[] lhs, T[] rhs) {
        List<T> tempList;
        tempList = (lhs != null && lhs.length != 0) ? new ArrayList<T>(Arrays.asList(lhs)) : new ArrayList<T>();

        if (rhs != null && rhs.length != 0) {
            for (T t : rhs) {
                if (tempList.indexOf(t) < 0) tempList.add(t);
            }
        }
        return tempList.size() != 0 ? tempList.toArray((T[]) Array.newInstance(lhs != null ? lhs.getClass().getComponentType() : rhs.getClass().getComponentType(), tempList.size()))
                : null;
    }
    /**
     * The component type is the first element's runtime class, so every other element must be an
     * instance of it.
     */
    public static <T> T[] fromList(List<T> list) {
        return list == null || list.size() == 0 ? null
                : list.toArray((T[]) Array.newInstance(list.get(0).getClass(), list.size()));
    }
}
