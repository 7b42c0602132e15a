/*
 * Checks the profile screen: its header of nickname, age with a gender icon, signature, counts and
 * follow button, and the photo grid below it. The grid is paged from the backend and also shrinks
 * when the photo pager reports deletions. A profile opens either from a real tap on another screen
 * or through open(). Whoever TestBackend registered or logged in last is the viewer, so that order
 * decides whether a profile is a stranger's or the viewer's own. AdapterProfile puts three photos
 * in each row, so the tests check both its row count and the photo list underneath.
 */
package com.zenralia.act;

import static com.zenralia.act.People.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenralia.R;
import com.zenralia.TestBackend;
import com.zenralia.adapter.AdapterProfile;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJNotice;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.view.DialogLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A user's profile (ActUserProfile with AdapterProfile), and following from it. */
@RunWith(RobolectricTestRunner.class)
public class ActUserProfileTest {

	private static final String AMY = "13800000001", BOB = "13800000002", CAT = "13800000003";

	/** Opens the profile the way the avatar taps do: the user in Constant.userMap, its id in the intent. */
	private static ActUserProfile open(MJUser user) throws Exception {
		Constant.userMap.put(user.getObjectId(), user);
		return (ActUserProfile) People.start(new Intent("com.zenralia.user_info").putExtra("userId", user.getObjectId()));
	}

	private static AdapterProfile grid(Activity a) {
		// People.rows gives the list's adapter. The cast holds only while the profile list is
		// backed by AdapterProfile.
		return (AdapterProfile) People.rows(Tabs.list(a, R.id.act_userinfo_ptr));
	}

	@Test
	public void anotherUsersProfileShowsTheHeaderAndAPagedGridWhoseCellsOpenThePager() throws Exception {
		TestBackend.register(AMY, "secret", "Amy");
		// The signature and the age 20 set here are what the header shows later.
		People.editProfile("爱拍照", 20);
		for (int i = 0; i < 25; i++)
			TestBackend.post(Tabs.LAT, Tabs.LNG, "照片" + i);
		// Registering Bob last leaves him logged in, so Amy's profile is a stranger's to him.
		TestBackend.register(BOB, "secret", "Bob");

		// Bob taps Amy's avatar on a row of the Popular tab
		ActMain main = Tabs.open();
		Tabs.tap(Tabs.row(Tabs.list(main, R.id.fra_popular_ptr), 0).findViewById(R.id.item_popular_userinfo_avatar));
		ActUserProfile a = (ActUserProfile) People.start(shadowOf(main).getNextStartedActivity());
		assertEquals("Amy", text(a, R.id.view_title_ll_tv));
		TextView age = (TextView) a.findViewById(R.id.header_userinfo_age);
		assertEquals("20岁", age.getText().toString());
		// The age label carries its gender icon as its left compound drawable.
		assertEquals(R.drawable.profile_female, shadowOf(age.getCompoundDrawables()[0]).getCreatedFromResId());
		assertEquals("爱拍照", text(a, R.id.header_userinfo_signature));
		// On a stranger's profile the photo count ends in a space instead of " ·", and the
		// followee count beside it is hidden.
		assertEquals("25 照片 ", text(a, R.id.header_userinfo_photonum));
		assertEquals("关注", text(a, R.id.header_userinfo_follow_btn));
		assertEquals(View.GONE, a.findViewById(R.id.header_userinfo_edit).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.header_userinfo_followee).getVisibility());
		// the blurred avatar behind the header
		final ImageView bg = (ImageView) a.findViewById(R.id.header_userinfo_bg_iv);
		// The blurred background arrives later, so the test polls until a drawable is set instead
		// of asserting straight away.
		People.until(() -> bg.getDrawable() != null);

		// 24 photos a page, three a row; pulling up brings the 25th
		AdapterProfile grid = grid(a);
		// 24 photos fill 8 rows of 3. The pull-up loads the single photo of page two, giving 25
		// photos in 9 rows, because the partial row counts as a row.
		assertEquals(8, grid.getCount());
		((PullToRefreshListView) a.findViewById(R.id.act_userinfo_ptr)).setRefreshing(true);
		TestBackend.idle();
		assertEquals(9, grid.getCount());
		assertEquals(25, grid.getPhotos().size());

