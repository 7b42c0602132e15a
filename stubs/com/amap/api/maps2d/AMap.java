// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), whose renderer needs AMap's tile server, which cannot be reached.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.MarkerOptions;

/** Draws nothing: the camera, circles and markers it is given are not kept; only the loaded listener is called. */
public class AMap {

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	private OnMapLoadedListener onMapLoadedListener;
	private final UiSettings uiSettings = new UiSettings();

	AMap() {
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		onMapLoadedListener = listener;
	}

	void loaded() {
		if (onMapLoadedListener != null) {
			onMapLoadedListener.onMapLoaded();
		}
	}

	public void moveCamera(CameraUpdate update) {
	}

	public void addCircle(CircleOptions options) {
	}

	public void addMarker(MarkerOptions options) {
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}
}
