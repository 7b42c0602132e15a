package com.zenralia.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.zenralia.R;
import com.zenralia.TestBackend;
import com.zenralia.adapter.AdapterScore;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJPhoto;
import com.zenralia.protocol.ProtocolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A photo's score (ActScore, "com.zenralia.score"): its title, the header's range and the photos within. */
@RunWith(RobolectricTestRunner.class)
public class ActScoreTest {

	@Test
	public void theScoreScreenShowsTheScoreItsRangeAndThePhotosWithin() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		MJPhoto best = TestBackend.post(39.9, 116.4, "");
		TestBackend.post(39.91, 116.41, "");
		TestBackend.register("13800000002", "secret", "Bob");
		ProtocolManager.likePhoto(best.getObjectId(), null);
		TestBackend.idle();
		MJPhoto p = TestBackend.photo(best.getObjectId());
		Constant.photoMap.put(p.getObjectId(), p);
		Activity a = People.start(new Intent("com.zenralia.score").putExtra("photoId", p.getObjectId())
				.putExtra("bitmap", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		assertEquals(p.getGradeStr(), People.text(a, R.id.act_score_title_score));
		assertEquals(100000, (int) p.getScore()); // no other photo within 100 km is graded as high
		assertEquals("方圆 100000 米内最美 · 共 2 张照片", People.text(a, R.id.header_score_tv));

		AdapterScore grid = (AdapterScore) People.rows(Tabs.list(a, R.id.act_score_ptr));
		assertEquals(2, grid.getItemCount());
		assertEquals(p.getObjectId(), grid.getPhotos().get(0).getObjectId());

		a.findViewById(R.id.act_score_title_close).performClick();
		assertTrue(a.isFinishing());
	}
}
