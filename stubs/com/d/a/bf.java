// Stand-in for the bundled JSON library's parser (called as com.d.a.bf): hands on to Gson's JsonParser.
package com.d.a;

import com.google.gson.JsonParser;

public class bf {
    public static ay a(String json) {
        return new ay(JsonParser.parseString(json));
    }
}
