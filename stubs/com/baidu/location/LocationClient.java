// Stands in for the Baidu location SDK's LocationClient (not served by Maven Central): while
// started it listens to Android's LocationManager (GPS and network providers, or network only
// without setOpenGps(true)), builds a BDLocation from each fix (address through Android's
// Geocoder when the address type is "all", empty when it finds none) and hands it to every
// registered listener on the main thread. requestLocation() hands on the newest last-known fix.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final LocationListener relay = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		for (String provider : providers()) {
			try {
				manager().requestLocationUpdates(provider, option.scanSpan, 0f, relay, Looper.getMainLooper());
			} catch (RuntimeException e) {
				// provider absent or not permitted: the other one still reports
			}
		}
	}

	public void stop() {
		if (started) {
			started = false;
			manager().removeUpdates(relay);
		}
	}

	public void requestLocation() {
		Location newest = null;
		for (String provider : providers()) {
			try {
				Location last = manager().getLastKnownLocation(provider);
				if (last != null && (newest == null || last.getTime() > newest.getTime())) {
					newest = last;
				}
			} catch (RuntimeException e) {
				// provider absent or not permitted
			}
		}
		final Location fix = newest;
		if (started && fix != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (started) {
						deliver(fix);
					}
				}
			});
		}
	}

	private String[] providers() {
		return option.openGps ? new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }
				: new String[] { LocationManager.NETWORK_PROVIDER };
	}

	private LocationManager manager() {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	private void deliver(Location fix) {
		BDLocation location = new BDLocation();
		location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(fix.getTime()));
		location.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		LatLng point = new LatLng(fix.getLatitude(), fix.getLongitude());
		if ("bd09ll".equals(option.coorType)) {
			point = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(point).convert();
		}
		location.latitude = point.latitude;
		location.longitude = point.longitude;
		location.radius = fix.getAccuracy();
		location.speed = fix.getSpeed() * 3.6f;
		location.satelliteNumber = fix.getExtras() != null ? fix.getExtras().getInt("satellites") : 0;
		if ("all".equals(option.addrType)) {
			location.addrStr = "";
			try {
				List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					Address a = found.get(0);
					location.addrStr = a.getAddressLine(0);
					location.province = a.getAdminArea();
					location.city = a.getLocality();
					location.district = a.getSubLocality();
				}
			} catch (IOException e) {
				// no address to be had: the fix goes on without one
			}
		}
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}
}
