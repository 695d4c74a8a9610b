// Stand-in for the bundled JSON library's element (called as com.d.a.ay): wraps a Gson JsonElement.
package com.d.a;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class ay {
    private final JsonElement element;

    ay(JsonElement element) {
        this.element = element;
    }

    /** The elements of this JSON array; throws IllegalStateException when it is not one. */
    public List<ay> t() {
        List<ay> list = new ArrayList<ay>();
        for (JsonElement e : element.getAsJsonArray()) {
            list.add(new ay(e));
        }
        return list;
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
