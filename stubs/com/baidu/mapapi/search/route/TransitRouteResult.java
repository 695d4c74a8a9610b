// Stands in for the Baidu map SDK's TransitRouteResult (not served by Maven Central); the project
// asks for no transit routes, so none is ever made.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
