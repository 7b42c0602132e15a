/*
 * Checks the user search opened from the drawer. Each change of the text box starts a search by
 * nickname and shows a searching message until the answer comes. Matching users are listed, and a
 * row opens that user's profile. The second test covers the no-match message and the clear and
 * cancel buttons.
 */
package com.zenralia.act;

import static com.zenralia.act.People.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zenralia.R;
import com.zenralia.TestBackend;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching users by nickname (ActSearchUser with AdapterUser), as the drawer's search item opens it. */
@RunWith(RobolectricTestRunner.class)
public class ActSearchUserTest {

	@Test
	public void typingSearchesByNicknameAndARowOpensTheProfile() throws Exception {
		MJUser amy = TestBackend.register("13800000001", "secret", "小红");
		TestBackend.register("13800000002", "secret", "小明");
		Activity a = People.fromDrawer(2);
		EditText et = (EditText) a.findViewById(R.id.act_search_et);
		ListView lv = (ListView) a.findViewById(R.id.act_search_lv);

		// the answer for "小" arrives after the box already says "小红": it is dropped
		et.setText("小");
		et.setText("小红");
		assertEquals("正在搜索「小红」", text(a, R.id.act_search_empty_tv));
		TestBackend.idle();
		assertEquals(View.GONE, a.findViewById(R.id.act_search_empty_rl).getVisibility());
		assertEquals(1, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("小红", text(row, R.id.item_follow_name));
		// The found user has posted nothing, so the row shows zero photos.
		assertEquals("0 张照片", text(row, R.id.item_follow_photo));

		// The profile is opened by action with the user's id, and the user is put in
		// Constant.userMap for that screen.
		lv.performItemClick(row, 0, 0);
		Intent profile = shadowOf(a).getNextStartedActivity();
		assertEquals("com.zenralia.user_info", profile.getAction());
		assertEquals(amy.getObjectId(), profile.getStringExtra("userId"));
		assertEquals("小红", Constant.userMap.get(amy.getObjectId()).getNickname());
	}

	@Test
	public void noMatchSaysSoAndClearAndCancelWork() throws Exception {
		TestBackend.register("13800000001", "secret", "小红");
		Activity a = People.fromDrawer(2);
		EditText et = (EditText) a.findViewById(R.id.act_search_et);
		et.setText("大黄");
		TestBackend.idle();
		// The no-match message names the word that was searched for.
		assertEquals("没有名为 大黄 的用户，换个词试试呗", text(a, R.id.act_search_empty_tv));

		// Clearing empties the box and hides both the message and the clear button, but the screen
		// stays open; only cancel finishes it.
		a.findViewById(R.id.act_search_clean).performClick();
		assertEquals("", et.getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.act_search_empty_rl).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.act_search_clean).getVisibility());
		assertFalse(a.isFinishing());
		a.findViewById(R.id.act_search_cancel).performClick();
		assertTrue(a.isFinishing());
	}
}
