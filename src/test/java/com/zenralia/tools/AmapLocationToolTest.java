/*
 * Checks AmapLocationTool against Robolectric's LocationManager with the network provider switched
 * on. Fixes are injected with simulateLocation, and the main looper is run so the tool's listeners
 * and timers fire. Each test registers Receiver objects through startMultiLocate, then reads what
 * reached them, the tool's static location and the place saved in SysConfigTool.
 */
package com.zenralia.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AmapLocationToolTest {

	private Activity act;
	private LocationManager lm;

	static class Receiver implements AMapLocationListener {
		/**
		 * Records only AMapLocation callbacks; the plain Location overload is left empty.
		 */
		final List<AMapLocation> got = new ArrayList<>();

		@Override
		public void onLocationChanged(Location location) {
		}

		@Override
		public void onLocationChanged(AMapLocation location) {
			got.add(location);
		}
	}

	static class OtherReceiver extends Receiver {
	}

	@Before
	public void setUp() throws Exception {
		act = Robolectric.setupActivity(Activity.class);
		lm = act.getSystemService(LocationManager.class);
		// Location and the network provider are switched on before each test.
		shadowOf(lm).setLocationEnabled(true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	private void deviceReports(double lat, double lng, long time) {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(time);
		shadowOf(lm).simulateLocation(fix);
		// Runs the main looper so that updates posted to it are handled before the asserts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void deviceFixReachesListenersAndIsSaved() {
		Receiver first = new Receiver();
		AmapLocationTool.getInstance(act).startMultiLocate(first, false);
		deviceReports(31.23, 121.47, 1000);

		assertEquals(1, first.got.size());
		assertEquals(121.47, first.got.get(0).getLongitude(), 1e-9);
		assertEquals(31.23, SysConfigTool.getLatitude(), 1e-9);

		// a later screen gets the kept fix at once
		Receiver second = new OtherReceiver();
		AmapLocationTool.getInstance(act).startMultiLocate(second, false);
		// The second listener gets the kept fix straight after startMultiLocate returns, with no
		// new device report.
		assertEquals(31.23, second.got.get(0).getLatitude(), 1e-9);
	}

	@Test
	public void failedFixUsesSavedPlaceAndRetriesAfterTenSeconds() {
		SysConfigTool.saveLatitude(22.54);
		SysConfigTool.saveLongitude(114.06);
		Receiver r = new Receiver();
		AmapLocationTool.getInstance(act).startMultiLocate(r, false);
		// A 0,0 fix counts as a failure: the receiver gets the saved 22.54, 114.06 instead.
		deviceReports(0, 0, 1000);

		assertEquals(22.54, r.got.get(0).getLatitude(), 1e-9);
		assertEquals(114.06, r.got.get(0).getLongitude(), 1e-9);
		assertEquals(10000, AmapLocationTool.AMAP_UPDATE_TIME);

		// Ten seconds of main-looper time let the retry run before the next report arrives.
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		deviceReports(22.60, 114.10, 2000);
		assertEquals(22.60, AmapLocationTool.location.getLatitude(), 1e-9);
		assertEquals(22.60, SysConfigTool.getLatitude(), 1e-9);
	}

	@Test
	public void afterOnPauseTheGoneScreenGetsNothingAndLocatingStops() {
		Receiver gone = new Receiver();
		AmapLocationTool.getInstance(act).startMultiLocate(gone, false);
		AmapLocationTool.getInstance(act).onPause(); // its screen is destroyed before a fix
		AmapLocationTool.getInstance(act).startMultiLocate(new OtherReceiver(), false);
		deviceReports(31.23, 121.47, 1000);
		// The destroyed screen's listener must not get the 31.23 fix that reached the other
		// listener.
		assertEquals(0, gone.got.size());

		AmapLocationTool.getInstance(act).onPause();
		deviceReports(22.60, 114.10, 2000);
		// After the second onPause, the 22.60 report and ten minutes of looper time leave the kept
		// fix at 31.23, showing that locating stopped.
		ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
		assertEquals(31.23, AmapLocationTool.location.getLatitude(), 1e-9);
	}
}
