/*
 * Exercises the card deck of the Fresh tab. On the first visit guide cards come first; after them
 * come cards for other users' nearby photos. A card is judged by the like and dislike buttons or
 * by right and left swipes. Each vote writes a User2photo row with action 1 for like and 2 for
 * dislike, and the deck refills from the backend once few cards remain. Guests can browse, but
 * every vote attempt opens the login dialog and writes nothing.
 */
package com.zenralia.act;

import static com.zenralia.act.Tabs.LAT;
import static com.zenralia.act.Tabs.LNG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zenralia.R;
import com.zenralia.TestBackend;
import com.zenralia.cards.CardContainer;
import com.zenralia.cards.CardModel;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser2photo;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.SysConfigTool;
import com.zenralia.view.DialogLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Fresh tab (FraFresh, CardContainer): the card deck, votes by button and by swipe, the guide cards. */
@RunWith(RobolectricTestRunner.class)
public class FraFreshTest {

	@Test
	public void aGuestSwipesAwayTheGuideCardsSeesTheThreeNewestPhotosAndIsAskedToLogInToVote() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		List<MJPhoto> posted = new ArrayList<MJPhoto>();
		for (int i = 0; i < 4; i++)
			posted.add(TestBackend.post(LAT + i, LNG, "第" + i + "张"));
		TestBackend.logout();
		ActMain main = Tabs.open();
		CardContainer cards = fresh(main);
		// Two guide cards come before the photos, and although four were posted a guest sees only
		// three: 2 + 3 = 5.
		assertEquals(5, cards.getAdapter().getCount());
		assertTrue(cards.getSelectedView().findViewById(R.id.item_card_guide).isShown());
		// Each drag moves a full card width. Guide cards go in either direction, and clearing them
		// records that the first visit is over.
		Tabs.drag(cards, cards.getWidth(), 0); // the two guide cards go either way
		Tabs.drag(cards, -cards.getWidth(), 0);
		assertFalse(SysConfigTool.isFirstFresh());

