// Stands in for the navigation SDK's BNPoiSearcherObserver (not served by Maven Central): what the
// POI searcher reports, with the result of a search.
package com.baidu.navisdk.comapi.poisearch;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.model.datastruct.SearchPoi;

import java.util.ArrayList;

public interface BNPoiSearcherObserver {
	void update(BNSubject subject, int type, int msg, Object data);

	class SearchArg {
		public int mNetMode;
		public ArrayList<SearchPoi> mPoiList = new ArrayList<SearchPoi>();
	}
}
