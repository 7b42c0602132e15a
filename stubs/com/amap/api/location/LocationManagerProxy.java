// Stand-in for the AMap location SDK (com.amap.api.location), whose served versions lack this form: fixes come from the device's own LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the system LocationManager for network fixes (and GPS ones while GPS is enabled) and passes
 * each fix on as an AMapLocation; the last known fix is handed on at once unless it is no newer than
 * one already handed on. Each request is served by a single fix (the app always passes minTime -1,
 * which asks for that in AMap).
 */
public class LocationManagerProxy {

	private final Context context;
	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, Relay> relays = new HashMap<AMapLocationListener, Relay>();
	private boolean gpsEnable = true;
	private long lastFixTime = Long.MIN_VALUE; // 已交出的最新定位的时间

	private LocationManagerProxy(Context context) {
		this.context = context.getApplicationContext();
		manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationData(String provider, long minTime, float minDistance,
			AMapLocationListener listener) {
		Relay relay = relays.get(listener);
		if (relay == null) {
			relay = new Relay(listener);
			relays.put(listener, relay);
		}
		relay.minDistance = minDistance;
		register(relay);
		Location last = null;
		for (String p : providers()) {
			Location l = manager.getLastKnownLocation(p);
			if (l != null && (last == null || l.getTime() > last.getTime())) {
				last = l;
			}
		}
		if (last != null) {
			final Relay r = relay;
			final Location fix = last;
			handler.post(new Runnable() {
				public void run() {
					if (relays.get(r.listener) == r && fix.getTime() > lastFixTime) {
						r.onLocationChanged(fix);
					}
				}
			});
		}
	}

	public void setGpsEnable(boolean enable) {
		gpsEnable = enable;
		for (Relay relay : relays.values()) {
			register(relay);
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		Relay relay = relays.remove(listener);
		if (relay != null) {
			manager.removeUpdates(relay);
		}
	}

	public void destroy() {
		for (Relay relay : relays.values()) {
			manager.removeUpdates(relay);
		}
		relays.clear();
	}

	private String[] providers() {
		return gpsEnable ? new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }
				: new String[] { LocationManager.NETWORK_PROVIDER };
	}

	private void register(Relay relay) {
		manager.removeUpdates(relay);
		List<String> all = manager.getAllProviders();
		for (String p : providers()) {
			if (all.contains(p)) {
				manager.requestLocationUpdates(p, 0, relay.minDistance, relay, Looper.getMainLooper());
			}
		}
	}

	/** The city, as the device's own Geocoder names it (AMap's server does this). */
	private String cityOf(Location l) {
		if (!Geocoder.isPresent()) {
			return null;
		}
		try {
			List<Address> list = new Geocoder(context).getFromLocation(l.getLatitude(), l.getLongitude(), 1);
			return list == null || list.isEmpty() ? null : list.get(0).getLocality();
		} catch (IOException e) {
			return null;
		}
	}

	private class Relay implements LocationListener {
		final AMapLocationListener listener;
		float minDistance;

		Relay(AMapLocationListener listener) {
			this.listener = listener;
		}

		@Override
		public void onLocationChanged(Location location) {
			removeUpdates(listener);
			lastFixTime = Math.max(lastFixTime, location.getTime());
			AMapLocation fix = new AMapLocation(location);
			fix.city = cityOf(location);
			listener.onLocationChanged(fix);
		}
	}
}
