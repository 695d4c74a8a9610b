// Stands in for the Baidu map SDK's WalkingRouteResult (not served by Maven Central); the project
// asks for no walking routes, so none is ever made.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
