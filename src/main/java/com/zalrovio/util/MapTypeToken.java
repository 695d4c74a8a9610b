/*
 * Carries the full Map<String, String> type that jsonToMap passes to Gson.
 */
package com.zalrovio.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class MapTypeToken extends TypeToken<Map<String, String>> {
}
