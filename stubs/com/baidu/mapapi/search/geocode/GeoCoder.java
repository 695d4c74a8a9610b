// Stands in for the Baidu map SDK's GeoCoder (not served by Maven Central): hands each lookup on to
// Android's Geocoder (map BD-09 points are turned back into WGS-84 for it, its answers into BD-09)
// and delivers the result to the listener on the main thread; no answer gives RESULT_NOT_FOUND.
package com.baidu.mapapi.search.geocode;

import android.app.ActivityThread;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.io.IOException;
import java.util.List;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Drops the listener; later searches reach no one. */
	public void destroy() {
		listener = null;
	}

	public boolean geocode(GeoCodeOption option) {
		final GeoCodeResult result = new GeoCodeResult();
		Address found = lookup(null, option.city + option.address);
		if (found != null) {
			result.location = toMap(new LatLng(found.getLatitude(), found.getLongitude()));
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		final OnGetGeoCoderResultListener target = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (target != null) {
					target.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.location = option.location;
		Address found = option.location == null ? null : lookup(toGps(option.location), null);
		if (found != null) {
			result.addressDetail.city = found.getLocality();
			result.addressDetail.district = found.getSubLocality();
			result.addressDetail.street = found.getThoroughfare();
			result.address = found.getAddressLine(0);
			result.error = SearchResult.ERRORNO.NO_ERROR;
		}
		final OnGetGeoCoderResultListener target = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (target != null) {
					target.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	private static Address lookup(LatLng point, String name) {
		try {
			Geocoder geocoder = new Geocoder(ActivityThread.currentApplication());
			List<Address> list = point != null ? geocoder.getFromLocation(point.latitude, point.longitude, 1)
					: geocoder.getFromLocationName(name, 1);
			return list == null || list.isEmpty() ? null : list.get(0);
		} catch (IOException | IllegalArgumentException e) {
			// a point off the globe finds nothing, as the map service answers it
			return null;
		}
	}

	private static LatLng toMap(LatLng gps) {
		return new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(gps).convert();
	}

	/** Inverts toMap by fixed-point steps; the offset is small and smooth, so a few steps suffice. */
	private static LatLng toGps(LatLng map) {
		LatLng gps = map;
		for (int i = 0; i < 5; i++) {
			LatLng back = toMap(gps);
			gps = new LatLng(gps.latitude + map.latitude - back.latitude, gps.longitude + map.longitude - back.longitude);
		}
		return gps;
	}
}
