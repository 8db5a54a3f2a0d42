package com.valrotor.luqu.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Strings and Gson-encoded lists in named SharedPreferences files.
 */
public class SharedPreferencesUtils {

    /**
     * apply() updates the in-memory copy at once and writes to disk later, so a readString right
     * after this already sees the new value.
     */
    public static void write(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** "" when the key is absent. */
    public static String readString(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void remove(Context context, String fileName, String key) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /** Stores the list as a JSON array. */
    public static void writeList(Context context, String fileName, String key, List<?> list) {
        write(context, fileName, key, new Gson().toJson(list));
    }

    /** The list stored by writeList, as a new mutable list; empty (never null) when absent. */
    public static <T> List<T> readList(Context context, String fileName, String key, Class<T> clazz) {
        String json = readString(context, fileName, key);
        if (json.length() == 0) return new ArrayList<>();
        // The element type is built at run time as ArrayList<clazz>, so Gson returns items of
        // clazz and not generic maps.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }
}
