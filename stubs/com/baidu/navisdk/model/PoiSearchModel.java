// Stands in for the navigation SDK's PoiSearchModel (not served by Maven Central): the POIs of the
// last search (none, as no search can run without the engine).
package com.baidu.navisdk.model;

import com.baidu.navisdk.model.datastruct.SearchPoi;

import java.util.ArrayList;

public class PoiSearchModel {
	private final ArrayList<SearchPoi> mPoiList = new ArrayList<SearchPoi>();

	public ArrayList<SearchPoi> getPoiList() {
		return mPoiList;
	}
}
