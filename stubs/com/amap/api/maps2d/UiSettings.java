// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), whose renderer needs AMap's tile server, which cannot be reached.
package com.amap.api.maps2d;

public final class UiSettings {

	private boolean zoomGesturesEnabled = true;
	private boolean zoomControlsEnabled = true;

	UiSettings() {
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		zoomGesturesEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}
