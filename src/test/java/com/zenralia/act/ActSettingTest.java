/*
 * Drives the settings screen and the three screens it starts, using Robolectric against an account
 * that TestBackend registers. Every test first registers the same phone number, so each screen
 * opens with a user logged in. The logout test and the end of the change-password test then cover
 * the guest path. Screens started from settings are started for a result, so open() replays the
 * click and then starts by hand the intent that the shadow activity recorded. TestBackend.idle()
 * runs after each backend call and before any assertion that reads its outcome.
 */
package com.zenralia.act;

import static com.zenralia.act.People.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import com.zenralia.R;
import com.zenralia.StartApp;
import com.zenralia.TestBackend;
import com.zenralia.entity.MJFeedback;
import com.zenralia.entity.MJUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Settings (ActSetting) and the screens it opens: change password, feedback, notification settings. */
@RunWith(RobolectricTestRunner.class)
public class ActSettingTest {

	static final String PHONE = "13800000001";

	/** Taps the view and starts the screen it asks for (for a result), as the system would. */
	static Activity open(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		// getNextStartedActivityForResult hands back the request the click recorded. Without that
		// click it gives null, and reading .intent would then fail.
		return People.start(new Intent(shadowOf(from).getNextStartedActivityForResult().intent));
	}

	@Test
	public void settingsFromTheDrawerShowTheAccountClearTheCacheAndLogOut() throws Exception {
		MJUser me = TestBackend.register(PHONE, "123456", "小美");
		People.editProfile("爱拍照", 20);
		// A 200 KiB file in the cache dir gives the cache label a size above zero to show and
		// gives the clear button something to delete.
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.bin");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[200 * 1024]);
		}
		ActMain main = Tabs.open();
		assertFalse(main.findViewById(R.id.fra_notice_login_rl).isShown());
		ListView drawer = (ListView) main.findViewById(R.id.act_main_drawer);
		// Position 4 of the drawer list is the settings entry. The click only records the intent,
		// so the test checks its action and starts it by hand.
		drawer.performItemClick(drawer.getChildAt(4), 4, drawer.getItemIdAtPosition(4));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("com.zenralia.setting", intent.getAction());

		Activity a = People.start(intent);
		// Advancing the looper one second lets work the screen posted run before its labels are
		// read.
		StartApp.idle(Duration.ofMillis(1000));
		assertEquals("设置", text(a, R.id.view_title_ll_tv));
		assertEquals("小美", text(a, R.id.act_setting_name));
		assertEquals(PHONE, text(a, R.id.act_setting_phone));
		assertFalse(Tabs.bitmaps(a.findViewById(R.id.act_setting_avatar)).isEmpty());
		// Only the format is checked: a number with two decimals and a KB or MB suffix. Other
		// files in the cache dir change the number itself.
		assertTrue(text(a, R.id.act_setting_cache).matches("\\d+\\.\\d\\d[KM]B"));

		a.findViewById(R.id.act_setting_clear).performClick();
		// After clearing, the label holds the literal 0Kb, which is spelled differently from the
		// computed format above.
		assertEquals("0Kb", text(a, R.id.act_setting_cache));
		assertEquals("已清理", People.toast());
		assertFalse(cached.exists());

