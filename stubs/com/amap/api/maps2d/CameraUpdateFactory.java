// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), whose renderer needs AMap's tile server, which cannot be reached.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdateFactory {

	private CameraUpdateFactory() {
	}

	public static CameraUpdate changeLatLng(LatLng latLng) {
		return new CameraUpdate();
	}

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate();
	}
}
