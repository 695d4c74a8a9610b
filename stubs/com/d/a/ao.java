// Stand-in for the bundled JSON library's converter (called as com.d.a.ao): hands on to Gson.
package com.d.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ao {
    private final Gson gson = new Gson();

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
