/*
 * Robolectric tests for the followee and follower lists, each reached by opening the current
 * user's profile and clicking one of its two counts. Each test registers users through
 * TestBackend, sets up follow links with People.follow, and then opens a list through
 * fromMyProfile to check its title count, rows, empty text and paging. The assertions rely on the
 * user registered or logged in last being the current one, so the order of register, login and
 * follow calls decides whose lists are shown.
 */
package com.zenralia.act;

import static com.zenralia.act.People.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenralia.R;
import com.zenralia.TestBackend;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The follow lists (ActFollowee, ActFollower), opened from my profile's counts. */
@RunWith(RobolectricTestRunner.class)
public class ActFollowTest {

	/**
	 * Phone numbers used as account names; AMY is the user who is followed and who later logs in
	 * to see her followers.
	 */
	private static final String AMY = "13800000001", BOB = "13800000002";

	/** Opens my profile and taps one of its counts (followee or follower). */
	private static Activity fromMyProfile(int count) throws Exception {
		MJUser me = MJUser.getCurrentUser(MJUser.class);
		// The profile is given only this id in its intent, so the user object is placed in the
		// shared Constant.userMap under it first.
		Constant.userMap.put(me.getObjectId(), me);
		Activity profile = People.start(new Intent("com.zenralia.user_info").putExtra("userId", me.getObjectId()));
		profile.findViewById(count).performClick();
		// getNextStartedActivity returns the intent the count click fired, and People.start
		// launches it, so the caller gets the follow list itself rather than the profile.
		return People.start(shadowOf(profile).getNextStartedActivity());
	}

	@Test
	public void theListsShowTheirCountAndPeopleAndARowOpensTheProfile() throws Exception {
		// Bob, registered last, is the current user when he follows Amy, so his followee list
		// holds Amy; after logging in as Amy, her follower list holds Bob.
		MJUser amy = TestBackend.register(AMY, "secret", "Amy");
		MJUser bob = TestBackend.register(BOB, "secret", "Bob");
		People.follow(amy);

		Activity followees = fromMyProfile(R.id.header_userinfo_followee);
		assertEquals("关注 (1)", text(followees, R.id.view_title_ll_tv));
		ListView lv = Tabs.list(followees, R.id.act_follow_ptr);
		assertEquals(1, People.rows(lv).getCount());
		assertEquals("Amy", text(People.rows(lv).getView(0, null, lv), R.id.item_follow_name));

		TestBackend.login(AMY, "secret");
		Activity followers = fromMyProfile(R.id.header_userinfo_follower);
		assertEquals("粉丝 (1)", text(followers, R.id.view_title_ll_tv));
		lv = Tabs.list(followers, R.id.act_follow_ptr);
		View row = People.rows(lv).getView(0, null, lv);
		assertEquals("Bob", text(row, R.id.item_follow_name));
		// Bob posted nothing, so his row's photo count reads zero.
		assertEquals("0 张照片", text(row, R.id.item_follow_photo));
		// The click must start the profile with Bob's id, and the list must already have put Bob
		// into Constant.userMap under that id for the last check to pass.
		lv.performItemClick(row, 0, 0);
		Intent profile = shadowOf(followers).getNextStartedActivity();
		assertEquals("com.zenralia.user_info", profile.getAction());
		assertEquals(bob, Constant.userMap.get(profile.getStringExtra("userId")));
	}

	@Test
	public void emptyListsSaySoInTheirOwnWords() throws Exception {
		// Amy alone exists and follows no one, so both lists open empty and each shows its own
		// empty text.
		TestBackend.register(AMY, "secret", "Amy");
		Activity followees = fromMyProfile(R.id.header_userinfo_followee);
		assertEquals("关注 (0)", text(followees, R.id.view_title_ll_tv));
		assertTrue(followees.findViewById(R.id.act_follow_empty).isShown());
		assertEquals("你还没有关注任何人", text(followees, R.id.view_empty_text_large));

		Activity followers = fromMyProfile(R.id.header_userinfo_follower);
		assertTrue(followers.findViewById(R.id.act_follow_empty).isShown());
		assertEquals("还没有人关注你", text(followers, R.id.view_empty_text_large));
	}

	@Test
	public void pullingUpLoadsTheNextPageAndPullingDownReloads() throws Exception {
		int limit = ProtocolManager.LIMIT;
		List<MJUser> users = new ArrayList<MJUser>();
		// LIMIT + 2 users are made and Amy follows the first LIMIT + 1, one more than a page; the
		// last user is kept back for a follow made later. With LIMIT at 24 that is 26 users and 25
		// follows.
		for (int i = 0; i < limit + 2; i++)
			users.add(TestBackend.register("139000000" + (10 + i), "secret", "U" + i));
		// Amy registers after the others, so she is the current user for the follows below.
		TestBackend.register(AMY, "secret", "Amy");
		for (int i = 0; i <= limit; i++)
			People.follow(users.get(i));

		Activity a = fromMyProfile(R.id.header_userinfo_followee);
		View ptr = a.findViewById(R.id.act_follow_ptr);
		ListView lv = Tabs.list(a, R.id.act_follow_ptr);
		assertEquals(limit, People.rows(lv).getCount());
		Tabs.row(lv, limit - 1); // at the end, pull up: the next page
		// A negative drag of half the view's height moves the finger up, the pull-up gesture,
		// which asks for the next page once the last row is shown.
		Tabs.drag(ptr, 0, -ptr.getHeight() / 2f);
		assertEquals(limit + 1, People.rows(lv).getCount());

		People.follow(users.get(limit + 1)); // one more meanwhile
		Tabs.row(lv, 0); // at the top, pull down: the first page again
		Tabs.drag(ptr, 0, ptr.getHeight() / 2f);
		// Pulling down replaces the rows with a fresh first page: with LIMIT at 24 the count falls
		// from 25 to 24 although 26 are now followed, and the follow just made, U(LIMIT + 1), is
		// the top row.
		assertEquals(limit, People.rows(lv).getCount());
		assertEquals("U" + (limit + 1), text(People.rows(lv).getView(0, null, lv), R.id.item_follow_name));
	}
}
