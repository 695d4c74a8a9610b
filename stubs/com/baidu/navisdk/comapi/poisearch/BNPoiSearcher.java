// Stands in for the navigation SDK's BNPoiSearcher (not served by Maven Central): the engine's
// offline POI data and its online search server are not had, so no local search is set up and no
// search can start (the caller then closes its loading dialog); the background POI layer cache is
// the renderer's and is not kept.
package com.baidu.navisdk.comapi.poisearch;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class BNPoiSearcher extends BNSubject {
	private static BNPoiSearcher sInstance;
	private BNPoiSearcherObserver mObserver;

	public static synchronized BNPoiSearcher getInstance() {
		if (sInstance == null) {
			sInstance = new BNPoiSearcher();
		}
		return sInstance;
	}

	public void setObserver(BNPoiSearcherObserver observer) {
		mObserver = observer;
	}

	public void deleteObserver(BNPoiSearcherObserver observer) {
		if (mObserver == observer) {
			mObserver = null;
		}
	}

	public boolean isCreateSuccess(int netMode) {
		return false;
	}

	public boolean asynSpaceSearchByCatalog(int catalogId, SearchCircle circle, int maxPoiNum, int netMode) {
		return false;
	}

	public void cancelQuery() {
	}

	public void updateBkgCache(ArrayList<GeoPoint> points, int catalogIndex) {
	}

	public void clearBkgCache() {
	}
}
