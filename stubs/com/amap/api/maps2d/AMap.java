// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), whose renderer needs AMap's tile server, which cannot be reached.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/** Keeps the camera, circles and markers it is given. */
public class AMap {

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	private OnMapLoadedListener onMapLoadedListener;
	private final UiSettings uiSettings = new UiSettings();
	private LatLng target;
	private float zoom;
	private final List<CircleOptions> circles = new ArrayList<CircleOptions>();
	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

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
		if (update.target != null) {
			target = update.target;
		}
		if (!Float.isNaN(update.zoom)) {
			zoom = update.zoom;
		}
	}

	public void addCircle(CircleOptions options) {
		circles.add(options);
	}

	public void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}
}
