// Stand-in for the AMap 2D map SDK (com.amap.api.maps2d), whose renderer needs AMap's tile server, which cannot be reached.
package com.amap.api.maps2d;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/** A plain view that draws no tiles; its map reports itself loaded once the view is laid out. */
public class MapView extends View {

	private final AMap map = new AMap();
	private boolean loaded;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public AMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!loaded) {
			loaded = true;
			post(new Runnable() {
				public void run() {
					map.loaded();
				}
			});
		}
	}
}
