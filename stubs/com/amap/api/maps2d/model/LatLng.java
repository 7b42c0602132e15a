// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), whose renderer needs AMap's tile server, which cannot be reached.
package com.amap.api.maps2d.model;

public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
