/*
 * Robolectric tests for ActGraded, which lists the photos the current user graded in rows of three
 * and filters them by a heart count chosen in a top panel. Amy posts the photos and Bob registers
 * after her, so Bob is the current user who grades them and whose list is opened. The first test
 * covers row order, opening a photo, filtering, closing the panel, and the saved flag that keeps
 * the panel closed on the next visit; the second checks that an empty next page leaves the loaded
 * rows in place.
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
import com.zenralia.StartApp;
import com.zenralia.TestBackend;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser2photo;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.SysConfigTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The older list of the photos I graded (ActGraded), filtered by hearts. */
@RunWith(RobolectricTestRunner.class)
public class ActGradedTest {

	@Test
	public void myGradedPhotosAreListedAndFilteredByHearts() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		MJPhoto graded = TestBackend.post(39.9, 116.4, "");
		MJPhoto liked = TestBackend.post(39.9, 116.4, "");
		TestBackend.register("13800000002", "secret", "Bob");
		// One photo gets a grade of 6 and the other a like; filtering by three hearts later keeps
		// only the graded one, so a grade of 6 counts as three hearts.
		ProtocolManager.addGrade(graded.getObjectId(), 6, null);
		ProtocolManager.likePhoto(liked.getObjectId(), null);
		// The grade and like were sent with null callbacks, so the backend is idled to store them
		// before the activity queries.
		TestBackend.idle();
		Activity a = People.start(new Intent(RuntimeEnvironment.getApplication(), ActGraded.class));
		ListView list = Tabs.list(a, R.id.act_liked_ptr);
		assertEquals(View.VISIBLE, a.findViewById(R.id.act_graded_top_tv).getVisibility());
		assertEquals(2, row(list).size());
		assertEquals(liked.getObjectId(), row(list).get(0).getPhoto().getObjectId());

		// The first child after the list's headers is the first row; its item_userinfo_1 cell
		// holds the first photo, so clicking it opens that photo by id.
		list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.item_userinfo_1).performClick();
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals("com.zenralia.photo", open.getAction());
		assertEquals(liked.getObjectId(), open.getStringExtra("photoId"));

		// Choosing three hearts relabels the check view and leaves only the photo graded 6.
		tap(a, R.id.act_graded_top_star3);
		assertEquals("3 颗心", People.text(a, R.id.act_graded_top_check));
		assertEquals(1, row(list).size());
		assertEquals(graded.getObjectId(), row(list).get(0).getPhoto().getObjectId());

		// No photo has one heart, so the adapter is empty and the empty text names the heart count
		// chosen.
		tap(a, R.id.act_graded_top_star1);
		assertEquals(0, People.rows(list).getCount());
		assertEquals("还没有给照片 1 颗心", People.text(a, R.id.act_graded_empty));

		// Closing hides both the label and the star panel and saves a flag in SysConfigTool that
		// the next visit reads.
		tap(a, R.id.act_graded_close);
		assertEquals(View.GONE, a.findViewById(R.id.act_graded_top_tv).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.act_graded_top_ll).getVisibility());
		assertTrue(SysConfigTool.getGradedTag());

		a = People.start(new Intent(RuntimeEnvironment.getApplication(), ActGraded.class)); // the next visit
		list = Tabs.list(a, R.id.act_liked_ptr);
		// With the flag saved the panel starts hidden; tapping the check view shows it again, and
		// filtering still works.
		assertEquals(View.GONE, a.findViewById(R.id.act_graded_top_ll).getVisibility());
		tap(a, R.id.act_graded_top_check);
		assertEquals(View.VISIBLE, a.findViewById(R.id.act_graded_top_ll).getVisibility());
		tap(a, R.id.act_graded_top_star3);
		assertEquals(1, row(list).size());
		assertEquals(graded.getObjectId(), row(list).get(0).getPhoto().getObjectId());
	}

	@Test
	public void anEmptyNextPageKeepsTheRowsShown() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		List<MJPhoto> photos = new ArrayList<MJPhoto>();
		for (int i = 0; i < ProtocolManager.LIMIT; i++)
			photos.add(TestBackend.post(39.9, 116.4, ""));
		TestBackend.register("13800000002", "secret", "Bob");
		for (MJPhoto p : photos)
			ProtocolManager.addGrade(p.getObjectId(), 6, null);
		TestBackend.idle();
		Activity a = People.start(new Intent(RuntimeEnvironment.getApplication(), ActGraded.class));
		View ptr = a.findViewById(R.id.act_liked_ptr);
		ListView list = Tabs.list(a, R.id.act_liked_ptr);
		// Rows hold up to three photos, so LIMIT graded photos make eight rows when LIMIT is 24.
		assertEquals(8, People.rows(list).getCount());
		Tabs.toEnd(list); // a full page: pulling up asks for a next one, which is empty
		Tabs.drag(ptr, 0, -ptr.getHeight() / 2f);
		// The empty next page must neither clear nor shrink the rows already loaded.
		assertEquals(8, People.rows(list).getCount());
	}

	private static void tap(Activity a, int id) throws Exception {
		assertTrue(a.findViewById(id).isShown()); // a person can only tap what shows
		a.findViewById(id).performClick();
		// Lets posted UI work and short animations run so the checks after a tap see its result.
		StartApp.idle(Duration.ofMillis(300));
	}

	/** The photos of the first row of three. */
	@SuppressWarnings("unchecked")
	private static List<MJUser2photo> row(ListView list) {
		// Each item of the row adapter is itself a list of up to three MJUser2photo, hence the
		// unchecked cast.
		return (List<MJUser2photo>) People.rows(list).getItem(0);
	}
}
