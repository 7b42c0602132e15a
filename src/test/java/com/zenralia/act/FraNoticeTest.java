/*
 * Tests the Notice tab: the login panel shown to guests, the list built from follows, comments,
 * replies and likes, its paging, and the minute poll that lights the unread dot. Notices are
 * created by acting as one user and then read as another, switching accounts on this one device
 * through TestBackend. The poll tests advance the main looper by sixty seconds so that the poll
 * runs.
 */
package com.zenralia.act;

import static com.zenralia.act.Tabs.LAT;
import static com.zenralia.act.Tabs.LNG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.avos.avoscloud.AVObject;
import com.zenralia.R;
import com.zenralia.StartApp;
import com.zenralia.TestBackend;
import com.zenralia.entity.MJNotice;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The Notice tab (FraNotice, AdapterNotice): the guest panel, the notices, paging, the minute poll. */
@RunWith(RobolectricTestRunner.class)
public class FraNoticeTest {

	private static final String AMY = "13800000001", BOB = "13800000002";

	@Test
	public void aGuestLogsInFromThePanelThenSeesTheirNoticesNewestFirstPagesOnAndOpensThem() throws Exception {
		MJUser bob = TestBackend.register(BOB, "secret", "Bob");
		MJPhoto photo = TestBackend.post(LAT, LNG, "Bob 的照片");
		MJUser amy = TestBackend.register(AMY, "secret", "Amy");
		for (int i = 0; i < 21; i++)
			TestBackend.comment(photo, null, "好看" + i);
		People.follow(bob);
		TestBackend.comment(photo, bob, "回复你"); // to Bob's photo and to Bob: a comment and a reply
		ProtocolManager.likePhoto(photo.getObjectId(), null);
		TestBackend.logout();

		ActMain main = Tabs.open();
		Tabs.tap(main.findViewById(R.id.indicator_notify_rl));
		View panel = main.findViewById(R.id.fra_notice_login_rl);
		assertTrue(panel.isShown());
		assertEquals("登录后才能查看通知", People.text(main, R.id.dialog_login_title));
		Tabs.tap(main.findViewById(R.id.dialog_login_login));
		Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals("com.zenralia.login", login.getAction());
		TestBackend.login(BOB, "secret");
		// Login is played out by hand: Bob is logged in through the backend, and the activity
		// result is delivered directly.
		shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
		Tabs.app.pause().resume(); // back from the login screen
		StartApp.idle(Duration.ofMillis(1000));
		assertFalse(panel.isShown());

		ListView lv = Tabs.list(main, R.id.fra_notify_ptr);
		// A page holds 24 notices, so the oldest of the 25 waits for the pull-up.
		assertEquals(24, People.rows(lv).getCount()); // the first page
		// Newest first: the like, then the reply and the comment from one call, then the follow.
		assertEquals("Amy 赞美了你的照片，初始颜值是 9.9，继续加油哦", People.text(Tabs.row(lv, 0), R.id.item_notify_name));
		assertEquals("Amy 回复了你的评论", People.text(Tabs.row(lv, 1), R.id.item_notify_name));
		assertEquals("回复你", People.text(Tabs.row(lv, 1), R.id.item_notify_content));
		assertEquals("Amy 评论了你的照片", People.text(Tabs.row(lv, 2), R.id.item_notify_name));
		assertEquals("Amy 关注了你", People.text(Tabs.row(lv, 3), R.id.item_notify_name));
		List<AVObject> notices = Tabs.rows("Notify");
		assertEquals(25, notices.size());
		// Showing the list stores the MJ id of the 25th Notify row as Bob's last read notice id.
		assertEquals(((MJNotice) notices.get(24)).getMjId(), People.user(bob.getObjectId()).getLastReadNotifyId());

		Tabs.tap(Tabs.row(lv, 3)); // a follow opens the sender
		Intent profile = shadowOf(main).getNextStartedActivity();
		assertEquals("com.zenralia.user_info", profile.getAction());
		assertEquals(amy.getObjectId(), profile.getStringExtra("userId"));
		Tabs.tap(Tabs.row(lv, 0)); // a like opens the photo
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals("com.zenralia.photo_pager", detail.getAction());
		assertEquals(photo.getObjectId(), detail.getStringExtra("currentKey"));

		// The pull-up acts only once the list is scrolled to its end. It brings in the 25th and
		// oldest notice, the first comment.
		Tabs.toEnd(lv);
		View ptr = main.findViewById(R.id.fra_notify_ptr);
		Tabs.drag(ptr, 0, -ptr.getHeight() / 2f); // pull up: the older ones
		assertEquals(25, People.rows(lv).getCount());
		assertEquals("好看0", People.text(Tabs.row(lv, 24), R.id.item_notify_content));
	}

	@Test
	public void theMinutePollLightsTheDotForANewNoticeAndAPullDownShowsIt() throws Exception {
		TestBackend.register(AMY, "secret", "Amy");
		MJUser bob = TestBackend.register(BOB, "secret", "Bob");
		ActMain main = Tabs.open();
		Tabs.tap(main.findViewById(R.id.indicator_notify_rl));
		ListView lv = Tabs.list(main, R.id.fra_notify_ptr);
		assertEquals(0, People.rows(lv).getCount());
		// Leaving the notice tab means only the dot can show that a new notice arrived.
		Tabs.tap(main.findViewById(R.id.indicator_popular));

		TestBackend.login(AMY, "secret"); // meanwhile, on Amy's phone
		People.follow(bob);
		TestBackend.login(BOB, "secret");
		View dot = main.findViewById(R.id.indicator_notify_tv);
		assertFalse(dot.isShown());
		// Sixty seconds of looper time covers one poll.
		StartApp.idle(Duration.ofSeconds(60));
		assertTrue(dot.isShown());

		Tabs.tap(main.findViewById(R.id.indicator_notify_rl));
		View ptr = main.findViewById(R.id.fra_notify_ptr);
		Tabs.drag(ptr, 0, ptr.getHeight() / 2f); // pull down
		assertEquals("Amy 关注了你", People.text(Tabs.row(lv, 0), R.id.item_notify_name));
		// Pulling down shows the new notice and hides the dot. The next poll then finds nothing
		// newer.
		assertFalse(dot.isShown());
		StartApp.idle(Duration.ofSeconds(60)); // read: the next poll finds nothing new
		assertFalse(dot.isShown());
	}

	@Test
	public void theMinutePollEndsWhenTheAppIsClosed() throws Exception {
		TestBackend.register(AMY, "secret", "Amy");
		MJUser bob = TestBackend.register(BOB, "secret", "Bob");
		Tabs.open();
		Tabs.app.pause().stop().destroy();
		TestBackend.login(AMY, "secret");
		People.follow(bob);
		TestBackend.login(BOB, "secret");
		// The screen is destroyed first, and the test passes if the next minute runs without
		// throwing.
		StartApp.idle(Duration.ofSeconds(60)); // no poll answers into the closed screen
	}
}
