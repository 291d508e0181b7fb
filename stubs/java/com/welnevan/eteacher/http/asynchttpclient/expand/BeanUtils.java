/*
 * Stand-in for the maker's HTTP library (com.welnevan.eteacher.http), which is not served: JSON to beans on Gson.
 */
package com.welnevan.eteacher.http.asynchttpclient.expand;

import com.google.gson.Gson;

public class BeanUtils {

    public static <T> T jsonToObject(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
