/*
 * Covers what ActMain does outside its tabs: turning pushes into notifications and routing their
 * taps, offering and downloading an update found in the NewVersion table, and reporting the device
 * only once. Pushes come either from a real follow between two accounts on this one device, or
 * from broadcasting the push intent directly. The update tests save a version row before ActMain
 * starts, then advance the clock so the update dialog appears.
 */
package com.zenralia.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVObject;
import com.zenralia.R;
import com.zenralia.StartApp;
import com.zenralia.TestBackend;
import com.zenralia.entity.MJNewVersion;
import com.zenralia.entity.MJUser;
import com.zenralia.tools.SysConfigTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** What ActMain does besides its tabs: push notifications, the update check, the device report. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

	private static final String APK = "http://download.zenralia.com/zenralia-1.1.apk";

	@Test
	public void aPushBecomesANotificationWhoseTapOpensTheNoticeTab() throws Exception {
		MJUser amy = TestBackend.register("13800000001", "secret", "Amy");
		MJUser bob = TestBackend.register("13800000002", "secret", "Bob");
		// ActMain starts while Bob is logged in, so this device's installation belongs to him.
		// Pausing it puts the app in the background before the push arrives.
		ActMain main = Tabs.open(); // Bob's phone: the push goes to his installation
		Tabs.app.pause();
		// signIn keeps the installation as Bob's, so the push caused by Amy's follow is delivered
		// to this device.
		signIn("13800000001"); // Amy, on her own phone, follows Bob
		People.follow(bob);
		signIn("13800000002");
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast is the push, and its data carries the sender's object id under
		// userFrom.
		String data = sent.get(sent.size() - 1).getStringExtra("com.avos.avoscloud.Data");
		assertEquals(amy.getObjectId(), JSON.parseObject(data).getString("userFrom"));

		List<Notification> shown = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("魔镜", shadowOf(shown.get(0)).getContentTitle());
		assertEquals("Amy关注了你", shadowOf(shown.get(0)).getContentText());
		// The notification's pending intent targets ActMain itself.
		Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(ActMain.class.getName(), tap.getComponent().getClassName());
		// The tap is delivered as a new intent to the running screen. After idling, the screen is
		// on tab index 2, whose list shows the follow.
		Tabs.app.newIntent(tap).resume(); // ActMain is singleTask: the running one gets the intent
		StartApp.idle(Duration.ofMillis(1000));
		assertEquals(2, main.getCurrentFra());
		ListView lv = Tabs.list(main, R.id.fra_notify_ptr);
		assertEquals("Amy 关注了你", People.text(Tabs.row(lv, 0), R.id.item_notify_name));
	}

	@Test
	public void aPushWithoutATypeIsShownAndTheTapCarriesTheLatestType() throws Exception {
		NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		// A push that has only an alert is still shown.
		push("{\"alert\":\"欢迎来到魔镜\"}");
		assertEquals("欢迎来到魔镜", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());
		// After the second push, the notification at index 0 holds its text, and its tap intent
		// carries type 2. The default of -2 tells a missing extra apart from a real value.
		push("{\"alert\":\"Amy给你发了一条新评论\",\"type\":2}");
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Amy给你发了一条新评论", shadowOf(shown).getContentText());
		assertEquals(2, shadowOf(shown.contentIntent).getSavedIntent().getIntExtra("type", -2));
	}

	/** A push as the push service hands it to the app. */
	private static void push(String data) {
		// setPackage limits the broadcast to the app's own receivers.
		Intent i = new Intent("com.zenralia.push").setPackage("com.zenralia").putExtra("com.avos.avoscloud.Data", data);
		RuntimeEnvironment.getApplication().sendBroadcast(i);
		TestBackend.idle();
	}

	@Test
	public void threeSecondsAfterStartANewerVersionIsOfferedAndOkDownloadsIt() throws Exception {
		// Type 0 leaves the update optional, so the cancel button reads 取消.
		newVersion(0);
		ActMain main = Tabs.open();
		// Advancing the looper lets the delayed update check run and show its dialog.
		StartApp.idle(Duration.ofMillis(1000));
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本 1.1", People.text(update.getWindow().getDecorView(), R.id.title_tick));
		assertEquals("1. 通知有了小红点", People.text(update.getWindow().getDecorView(), R.id.msg));
		assertEquals("取消", People.text(update.getWindow().getDecorView(), R.id.cancel_down));
		// Confirming closes the dialog and enqueues a download. SysConfigTool keeps that
		// download's id, which is used below to find the request.
		update.findViewById(R.id.ok_down).performClick();
		assertFalse(update.isShowing());
		DownloadManager.Request r = shadowOf(main.getSystemService(DownloadManager.class))
				.getRequest(SysConfigTool.getDownloadId());
		assertEquals(Uri.parse(APK), shadowOf(r).getUri());
		// The file name uses the version code 10100, not the 1.1 label.
		assertTrue(shadowOf(r).getDestination().getPath().endsWith("/Download/zenralia10100.apk"));
	}

	@Test
	public void cancellingAForcedUpdateClosesTheAppAndTheDeviceIsReportedOnce() throws Exception {
		// A fixed device id lets the DeviceInfo row be matched by value.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setDeviceId("860000000000001");
		newVersion(1);
		ActMain main = Tabs.open();
		StartApp.idle(Duration.ofMillis(1000));
		Dialog update = ShadowDialog.getLatestDialog();
		// A forced update labels its cancel button 现在不方便, and cancelling closes the main screen.
		assertEquals("现在不方便", People.text(update.getWindow().getDecorView(), R.id.cancel_down));
		update.findViewById(R.id.cancel_down).performClick();
		assertTrue(main.isFinishing());
		List<AVObject> devices = Tabs.rows("DeviceInfo");
		assertEquals(1, devices.size());
		assertEquals("860000000000001", devices.get(0).getString("deviceId"));
		assertEquals("Android:" + Build.VERSION.RELEASE, devices.get(0).getString("os"));
		assertEquals("zenralia", devices.get(0).getString("channel"));
		assertEquals(10000, devices.get(0).getInt("ver"));

		// A full teardown followed by a new start must not add a second DeviceInfo row.
		Tabs.app.pause().stop().destroy();
		Tabs.open(); // the next start
		StartApp.idle(Duration.ofMillis(1000));
		assertEquals(1, Tabs.rows("DeviceInfo").size());
	}

	/** The SDK's own sign-in: unlike the app's login it leaves this device's installation (Bob's) as it is. */
	private static void signIn(String phone) {
		// The callback is null, so the outcome is only there after idle() runs.
		MJUser.loginByMobilePhoneNumberInBackground(phone, "secret", null, MJUser.class);
		TestBackend.idle();
	}

	/** Version 1.1 (10100) for android in the NewVersion table; type 1 forces it. */
	private static void newVersion(int type) {
		// The row is saved before ActMain starts, so the update check finds it.
		MJNewVersion v = new MJNewVersion();
		v.put("ver", 10100);
		v.put("ostype", "android");
		v.put("url", APK);
		v.put("message", "发现新版本 1.1");
		v.put("changelog", "1. 通知有了小红点");
		v.put("type", type);
		v.saveInBackground();
		TestBackend.idle();
	}
}
