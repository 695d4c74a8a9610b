// Stand-in for the bundled JSON library's converter (called as com.d.a.ao): hands on to Gson.
// Maps come out as LinkedHashMap, as the bundled library gave them (callers cast them to HashMap).
package com.d.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ao {
    private final Gson gson = new com.google.gson.GsonBuilder().registerTypeAdapter(java.util.Map.class,
            (com.google.gson.InstanceCreator<java.util.Map<?, ?>>) t -> new java.util.LinkedHashMap<Object, Object>()).create();

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T a(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public String a(Object value) {
        return gson.toJson(value);
    }
}