		ListView lv = Tabs.list(a, R.id.act_userinfo_ptr);
		// Row 1, cell 2 is photo index 1*3 + 1 = 4, and that is the position passed to the pager.
		grid.getView(1, null, lv).findViewById(R.id.item_userinfo_2).performClick();
		ShadowActivity.IntentForResult pager = shadowOf(a).getNextStartedActivityForResult();
		assertEquals("com.zenralia.photo_pager", pager.intent.getAction());
		assertEquals(4, pager.intent.getIntExtra("currentPosition", -1));
		// The pager receives all 25 loaded photos through Constant.photoPagerMap, under the key
		// carried in the intent.
		assertEquals(25, Constant.photoPagerMap.get(pager.intent.getStringExtra("currentKey")).size());
		// the photos deleted in the pager (its 1st and 5th) leave the grid
		MJPhoto sixth = grid.getPhotos().get(5);
		// Positions 0 and 4 come back as deleted, leaving 25 - 2 = 23 photos. The old index 5
		// moves to 3 because two photos before it were removed. 23 photos still need ceil(23/3) =
		// 8 rows.
		shadowOf(a).receiveResult(pager.intent, Activity.RESULT_OK,
				new Intent().putIntegerArrayListExtra("positions", new ArrayList<Integer>(Arrays.asList(0, 4))));
		assertEquals(23, grid.getPhotos().size());
		assertEquals(sixth, grid.getPhotos().get(3));
		assertEquals(8, grid.getCount());
	}

	@Test
	public void myOwnProfileShowsMyCountsAndTheEditButton() throws Exception {
		MJUser amy = TestBackend.register(AMY, "secret", "Amy");
		TestBackend.register(BOB, "secret", "Bob");
		// Bob, still logged in, follows Amy, so she has one fan. Logging in as Amy afterwards
		// makes this profile her own.
		People.follow(amy);
		MJUser me = TestBackend.login(AMY, "secret");

		ActUserProfile a = open(me);
		assertEquals("0 照片 ·", text(a, R.id.header_userinfo_photonum));
		assertEquals("0 关注 ·", text(a, R.id.header_userinfo_followee));
		assertEquals("1 粉丝", text(a, R.id.header_userinfo_follower));
		// On one's own profile the bottom bar with the follow button is hidden, and the edit
		// button is used instead.
		assertEquals(View.GONE, a.findViewById(R.id.header_userinfo_bottom_ll).getVisibility());

		// a photo posted meanwhile shows after a finger pulls the header down
		TestBackend.post(39.9, 116.4, "新的");
		View avatar = a.findViewById(R.id.header_userinfo_avatar);
		int[] at = new int[2];
		avatar.getLocationInWindow(at);
		// The drag starts on the avatar and moves down 20 pixels more than Constant.PULL_DIS, so
		// the pull crosses that distance.
		Tabs.drag(a.getWindow().getDecorView(), at[0] + avatar.getWidth() / 2f, at[1] + avatar.getHeight() / 2f, 0, Constant.PULL_DIS + 20);
		assertEquals("1 照片 ·", text(a, R.id.header_userinfo_photonum));
		assertEquals(1, grid(a).getPhotos().size());
		a.findViewById(R.id.header_userinfo_edit).performClick();
		assertEquals("com.zenralia.edit_profile", shadowOf(a).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void afterAPullOnTheHeaderATapReachesItsButton() throws Exception {
		MJUser amy = TestBackend.register(AMY, "secret", "Amy");
		TestBackend.register(BOB, "secret", "Bob");
		ActUserProfile a = open(amy);
		View decor = a.getWindow().getDecorView(), avatar = a.findViewById(R.id.header_userinfo_avatar),
				btn = a.findViewById(R.id.header_userinfo_follow_btn);
		int[] at = new int[2];
		avatar.getLocationInWindow(at);
		// The first drag pulls the header past PULL_DIS. The second drag has zero movement, so it
		// acts as a plain tap, and it must still reach the follow button after the pull.
		Tabs.drag(decor, at[0] + avatar.getWidth() / 2f, at[1] + avatar.getHeight() / 2f, 0, Constant.PULL_DIS + 20);
		btn.getLocationInWindow(at);
		Tabs.drag(decor, at[0] + btn.getWidth() / 2f, at[1] + btn.getHeight() / 2f, 0, 0); // a tap on 关注
		assertEquals("已关注", text(a, R.id.header_userinfo_follow_btn));
	}

	@Test
	public void followingTurnsTheButtonAtOnceCountsOnBothSidesAndNotifies() throws Exception {
		MJUser amy = TestBackend.register(AMY, "secret", "Amy");
		MJUser cat = TestBackend.register(CAT, "secret", "Cat");
		MJUser bob = TestBackend.register(BOB, "secret", "Bob");
		// Bob is the one logged in here, so he follows Amy. Amy then logs in and views the others.
		People.follow(amy);
		MJUser me = TestBackend.login(AMY, "secret");

		// Bob follows me: following him makes us mutual; unfollowing turns it back
		ActUserProfile a = open(bob);
		TextView btn = (TextView) a.findViewById(R.id.header_userinfo_follow_btn);
		// The label changes before any backend reply. It reads 互相关注 because Bob already follows
		// the viewer.
		btn.performClick();
		assertEquals("互相关注", btn.getText().toString());
		// Counts are read only after idle. Each click moves the target's fans and the viewer's
		// follows by one, and the second click undoes the first.
		TestBackend.idle();
		assertEquals(1, People.user(bob.getObjectId()).getFans());
		assertEquals(1, People.user(me.getObjectId()).getFollows());
		btn.performClick();
		assertEquals("关注", btn.getText().toString());
		TestBackend.idle();
		assertEquals(0, People.user(bob.getObjectId()).getFans());
		assertEquals(0, People.user(me.getObjectId()).getFollows());

		// Cat and I are strangers: following her shows 已关注 and she gets a follow notice
		TextView catBtn = (TextView) open(cat).findViewById(R.id.header_userinfo_follow_btn);
		catBtn.performClick();
		assertEquals("已关注", catBtn.getText().toString());
		TestBackend.idle();
		assertEquals(1, People.user(cat.getObjectId()).getFans());
		TestBackend.login(CAT, "secret");
		final List<MJNotice> notices = new ArrayList<MJNotice>();
		// Logged in as Cat, the notice query returns exactly one notice: a follow notice from Amy.
		ProtocolManager.getNotices(0L, new FindCallback<MJNotice>() {
			public void done(List<MJNotice> list, AVException e) {
				notices.addAll(list);
			}
		});
		TestBackend.idle();
		assertEquals(1, notices.size());
		assertEquals(MJNotice.NOTICE_TYPE_FOLLOWED, notices.get(0).getType());
		assertEquals("Amy", notices.get(0).getUserFrom().getNickname());
	}

	@Test
	public void whenTheWholeFirstPageIsDeletedInThePagerAPullUpShowsTheRest() throws Exception {
		MJUser amy = TestBackend.register(AMY, "secret", "Amy");
		for (int i = 0; i < 25; i++)
			TestBackend.post(Tabs.LAT, Tabs.LNG, "照片" + i);
		ActUserProfile a = open(amy);
		// The pager is opened from the first cell, and then all 24 loaded positions are reported
		// as deleted, which empties the first page.
		grid(a).getView(0, null, Tabs.list(a, R.id.act_userinfo_ptr)).findViewById(R.id.item_userinfo_1).performClick();
		ArrayList<Integer> all = new ArrayList<Integer>();
		for (int i = 0; i < 24; i++)
			all.add(i);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putIntegerArrayListExtra("positions", all));
		// An empty grid must still page on. The next pull-up loads the one remaining photo, 照片0,
		// because pages run newest first.
		assertEquals(0, grid(a).getCount());
		((PullToRefreshListView) a.findViewById(R.id.act_userinfo_ptr)).setRefreshing(true);
		TestBackend.idle();
		assertEquals(1, grid(a).getCount());
		assertEquals("照片0", grid(a).getPhotos().get(0).getContent());
	}

	@Test
	public void afterADeleteInThePagerPullingUpStillReachesTheLastPage() throws Exception {
		MJUser amy = TestBackend.register(AMY, "secret", "Amy");
		// 49 photos make two full pages of 24 plus one more.
		for (int i = 0; i < 49; i++) // 24 a page
			TestBackend.post(Tabs.LAT, Tabs.LNG, "照片" + i);
		ActUserProfile a = open(amy);
		grid(a).getView(0, null, Tabs.list(a, R.id.act_userinfo_ptr)).findViewById(R.id.item_userinfo_1).performClick();
		// Deleting on the backend as well moves every later photo one place earlier in the
		// queries. After two pull-ups all 48 remaining photos must be loaded.
		TestBackend.delete(grid(a).getPhotos().get(0));
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putIntegerArrayListExtra("positions", new ArrayList<Integer>(Arrays.asList(0))));
		for (int i = 0; i < 2; i++) {
			((PullToRefreshListView) a.findViewById(R.id.act_userinfo_ptr)).setRefreshing(true);
			TestBackend.idle();
		}
		assertEquals(48, grid(a).getPhotos().size());
	}

	@Test
	public void aGuestWhoTapsFollowGetsTheLoginDialog() throws Exception {
		MJUser amy = TestBackend.register(AMY, "secret", "Amy");
		TestBackend.logout();
		ActUserProfile a = open(amy);
		// With nobody logged in, tapping follow shows the login dialog and no follow reaches the
		// backend.
		a.findViewById(R.id.header_userinfo_follow_btn).performClick();
		// The dialog is added through a fragment transaction, which has to run before the lookup
		// by tag can find it.
		a.getFragmentManager().executePendingTransactions();
		assertTrue(a.getFragmentManager().findFragmentByTag("xxx") instanceof DialogLogin);
		assertEquals(0, People.user(amy.getObjectId()).getFans());
	}
}
