package com.evtedex.commonlib.http.jsonParserUtils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * Gson helpers for JSON kept as text, such as cached lists in the preferences.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    /**
     * The object of type clazz in json, or null when json is empty or malformed.
     */
    public static <T> T getBean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The items of the JSON array in json as objects of type clazz; an empty list when json is
     * empty or malformed.
     */
    public static <T> ArrayList<T> getBeanList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(GSON.fromJson(element, clazz));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }
}
