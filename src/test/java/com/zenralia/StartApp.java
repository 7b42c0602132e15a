package com.zenralia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app the way a phone starts it (left out of the normal test run). Robolectric
 * reads the manifest and creates the application, then the launcher activity, with location switched
 * on and a fix on the device; the main looper runs past the launcher cover's fade and the update check;
 * the texts the window shows are printed and the window is written to target/start.png.
 */
@RunWith(StartApp.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity activity = launch(true).get();
		idle(Duration.ofMillis(5500));
		View decor = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getName() + " shows:");
		for (String text : texts(decor))
			System.out.println(text);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
				Bitmap.Config.ARGB_8888);
		// A few frames, as a screen redraws: arrived images fade in from the frame that first draws them.
		for (int frame = 0; frame < 3; frame++) {
			bitmap.eraseColor(0);
			decor.draw(new Canvas(bitmap));
			idle(Duration.ofMillis(400));
		}
		File png = new File("target/start.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== window written to " + png.getAbsolutePath());
	}

	/**
	 * Starts the activity the manifest names for MAIN/LAUNCHER, the way the launcher does. With
	 * locationOn the device's location is switched on and holds a fix; otherwise it is off.
	 */
	public static ActivityController<? extends Activity> launch(boolean locationOn)
			throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		ShadowLocationManager shadow = shadowOf(lm);
		shadow.setLocationEnabled(locationOn);
		shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn);
		shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, locationOn);
		if (locationOn) {
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(39.9087);
			fix.setLongitude(116.3975);
			fix.setTime(System.currentTimeMillis());
			shadow.simulateLocation(fix);
		}
		PackageManager pm = app.getPackageManager();
		Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
		String name = pm.resolveActivity(intent, 0).activityInfo.name;
		Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup();
	}

	/** Runs the main looper for the given time, letting Fresco's own threads deliver as well. */
	public static void idle(Duration duration) throws InterruptedException {
		for (long ms = 0; ms < duration.toMillis(); ms += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(5);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Texts of the TextViews under view that are visible on the screen, in tree order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE)
			return texts;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0
				&& view.getGlobalVisibleRect(new Rect()))
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}

	/**
	 * Real pixels need Robolectric's native graphics, which ships for x86_64 (and Macs) only; where it
	 * is missing the start runs in LEGACY graphics, with the same texts but a picture without the real drawing.
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(chooseGraphics(testClass));
		}

		private static Class<?> chooseGraphics(Class<?> testClass) {
			String os = System.getProperty("os.name").toLowerCase().contains("mac") ? "mac" : "linux";
			String arch = System.getProperty("os.arch").matches("amd64|x86_64") ? "x86_64" : "aarch64";
			boolean nativeGraphics = Runner.class.getClassLoader()
					.getResource("native/" + os + "/" + arch + "/") != null;
			if (System.getProperty("robolectric.graphicsMode") == null)
				System.setProperty("robolectric.graphicsMode", nativeGraphics ? "NATIVE" : "LEGACY");
			return testClass;
		}
	}
}
