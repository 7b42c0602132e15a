/*
 * Runs one shared AMap location session and hands each registered listener a single fix. Callers
 * get the singleton through getInstance, register with startMultiLocate, and end the session with
 * onPause, which clears the listeners and drops the singleton. Fixes arrive in
 * onLocationChanged(AMapLocation). There they are checked for zero coordinates, cached in the
 * static location and passed by sendLocation to the listeners still waiting. Each fix also
 * schedules the next request on the handler, so locating repeats until onPause. The static helpers
 * at the end compute straight-line distances and format them as text.
 */
package com.zenralia.tools;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.HashMap;
import java.util.Map;

public class AmapLocationTool implements AMapLocationListener,
		GeocodeSearch.OnGeocodeSearchListener {
	private static AmapLocationTool instance = null;

	/**
	 * Keyed by the listener's class name, so a second listener of the same class replaces the
	 * first; keys here always match the keys in hasSentLocation.
	 */
	private static Map<String, AMapLocationListener> listeners; // 保存监听该定位的界面

	private static Map<String, Boolean> hasSentLocation; // 记录定位监听是否已发送一次定位

	private Activity act;

	/**
	 * Static and created lazily in requestLocation from act; onPause destroys it and sets it to
	 * null, so the next request builds a new one.
	 */
	private static LocationManagerProxy mLocationManagerProxy;

	private float minDistance = 150;

	/**
	 * Last processed fix, shared by all instances and not cleared by onPause, so a listener
	 * registered after any earlier fix gets it at once and no new request is made.
	 */
	public static AMapLocation location;

	private AmapLocationTool(Activity act) {
		this.act = act;
		if (listeners == null)
			listeners = new HashMap<String, AMapLocationListener>();
		if (hasSentLocation == null)
			hasSentLocation = new HashMap<String, Boolean>();
	}

	/**
	 * The first Activity passed is kept for the proxy until onPause; later arguments are ignored.
	 */
	public static AmapLocationTool getInstance(Activity act) {
		if (instance == null) {
			instance = new AmapLocationTool(act);
		}
		return instance;
	}

	private boolean gpsEnable = true;

	/**
	 * 开始定位
	 * 
	 * @param listener
	 *            定位回调
	 * @param gpsEnable
	 *            是否启用gps
	 */
	public void startMultiLocate(AMapLocationListener listener, boolean gpsEnable) {
		// The flag is instance-wide: the last caller's choice applies to this request and to every
		// later timed request.
		this.gpsEnable = gpsEnable;
		listeners.put(listener.getClass().getName(), listener);
		hasSentLocation.put(listener.getClass().getName(), false);
		// With a cached fix, the listener is answered synchronously and no request is sent;
		// otherwise it waits for the next fix through sendLocation.
		if (location != null) {
			listener.onLocationChanged(location);
			hasSentLocation.put(listener.getClass().getName(), true);
		} else {
			requestLocation();
		}
	}

	private void requestLocation() {
		if (mLocationManagerProxy == null) {
			mLocationManagerProxy = LocationManagerProxy.getInstance(act);
		}
		// Passes the minDistance of 150 and this object as the listener, so fixes come back to
		// onLocationChanged(AMapLocation).
		mLocationManagerProxy.requestLocationData("lbs", -1, minDistance, this);
		mLocationManagerProxy.setGpsEnable(gpsEnable);

	}

	/**
	 * Releases the proxy, the timed relocation, the listeners and the activity (called when the
	 * screen is destroyed); the next getInstance starts afresh from its activity.
	 */
	public void onPause() {
		// Removing pending message 17 first stops a queued timer from calling requestLocation,
		// which would build a new proxy after this one is destroyed.
		handler.removeMessages(17);
		listeners.clear();
		hasSentLocation.clear();
		instance = null;
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(this);
			mLocationManagerProxy.destroy();
			mLocationManagerProxy = null;
		}

	}

	/**
	 * Plain Location callbacks are ignored; only the AMapLocation overload acts on fixes.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		location = getAMapLocation(aMapLocation);
		sendLocation(location);
	}

	/**
	 * 发送location给所有等待定位的activity
	 * 
	 * @param aMapLocation
	 */
	private void sendLocation(AMapLocation aMapLocation) {
		for (String key : listeners.keySet()) {
			// Listeners already served are skipped. For example, if A was served earlier and B is
			// added later while no fix is cached, only B is called here.
			if (!hasSentLocation.get(key)) {
				listeners.get(key).onLocationChanged(aMapLocation);
				hasSentLocation.put(key, true);
			}
		}
	}

	public static long AMAP_UPDATE_TIME = 1000 * 60 * 10; // 10分钟更新定位信息
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 17: // 定时重新定位
				requestLocation();
				break;
			}
		};
	};

	/**
	 * 定位失败后使用上一次的经纬度
	 * 
	 * @param aMapLocation
	 * @return
	 */
	private AMapLocation getAMapLocation(AMapLocation aMapLocation) {
		// A fix with both coordinates at exactly zero counts as failed. For example, (0, 0) is
		// replaced by the last saved latitude and longitude, and the retry interval drops to 10000
		// ms. Any real fix is saved, together with its city, for such fallbacks.
		if ((aMapLocation.getLatitude() == 0)
				&& (aMapLocation.getLongitude() == 0)) {
			aMapLocation.setLatitude(getLatitudeFromSp());
			aMapLocation.setLongitude(getLongitudeFromSp());

			AMAP_UPDATE_TIME = 10000;// 定位失败 10秒后重新定位
		} else {

			saveLaLo(aMapLocation.getLatitude(), aMapLocation.getLongitude());
			saveCity(aMapLocation.getCity());

			AMAP_UPDATE_TIME = 1000 * 60 * 10;
		}

		// Every fix queues message 17, which calls requestLocation again. Locating repeats every
		// AMAP_UPDATE_TIME ms: 600000 after a good fix, 10000 after a failed one.
		handler.sendEmptyMessageDelayed(17, AMAP_UPDATE_TIME);

		return aMapLocation;
	}

	private void saveLaLo(double latitude, double longitude) {
		SysConfigTool.saveLatitude(latitude);
		SysConfigTool.saveLongitude(longitude);
	}

	private void saveCity(String city) {
		SysConfigTool.saveArea(city);
	}

	private String getCity() {
		return SysConfigTool.getArea();
	}

	private double getLatitudeFromSp() {
		return SysConfigTool.getLatitude();
	}

	private double getLongitudeFromSp() {
		return SysConfigTool.getLongitude();
	}

	/**
	 * 逆地址编码
	 * 
	 * @param context
	 * @param latitude
	 * @param longitude
	 */
	public static String getAddressFromPoint(Context context, long latitude,
			long longitude) {
		String formatAddress = "";
		GeocodeSearch geocoderSearch = new GeocodeSearch(context);
		geocoderSearch.setOnGeocodeSearchListener(instance);
		LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				"autonavi");
		geocoderSearch.getFromLocationAsyn(query);
		return formatAddress;
	}

	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
	}

	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
	}

	/**
	 * Returns the straight-line distance between the two points as computed by AMapUtils, in
	 * metres, which getKMDistance relies on.
	 */
	public static float getDistance(double startLatitude, double startLongitude,
			double endLatitude, double endLongitude) {
		LatLng l1 = new LatLng(startLatitude, startLongitude);
		LatLng l2 = new LatLng(endLatitude, endLongitude);
		return AMapUtils.calculateLineDistance(l1, l2);
	}

	public static String getKMDistance(double startLatitude,
			double startLongitude, double endLatitude, double endLongitude) {
		// Converts metres to kilometres before formatting; for example, 2500 m gives 2.5, which
		// reads 2.5km.
		return CommonTool.toDistanceOne(getDistance(startLatitude,
				startLongitude, endLatitude, endLongitude) / 1000);
	}
	public static float getDistance(LatLng ll1, LatLng ll2) {
		return AMapUtils.calculateLineDistance(ll1, ll2);
	}

}
