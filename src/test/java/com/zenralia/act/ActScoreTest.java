/*
 * Checks the score screen, which is started with a photo's id and a bitmap after the photo has
 * been put in Constant.photoMap. Its title shows the photo's grade, and its header gives the
 * radius in metres within which the photo ranks highest, with the count of photos in it. A grid
 * lists those photos with the scored one first. Further tests cover loading past the first 15
 * photos by pulling up, and a refresh that returns fewer photos. In each test Bob likes one of
 * Amy's photos so that photo gets a grade and a score.
 */
package com.zenralia.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenralia.R;
import com.zenralia.TestBackend;
import com.zenralia.adapter.AdapterScore;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJPhoto;
import com.zenralia.protocol.ProtocolManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A photo's score (ActScore, "com.zenralia.score"): its title, the header's range and the photos within. */
@RunWith(RobolectricTestRunner.class)
public class ActScoreTest {

	@Test
	public void theScoreScreenShowsTheScoreItsRangeAndThePhotosWithin() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		// The second photo is about a kilometre away and stays ungraded, so it is counted but does
		// not narrow the range.
		MJPhoto best = TestBackend.post(39.9, 116.4, "");
		TestBackend.post(39.91, 116.41, "");
		TestBackend.register("13800000002", "secret", "Bob");
		ProtocolManager.likePhoto(best.getObjectId(), null);
		TestBackend.idle();
		// The photo is read again after idle so it carries the grade and score from the like.
		MJPhoto p = TestBackend.photo(best.getObjectId());
		Constant.photoMap.put(p.getObjectId(), p);
		Activity a = People.start(new Intent("com.zenralia.score").putExtra("photoId", p.getObjectId())
				.putExtra("bitmap", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		assertEquals(p.getGradeStr(), People.text(a, R.id.act_score_title_score));
		assertEquals(100000, (int) p.getScore()); // no other photo within 100 km is graded as high
		// The header's 100000 is p.getScore(), and the 2 counts both photos in range.
		assertEquals("方圆 100000 米内最美 · 共 2 张照片", People.text(a, R.id.header_score_tv));

		// The grid counts photos rather than list rows, and its first photo is the scored one.
		AdapterScore grid = (AdapterScore) People.rows(Tabs.list(a, R.id.act_score_ptr));
		assertEquals(2, grid.getItemCount());
		assertEquals(p.getObjectId(), grid.getPhotos().get(0).getObjectId());

		a.findViewById(R.id.act_score_title_close).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void pullingUpLoadsThePhotosPastTheFirstPage() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		List<MJPhoto> mine = new ArrayList<MJPhoto>();
		for (int i = 0; i < 17; i++) // 15 a page
			mine.add(TestBackend.post(39.9, 116.4, ""));
		// The last of the 17 is the one liked, so it is the scored photo.
		MJPhoto best = mine.get(16);
		TestBackend.register("13800000002", "secret", "Bob");
		ProtocolManager.likePhoto(best.getObjectId(), null);
		TestBackend.idle();
		Constant.photoMap.put(best.getObjectId(), TestBackend.photo(best.getObjectId()));
		Activity a = People.start(new Intent("com.zenralia.score").putExtra("photoId", best.getObjectId())
				.putExtra("bitmap", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		ListView lv = Tabs.list(a, R.id.act_score_ptr);
		AdapterScore grid = (AdapterScore) People.rows(lv);
		assertEquals(15, grid.getItemCount());
		// removeAll leaves the two photos that are not on the first page. Amy then deletes the
		// first of them, so a pull can add only one.
		mine.removeAll(grid.getPhotos()); // the two past the first page; Amy deletes the first
		TestBackend.login("13800000001", "secret");
		TestBackend.delete(mine.get(0));
		View ptr = a.findViewById(R.id.act_score_ptr);
		// Each pass scrolls to the end and drags up by half the view's height. After both passes
		// the grid holds 15 + 1 = 16, and the deleted photo is never added.
		for (int i = 0; i < 2; i++) { // the second pull asks for no id again
			Tabs.toEnd(lv);
			Tabs.drag(ptr, 0, -ptr.getHeight() / 2f);
		}
		assertEquals(16, grid.getItemCount());
	}

	@Test
	public void afterARefreshWithFewerPhotosTheLastRowsUnusedCellsAreEmpty() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		MJPhoto[] mine = new MJPhoto[6];
		for (int i = 0; i < 6; i++)
			mine[i] = TestBackend.post(39.9, 116.4, "");
		TestBackend.register("13800000002", "secret", "Bob");
		ProtocolManager.likePhoto(mine[0].getObjectId(), null);
		TestBackend.idle();
		Constant.photoMap.put(mine[0].getObjectId(), TestBackend.photo(mine[0].getObjectId()));
		Activity a = People.start(new Intent("com.zenralia.score").putExtra("photoId", mine[0].getObjectId())
				.putExtra("bitmap", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		ListView lv = Tabs.list(a, R.id.act_score_ptr);
		View row = Tabs.row(lv, 1);
		// Waiting until the second row's last cell shows a photo means the checks below prove the
		// refresh blanks cells that were filled, not cells never drawn.
		People.until(() -> Tabs.showsPhoto(row.findViewById(R.id.item_userinfo_3)));
		TestBackend.login("13800000001", "secret"); // meanwhile Amy deletes two of hers
		for (int i = 4; i < 6; i++)
			TestBackend.delete(mine[i]);
		((PullToRefreshListView) a.findViewById(R.id.act_score_ptr)).setRefreshing(true);
		TestBackend.idle();
		assertEquals(2, People.rows(lv).getCount());
		assertFalse(Tabs.showsPhoto(Tabs.row(lv, 1).findViewById(R.id.item_userinfo_2)));
		assertFalse(Tabs.showsPhoto(Tabs.row(lv, 1).findViewById(R.id.item_userinfo_3)));
	}
}
