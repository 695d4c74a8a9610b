package com.zalrovio.util;

import java.util.Map;

/**
 * An empty subclass that carries the generic Map<String, String> type, which jsonToMap needs for
 * conversion.
 */
final class MapTypeToken extends com.d.a.b.a_2<Map<String, String>> {
}
