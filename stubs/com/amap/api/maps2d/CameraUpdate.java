// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), whose renderer needs AMap's tile server, which cannot be reached.
package com.amap.api.maps2d;

/** A move of the camera; the map draws nothing, so none is kept. */
public final class CameraUpdate {

	CameraUpdate() {
	}
}