		// Before logout the device's installation row points at the registered user. After logout
		// and an idle, its user field is null.
		assertEquals(me.getObjectId(), ((AVObject) installedUser()).getObjectId());
		a.findViewById(R.id.act_logout_btn).performClick();
		TestBackend.idle();
		// Logout asks for confirmation in a dialog, and only its confirm button finishes the
		// screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_logout_sure).performClick();
		assertTrue(a.isFinishing());
		assertNull(MJUser.getCurrentUser());
		TestBackend.idle();
		assertNull(installedUser());
		// The guest header and the notice panel are checked only after this pause and resume of
		// the main screen.
		Tabs.app.pause().resume(); // back on the main screen: the guest state
		View header = drawer.getAdapter().getView(0, null, drawer);
		assertEquals(View.VISIBLE, header.findViewById(R.id.drawer_header_login_ll).getVisibility());
		assertTrue(main.findViewById(R.id.fra_notice_login_rl).isShown());
	}

	/** The user of this device's _Installation row, as the backend holds it. */
	private static Object installedUser() {
		// The callback fills this list, and rows.get(0) needs the query to have answered with at
		// least one row by the time idle() returns.
		final List<AVInstallation> rows = new ArrayList<AVInstallation>();
		AVInstallation.getQuery().findInBackground(new FindCallback<AVInstallation>() {
			public void done(List<AVInstallation> list, AVException e) {
				rows.addAll(list);
			}
		});
		TestBackend.idle();
		return rows.get(0).get("user");
	}

	@Test
	public void changingThePasswordChecksTheFieldsAndTheNewOneLogsIn() throws Exception {
		TestBackend.register(PHONE, "123456", "小美");
		Activity a = open(People.start(new Intent("com.zenralia.setting")), R.id.act_setting_changepass);
		assertEquals("修改密码", text(a, R.id.view_title_ll_tv));
		// Each case holds the old password, the new one, its repeat and the expected toast. The
		// cases are old equal to new, repeats that differ, and a wrong old password. None of them
		// may close the screen.
		String[][] cases = { { "123456", "123456", "123456", "新旧密码相同" },
				{ "123456", "abcdef", "abcdeg", "两次新密码输入不一致" }, { "654321", "abcdef", "abcdef", "不成功！" } };
		for (String[] c : cases) {
			type(a, c[0], c[1], c[2]);
			TestBackend.idle();
			assertEquals(c[3], People.toast());
			assertFalse(a.isFinishing());
		}
		// Only a correct old password with matching new ones finishes the screen. A fresh login
		// then proves the new password took effect.
		type(a, "123456", "abcdef", "abcdef");
		TestBackend.idle();
		assertTrue(a.isFinishing());

		TestBackend.logout();
		assertEquals(PHONE, TestBackend.login(PHONE, "abcdef").getMobilePhoneNumber());
		TestBackend.logout();
		// Opened directly with nobody logged in, the change screen refuses with a not-logged-in
		// toast (未登录).
		type(People.start(new Intent("com.zenralia.changepass")), "abcdef", "123456", "123456");
		assertEquals("未登录", People.toast());
	}

	private static void type(Activity a, String old, String new1, String new2) {
		((EditText) a.findViewById(R.id.act_changepass_old_et)).setText(old);
		((EditText) a.findViewById(R.id.act_changepass_new_et)).setText(new1);
		((EditText) a.findViewById(R.id.act_changepass_new_et2)).setText(new2);
		a.findViewById(R.id.act_changepass_done).performClick();
	}

	@Test
	public void feedbackIsSavedAsARowOfTheUser() throws Exception {
		MJUser me = TestBackend.register(PHONE, "123456", "小美");
		Activity a = open(People.start(new Intent("com.zenralia.setting")), R.id.act_setting_feedback);
		assertEquals("意见反馈", text(a, R.id.view_title_ll_tv));
		((EditText) a.findViewById(R.id.act_feedback_et)).setText("希望能看到更远的照片");
		// The right-hand text of the title bar sends the feedback. The screen finishes at once,
		// and the save lands on the next idle.
		a.findViewById(R.id.view_title_right_tv).performClick();
		assertTrue(a.isFinishing());
		TestBackend.idle();

		List<MJFeedback> rows = Tabs.rows("Feedback");
		assertEquals(1, rows.size());
		assertEquals("希望能看到更远的照片", rows.get(0).getContent());
		// The feedback row takes the sender's nickname as its title and links the user by object
		// id.
		assertEquals("小美", rows.get(0).getTitle());
		assertEquals(me.getObjectId(), rows.get(0).getUser().getObjectId());
	}

	@Test
	public void notificationSettingsOpenWithTheirTitleAndDoneClosesThem() throws Exception {
		TestBackend.register(PHONE, "123456", "小美");
		Activity a = open(People.start(new Intent("com.zenralia.setting")), R.id.act_setting_notify);
		assertEquals("推送通知", text(a, R.id.view_title_ll_tv));
		TextView done = (TextView) a.findViewById(R.id.view_title_right_tv);
		// Here the right title action reads 完成 and only closes the screen.
		assertEquals("完成", done.getText().toString());
		done.performClick();
		assertTrue(a.isFinishing());
	}
}
