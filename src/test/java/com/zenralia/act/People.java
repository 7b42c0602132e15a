package com.zenralia.act;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.SaveCallback;
import com.zenralia.R;
import com.zenralia.StartApp;
import com.zenralia.TestBackend;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.CommonTool;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** Helpers shared by the people tests (profile, follow lists, search, liked). */
class People {

	/** Starts the activity the manifest names for the intent's action and lets its first loads arrive. */
	static Activity start(Intent intent) throws Exception {
		// the double-tap guard keeps the last tap time across tests
		ReflectionHelpers.setStaticField(CommonTool.class, "lastClickTime", 0L);
		String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		Activity a = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
		StartApp.idle(Duration.ofMillis(800));
		return a;
	}

	/** Opens the app from the launcher, taps the drawer's item (the drawer never opens here) and starts what it asks for. */
	static Activity fromDrawer(int item) throws Exception {
		ActMain main = Tabs.open();
		ListView drawer = (ListView) main.findViewById(R.id.act_main_drawer);
		drawer.performItemClick(drawer.getChildAt(item), item, drawer.getItemIdAtPosition(item));
		return start(shadowOf(main).getNextStartedActivity());
	}

	/** Lets the main looper and Fresco's threads run until the condition holds (images arrive off the main thread). */
	static void until(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			StartApp.idle(Duration.ofMillis(100));
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The rows of a pull list, without the header frames the list puts before them. */
	static ListAdapter rows(ListView lv) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	/** The text of the app's toast (ToastTool's own view). */
	static String toast() {
		return text(ShadowToast.getLatestToast().getView(), R.id.view_toast_tv);
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The current user sets an avatar (a small PNG), a signature and a birthday `age` years ago, as the edit screens do. */
	static void editProfile(String mind, int age) throws Exception {
		File png = TestBackend.png(File.createTempFile("avatar", ".png"), 16, Color.rgb(60, 120, 200));
		AVFile file = AVFile.withFile("avatar.png", png);
		SaveCallback ok = new SaveCallback() {
			public void done(AVException e) {
				assertNull(e);
			}
		};
		ProtocolManager.uploadFile(file, ok, null);
		TestBackend.idle();
		MJUser me = MJUser.getCurrentUser(MJUser.class);
		Calendar birth = Calendar.getInstance();
		birth.add(Calendar.YEAR, -age);
		me.setAvatar(file);
		me.setMind(mind);
		me.setBirth(birth.getTime());
		ProtocolManager.setProfile(me, ok);
		TestBackend.idle();
	}

	/** The user as the backend holds it now. */
	static MJUser user(String id) {
		final MJUser[] out = new MJUser[1];
		ProtocolManager.getProfile(id, new GetCallback<MJUser>() {
			public void done(MJUser u, AVException e) {
				out[0] = u;
			}
		});
		TestBackend.idle();
		return out[0];
	}

	/** The current user follows the user. */
	static void follow(MJUser user) {
		ProtocolManager.follow(user.getObjectId(), null);
		TestBackend.idle();
	}
}
