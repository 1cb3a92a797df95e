package com.velvebex.lawapp.util.http.volley;

import java.util.HashMap;

/**
 * Collects request parameters as string pairs in a map. put returns this, so calls can be chained,
 * and a repeated key keeps the last value.
 */
public class HttpParams {
    HashMap<String, String> mHashMap = new HashMap<>(8);

    public HttpParams put(String key, String value) {
        mHashMap.put(key, value);
        return this;
    }

    public HashMap<String, String> getQueryMap() {
        return mHashMap;
    }

    public void setHashMap(HashMap<String, String> hashMap) {
        mHashMap = hashMap;
    }
}
