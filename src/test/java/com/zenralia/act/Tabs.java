package com.zenralia.act;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.facebook.drawee.drawable.ArrayDrawable;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenralia.StartApp;
import com.zenralia.TestBackend;
import com.zenralia.tools.CommonTool;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the main screen's tab tests: the app from the launcher, taps, finger drags, backend rows. */
class Tabs {
	/** The fix StartApp puts on the device. */
	static final double LAT = 39.9087, LNG = 116.3975;

	/** The app opened last, to drive its lifecycle. */
	static ActivityController<? extends Activity> app;

	/** Opens the app from the launcher (location on, a fix on the device) and waits past the cover. */
	static ActMain open() throws Exception {
		app = StartApp.launch(true);
		StartApp.idle(Duration.ofMillis(2500));
		return (ActMain) app.get();
	}

	/** A tap, past the app's double-tap guard, and the time it takes. */
	static void tap(View v) throws Exception {
		ReflectionHelpers.setStaticField(CommonTool.class, "lastClickTime", 0L);
		v.performClick();
		StartApp.idle(Duration.ofMillis(700));
	}

	/** A finger moved over the view by (dx, dy) from its middle. */
	static void drag(View v, float dx, float dy) throws Exception {
		drag(v, v.getWidth() / 2f, v.getHeight() / 2f, dx, dy);
	}

	/** A finger moved over the view by (dx, dy) from the point (x, y) of it. */
	static void drag(View v, float x, float y, float dx, float dy) throws Exception {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		StartApp.idle(Duration.ofMillis(700));
	}

	static ListView list(Activity a, int ptr) {
		return ((PullToRefreshListView) a.findViewById(ptr)).getRefreshableView();
	}

	/** The row the list shows for item i of its adapter (after the pull list's own header), scrolled to. */
	static View row(ListView lv, int i) throws Exception {
		lv.setSelection(i + lv.getHeaderViewsCount());
		StartApp.idle(Duration.ofMillis(100));
		return lv.getChildAt(i + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
	}

	/** The list scrolled to its last row. */
	static void toEnd(ListView lv) throws Exception {
		lv.setSelection(lv.getCount() - 1);
		StartApp.idle(Duration.ofMillis(100));
	}

	/** Whether the view shows a photo TestBackend.post saved (its colour), not a placeholder. */
	static boolean showsPhoto(View drawee) {
		for (Bitmap b : bitmaps(drawee))
			if (b.getPixel(0, 0) == Color.rgb(200, 80, 80))
				return true;
		return false;
	}

	/** The bitmaps Fresco has put into the drawee view's layers. */
	static List<Bitmap> bitmaps(View drawee) {
		List<Bitmap> out = new ArrayList<Bitmap>();
		bitmaps(((SimpleDraweeView) drawee).getTopLevelDrawable(), out);
		return out;
	}

	private static void bitmaps(Drawable d, List<Bitmap> out) {
		if (d instanceof BitmapDrawable)
			out.add(((BitmapDrawable) d).getBitmap());
		if (d instanceof ForwardingDrawable)
			bitmaps(d.getCurrent(), out);
		if (d instanceof ArrayDrawable)
			for (int i = 0; i < ((ArrayDrawable) d).getNumberOfLayers(); i++)
				bitmaps(((ArrayDrawable) d).getDrawable(i), out);
	}

	/** The rows of a backend table, oldest first. */
	static <T extends AVObject> List<T> rows(String table) {
		final List<T> out = new ArrayList<T>();
		new AVQuery<T>(table).orderByAscending("mjId").findInBackground(new FindCallback<T>() {
			public void done(List<T> list, AVException e) {
				out.addAll(list);
			}
		});
		TestBackend.idle();
		return out;
	}
}
