/*
 * Robolectric tests for the grid of photos the current user liked, opened from drawer item 1. Amy
 * posts the photos, then Bob registers and likes them, so the grid shown is Bob's. The tests check
 * which likes are listed, that a cell opens the photo pager with the grid's photos handed over
 * through Constant.photoPagerMap under the intent's key, that an empty next page keeps the rows,
 * and the empty state.
 */
package com.zenralia.act;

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
import com.zenralia.entity.MJPhoto;
import com.zenralia.protocol.ProtocolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The photos I liked (ActLiked with AdapterLiked), as the drawer's item opens it. */
@RunWith(RobolectricTestRunner.class)
public class ActLikedTest {

	/**
	 * Sends the like with no callback, then idles the backend so it is stored before the next
	 * step.
	 */
	private static void like(MJPhoto p) {
		ProtocolManager.likePhoto(p.getObjectId(), null);
		TestBackend.idle();
	}

	@Test
	public void theGridShowsThePhotosILikedButNotMyOwnAndACellOpensThePager() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		MJPhoto p1 = TestBackend.post(39.9, 116.4, "一");
		MJPhoto p2 = TestBackend.post(39.9, 116.4, "二");
		MJPhoto taken = TestBackend.post(39.9, 116.4, "三");
		TestBackend.register("13800000002", "secret", "Bob");
		MJPhoto mine = TestBackend.post(39.9, 116.4, "我的");
		like(p1);
		like(mine);
		like(p2);
		like(taken);
		ProtocolManager.likePhotoDelete(taken.getObjectId(), null); // a like taken back is left out
		TestBackend.idle();

		Activity a = People.fromDrawer(1);
		ListView lv = Tabs.list(a, R.id.act_liked_ptr);
		// Of the four likes, Bob's own photo and the withdrawn one are left out, so p1 and p2
		// remain and fit in a single row.
		assertEquals(1, People.rows(lv).getCount());
		// The second cell of the row is p1, so the pager opens at position 1, and the list it gets
		// under currentKey holds both photos with p1 at index 1.
		People.rows(lv).getView(0, null, lv).findViewById(R.id.item_userinfo_2).performClick();
		Intent pager = shadowOf(a).getNextStartedActivity();
		assertEquals("com.zenralia.photo_pager", pager.getAction());
		assertEquals(1, pager.getIntExtra("currentPosition", -1));
		List<MJPhoto> photos = Constant.photoPagerMap.get(pager.getStringExtra("currentKey"));
		assertEquals(2, photos.size());
		assertEquals("一", photos.get(1).getContent());
	}

	@Test
	public void anEmptyNextPageKeepsTheRowsShown() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		List<MJPhoto> photos = new ArrayList<MJPhoto>();
		for (int i = 0; i < ProtocolManager.LIMIT; i++)
			photos.add(TestBackend.post(39.9, 116.4, ""));
		TestBackend.register("13800000002", "secret", "Bob");
		for (MJPhoto p : photos)
			like(p);
		Activity a = People.fromDrawer(1);
		View ptr = a.findViewById(R.id.act_liked_ptr);
		ListView lv = Tabs.list(a, R.id.act_liked_ptr);
		// LIMIT liked photos make eight rows of three when LIMIT is 24.
		assertEquals(8, People.rows(lv).getCount());
		Tabs.toEnd(lv); // a full page: pulling up asks for a next one, which is empty
		Tabs.drag(ptr, 0, -ptr.getHeight() / 2f);
		assertEquals(8, People.rows(lv).getCount());
	}

	@Test
	public void likingOnlyMyOwnPhotoLeavesTheGridEmpty() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		like(TestBackend.post(39.9, 116.4, "我的"));
		Activity a = People.fromDrawer(1);
		// A like on one's own photo is stored but not listed, so not even one row appears.
		assertEquals(0, People.rows(Tabs.list(a, R.id.act_liked_ptr)).getCount());
	}

	@Test
	public void withNoLikesTheEmptyTextShows() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		Activity a = People.fromDrawer(1);
		// The empty view here uses the act_graded_empty id, the same id ActGraded uses for its
		// empty text.
		assertTrue(a.findViewById(R.id.act_graded_empty).isShown());
		assertEquals("我喜欢的", People.text(a, R.id.view_title_ll_tv));
	}
}
