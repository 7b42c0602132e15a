/*
 * Robolectric test for ActPhotoGrated, the list of people who rated a photo. Three users rate
 * Amy's photo in turn, by a like, a pass and a grade of 6, and the test checks the count header,
 * the newest-first order, the hearts each row shows, and that clicking a row opens the rater's
 * profile. The fetched photo is placed in Constant.photoMap before the screen starts, since the
 * intent carries only its id.
 */
package com.zenralia.act;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralia.R;
import com.zenralia.TestBackend;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJPhoto;
import com.zenralia.protocol.ProtocolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older list of who graded a photo (ActPhotoGrated), with their hearts. */
@RunWith(RobolectricTestRunner.class)
public class ActPhotoGratedTest {

	@Test
	public void theGradersAreListedNewestFirstWithTheirHearts() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		MJPhoto p = TestBackend.post(39.9, 116.4, "");
		String[] names = { "Bob", "Carl", "Dan" };
		String danId = null;
		for (int i = 0; i < 3; i++) {
			// Each rater registers, which makes them the current user, fills in a profile and then
			// rates, so after the loop danId holds the last rater's id.
			danId = TestBackend.register("1380000001" + i, "secret", names[i]).getObjectId();
			People.editProfile("", 20);
			if (i == 0)
				ProtocolManager.likePhoto(p.getObjectId(), null);
			else if (i == 1)
				ProtocolManager.notLikePhoto(p.getObjectId(), null);
			else
				ProtocolManager.addGrade(p.getObjectId(), 6, null);
			TestBackend.idle();
		}
		Constant.photoMap.put(p.getObjectId(), TestBackend.photo(p.getObjectId()));
		Activity a = People.start(new Intent(RuntimeEnvironment.getApplication(), ActPhotoGrated.class)
				.putExtra("photoId", p.getObjectId()));
		ListView list = Tabs.list(a, R.id.act_photo_looker_ptr);
		// children: the pull list's own header, the count header, then the graders
		assertEquals("共 3 人评分", ((TextView) list.getChildAt(1)).getText().toString());
		int[] hearts = { 3, 2, 5 }; // a grade of 6; a pass counts as 4; a like as 10
		for (int i = 0; i < 3; i++) {
			// Rater rows start at child 2 and run Dan, Carl, Bob, the reverse of the order they
			// rated in.
			View row = list.getChildAt(i + 2);
			assertEquals(names[2 - i], People.text(row, R.id.item_photo_looker_name));
			assertEquals(hearts[i], ActPhotoTest.hearts(row.findViewById(R.id.item_photo_looker_rating)));
		}

		// Child 2 is Dan's row, the first rater row, so the profile started must carry Dan's id.
		list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
		Intent profile = shadowOf(a).getNextStartedActivity();
		assertEquals("com.zenralia.user_info", profile.getAction());
		assertEquals(danId, profile.getStringExtra("userId"));
	}
}