		assertEquals(3, cards.getAdapter().getCount());
		for (int i = 0; i < 3; i++)
			assertEquals(posted.get(3 - i), card(cards, i));
		assertEquals("Amy，0", People.text(cards.getSelectedView(), R.id.item_card_name));
		Tabs.tap(main.findViewById(R.id.fra_fresh_like));
		loginAsked(main);
		// A right swipe needs a login just as the like button does. The card stays, so the deck
		// still holds three.
		Tabs.drag(cards, cards.getWidth(), 0);
		loginAsked(main);
		assertEquals(3, cards.getAdapter().getCount());
		assertTrue(Tabs.rows("User2photo").isEmpty());
	}

	@Test
	public void aUserJudgesOthersPhotosNearByButtonsAndSwipesAndMoreArriveWhenFewAreLeft() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		List<MJPhoto> amys = new ArrayList<MJPhoto>();
		for (int i = 0; i < 22; i++)
			amys.add(TestBackend.post(LAT, LNG, "近" + i));
		// LAT + 2 is about two hundred kilometres away, too far for the deck, so this photo never
		// appears.
		MJPhoto far = TestBackend.post(LAT + 2, LNG, "两百公里外");
		TestBackend.register("13800000002", "secret", "Bob");
		// Bob's own photo is kept out of his deck.
		MJPhoto mine = TestBackend.post(LAT, LNG, "我的");
		// Bob has already judged Amy's first photo, so it is skipped as well.
		ProtocolManager.likePhoto(amys.get(0).getObjectId(), null); // judged before
		TestBackend.idle();
		SysConfigTool.setFirstFresh(); // been here before: no guide cards

		ActMain main = Tabs.open();
		CardContainer cards = fresh(main);
		// Of Amy's 22 photos, index 0 is judged, which leaves 21. The deck shows the first 20 of
		// them, indices 1 to 20, in posting order.
		assertEquals(20, cards.getAdapter().getCount()); // the first 20 of get_new's 21
		List<MJPhoto> shown = new ArrayList<MJPhoto>();
		for (int i = 0; i < 20; i++)
			shown.add(card(cards, i));
		assertEquals(amys.subList(1, 21), shown);
		assertFalse(shown.contains(mine) || shown.contains(far));
		// Waits until the image has loaded before tapping the card.
		People.until(() -> Tabs.showsPhoto(cards.getSelectedView().findViewById(R.id.item_card_iv)));

		Tabs.tap(cards.getSelectedView().findViewById(R.id.item_card_name));
		Intent profile = shadowOf(main).getNextStartedActivity();
		assertEquals("com.zenralia.user_info", profile.getAction());
		assertEquals(amys.get(1).getUser().getObjectId(), profile.getStringExtra("userId"));
		Tabs.tap(cards.getSelectedView().findViewById(R.id.item_card_iv));
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals("com.zenralia.photo_pager", detail.getAction());
		assertEquals(amys.get(1).getObjectId(), detail.getStringExtra("currentKey"));

		Tabs.tap(main.findViewById(R.id.fra_fresh_like));
		Tabs.tap(main.findViewById(R.id.fra_fresh_dislike));
		// A right swipe likes (action 1) and a left swipe dislikes (action 2), matching the
		// buttons. After these four votes the top card is index 5.
		Tabs.drag(cards, cards.getWidth(), 0);
		Tabs.drag(cards, -cards.getWidth(), 0);
		Map<String, Integer> actions = actions();
		assertEquals(1, (int) actions.get(amys.get(1).getObjectId()));
		assertEquals(2, (int) actions.get(amys.get(2).getObjectId()));
		assertEquals(1, (int) actions.get(amys.get(3).getObjectId()));
		assertEquals(2, (int) actions.get(amys.get(4).getObjectId()));
		assertEquals(amys.get(5), card(cards, 0));

		// 13 more likes leave 20 - 4 - 13 = 3 cards. That triggers a refill, which appends the one
		// unjudged photo left, index 21.
		for (int i = 0; i < 13; i++)
			Tabs.tap(main.findViewById(R.id.fra_fresh_like));
		assertEquals(4, cards.getAdapter().getCount()); // 3 left, and the 21st arrived
		assertEquals(amys.get(21), card(cards, 3));
		// 18 rows: the earlier like plus the 4 + 13 votes here.
		assertEquals(18, actions().size());
	}

	@Test
	public void aPhotoDeletedBeforeItsBatchLoadsLeavesNoCardTwice() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		List<MJPhoto> amys = new ArrayList<MJPhoto>();
		for (int i = 0; i < 22; i++)
			amys.add(TestBackend.post(LAT, LNG, "近" + i));
		TestBackend.register("13800000002", "secret", "Bob");
		SysConfigTool.setFirstFresh();
		ActMain main = Tabs.open();
		CardContainer cards = fresh(main);
		// Bob has judged nothing, so the deck holds indices 0 to 19. Index 20 belonged to the next
		// batch.
		TestBackend.login("13800000001", "secret"); // meanwhile Amy deletes one of the next batch
		TestBackend.delete(amys.get(20));
		TestBackend.login("13800000002", "secret");
		for (int i = 0; i < 18; i++)
			Tabs.tap(main.findViewById(R.id.fra_fresh_like));
		// 18 votes leave cards 18 and 19. The refill adds only 21, because 20 is gone, and no card
		// appears twice.
		assertEquals(3, cards.getAdapter().getCount()); // 18, 19 and 21, each once
		assertEquals(amys.get(21), card(cards, 2));
	}

	private static CardContainer fresh(ActMain main) throws Exception {
		Tabs.tap(main.findViewById(R.id.indicator_fresh));
		return (CardContainer) main.findViewById(R.id.fra_fresh_cardontainer);
	}

	private static MJPhoto card(CardContainer cards, int i) {
		return ((CardModel) cards.getAdapter().getItem(i)).getPhoto();
	}

	private static void loginAsked(ActMain main) {
		// The login dialog is found under an empty fragment tag.
		assertTrue(main.getFragmentManager().findFragmentByTag("") instanceof DialogLogin);
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing());
		// Dismissing the dialog lets the next vote attempt show the login dialog again.
		login.dismiss();
	}

	/** What the current user did to each photo (User2photo.action). */
	private static Map<String, Integer> actions() {
		Map<String, Integer> out = new HashMap<String, Integer>();
		for (Object o : Tabs.rows("User2photo"))
			out.put(((MJUser2photo) o).getPhoto().getObjectId(), ((MJUser2photo) o).getAction());
		return out;
	}
}
