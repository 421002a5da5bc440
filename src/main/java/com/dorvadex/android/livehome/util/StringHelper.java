/*
 * Static string helpers: capitalising, reading string-array resources through a Context, bounded
 * lookup, integer parsing into a holder object, truncation, and a blank test that also treats the
 * text null as empty.
 */
package com.dorvadex.android.livehome.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringHelper {

    public static String toUpperCaseFirstOne(String s) {
        if (Character.isUpperCase(s.charAt(0)))
            return s;
        else
            return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }


    public static List<String> getStringList(Context context, int ResourceID) {
        String[] array = context.getResources().getStringArray(ResourceID);
        List<String> list = new ArrayList<String>();
        for (String str : array) {
            list.add(str);
        }
        return list;
    }


    /**
     * An index outside the array falls back to element 0, e.g. value 5 on a three-item array
     * returns array[0].
     */
    public static String getArrayValue(Context context, int ResourceID, int value) {
        String[] array = context.getResources().getStringArray(ResourceID);
        if (value < 0 || value >= array.length)
            return array[0];
        return array[value];
    }


    /**
     * o.Int32 is written only on success; null, empty or non-numeric text returns false and leaves
     * the holder as it was.
     */
    public static boolean TryParseInt32(String str, StringHelper.ObjectHolder o) {
        if (!TextUtils.isEmpty(str))
            try {
                o.Int32 = Integer.parseInt(str);
                return true;
            } catch (NumberFormatException e) {
            }
        return false;
    }

    public static String SubString(String source, int length) {
        if (source.length() >= length)
            return TextUtils.substring(source, 0, length);
        return source;
    }


    static public class ObjectHolder {
        public int Int32;
        public long Int64;
        public String string;
    }


    /**
     * Trims first, so whitespace-only text and any case of null, such as " NULL ", count as empty.
     */
    public static boolean isEmpty(String value) {
        return value == null || "".equalsIgnoreCase(value.trim())
                || "null".equalsIgnoreCase(value.trim());
    }

}
