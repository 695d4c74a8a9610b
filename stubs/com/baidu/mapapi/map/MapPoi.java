// Stands in for the Baidu map SDK's MapPoi (not served by Maven Central): a named place on the base
// map. The stand-in map has no base-map places, so none is ever handed out.
package com.baidu.mapapi.map;

public final class MapPoi {
}
