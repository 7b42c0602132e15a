// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), whose renderer needs AMap's tile server, which cannot be reached.
package com.amap.api.maps2d.model;

/** A marker's picture; the map draws nothing, so none is kept. */
public final class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
