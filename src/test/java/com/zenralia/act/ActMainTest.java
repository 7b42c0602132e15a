/*
 * Robolectric tests for ActMain, the screen with a launch cover, three tabs in a ViewPager, an
 * indicator bar and a side drawer. StartApp.launch starts the app with or without the location
 * dialog and Tabs.open gives a main screen ready for use; the tests then advance time with
 * StartApp.idle so timed steps, such as hiding the cover or the window for a second back press,
 * can pass. Covered are the cover, the location dialog, switching tabs by tap and swipe, the
 * drawer for a guest and for a logged-in user, recommending the app, and leaving with two back
 * presses.
 */
package com.zenralia.act;

import static com.zenralia.act.People.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.zenralia.R;
import com.zenralia.StartApp;
import com.zenralia.TestBackend;
import com.zenralia.common.Constant;
import com.zenralia.view.DialogLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActMainTest {

	@Test
	public void openingShowsTheCoverThenThePopularTab() throws Exception {
		// launch(true) is the case without the location dialog; the next test passes false and
		// gets it.
		ActMain main = (ActMain) StartApp.launch(true).get();
		View cover = main.findViewById(R.id.act_main_launcher);
		assertTrue(cover.isShown());

		// After 2.5 seconds the cover is gone, tab 0 is current and its indicator is selected.
		StartApp.idle(Duration.ofMillis(2500));
		assertEquals(View.GONE, cover.getVisibility());
		assertEquals(0, main.getCurrentFra());
		assertTrue(main.findViewById(R.id.indicator_popular).isSelected());
		assertTrue(StartApp.texts(main.findViewById(R.id.act_main_indicator))
				.containsAll(Arrays.asList("最美", "新鲜", "通知")));
	}

	@Test
	public void withLocationOffOnlyTheLocationDialogShowsAndItsButtonOpensTheSettings()
			throws Exception {
		ActMain main = (ActMain) StartApp.launch(false).get();
		StartApp.idle(Duration.ofMillis(3500));
		// The dialog sits under the empty tag and the pager has no adapter yet, so the tabs are
		// not built while the dialog shows and the cover stays up.
		assertTrue(main.getFragmentManager().findFragmentByTag("") instanceof DialogLocation);
		assertNull(((ViewPager) main.findViewById(R.id.act_main_vp)).getAdapter());
		assertTrue(main.findViewById(R.id.act_main_launcher).isShown());

		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_location_btn).performClick();
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS",
				shadowOf(main).getNextStartedActivity().getAction());
		// The dialog's button opens the location settings and also finishes the main screen.
		assertTrue(main.isFinishing());
	}

	@Test
	public void tabsSwitchByTheIndicatorAndBySwiping() throws Exception {
		ActMain main = Tabs.open();
		main.findViewById(R.id.indicator_notify_rl).performClick();
		// Clicking the notify indicator selects tab 2, where a guest sees the login prompt.
		StartApp.idle(Duration.ofMillis(500));
		assertEquals(2, main.getCurrentFra());
		assertTrue(main.findViewById(R.id.indicator_notify_rl).isSelected());
		assertTrue(main.findViewById(R.id.fra_notice_login_rl).isShown());

		// Swiping right from 20% to 90% of the width goes back one tab, to 1; the opposite swipe
		// moves forward to 2.
		swipe(main.findViewById(R.id.act_main_vp), 0.2f, 0.9f);
		assertEquals(1, main.getCurrentFra());
		assertTrue(main.findViewById(R.id.indicator_fresh).isSelected());
		swipe(main.findViewById(R.id.act_main_vp), 0.9f, 0.2f);
		assertEquals(2, main.getCurrentFra());
	}

	@Test
	public void theDrawerShowsLoginForAGuestAndItsFiveItems() throws Exception {
		ActMain main = Tabs.open();
		main.findViewById(R.id.indicator_drawer_rl).performClick();
		ListView drawer = (ListView) main.findViewById(R.id.act_main_drawer);
		// Position 0 of the drawer adapter is the header, which for a guest shows the login and
		// register links in place of a name.
		View header = drawer.getAdapter().getView(0, null, drawer);
		assertEquals(View.VISIBLE, header.findViewById(R.id.drawer_header_login_ll).getVisibility());
		assertEquals(View.GONE, header.findViewById(R.id.drawer_header_name).getVisibility());
		List<String> texts = new ArrayList<String>();
		texts.add(text(header, R.id.drawer_header_login));
		texts.add(text(header, R.id.drawer_header_reg));
		// Positions from 1 on are the five entries, read from their item_drawer_tv text.
		for (int i = 1; i < drawer.getAdapter().getCount(); i++)
			texts.add(text(drawer.getAdapter().getView(i, null, drawer), R.id.item_drawer_tv));
		assertEquals(Arrays.asList("登录", "注册", "我喜欢的", "搜索用户", "推荐给好友", "设置", "关于"), texts);

		for (int item : new int[] { 1, 4 }) { // 我喜欢的, 设置: a guest is asked to log in first
			clickItem(drawer, item);
			Dialog login = ShadowDialog.getLatestDialog();
			assertTrue(login.isShowing());
			assertNotNull(login.findViewById(R.id.dialog_login_login));
			login.dismiss();
			// None of these items may start an activity while no one is logged in.
			assertNull(shadowOf(main).getNextStartedActivity());
		}
		clickItem(drawer, 2);
		assertEquals("com.zenralia.search_user", shadowOf(main).getNextStartedActivity().getAction());
		clickItem(drawer, 5);
		assertEquals("com.zenralia.about", shadowOf(main).getNextStartedActivity().getAction());
		main.findViewById(R.id.drawer_header_login).performClick();
		assertEquals("com.zenralia.login", shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void recommendingTheAppToQqZoneHandsTheShareToQq() throws Exception {
		PackageInfo qq = new PackageInfo();
		qq.packageName = Constant.PKG_NAME_QQ; // the only share app on this phone
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
		ActMain main = Tabs.open();
		main.findViewById(R.id.indicator_drawer_rl).performClick();
		clickItem((ListView) main.findViewById(R.id.act_main_drawer), 3); // 推荐给好友
		GridView targets = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_fill_gv);
		View zone = targets.getAdapter().getView(0, null, targets);
		assertEquals("QQ空间", text(zone, R.id.item_share_tv));
		// Clicking the icon sends ACTION_SEND to that package with the recommend text followed by
		// the URL from Constant.
		zone.findViewById(R.id.item_share_iv).performClick();
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(Constant.PKG_NAME_QQ, sent.getPackage());
		assertEquals("魔镜：看看身边的人给你的颜值打几分 " + Constant.URL_WEIXiN, sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aLoggedInUserSeesTheirNameAndBlurredAvatarInTheDrawer() throws Exception {
		TestBackend.register("13800000001", "123456", "小美");
		// The profile edit is done before the main screen opens, so the drawer header is built
		// with the user's name already set.
		People.editProfile("爱拍照", 20);

		ActMain main = Tabs.open();
		ListView drawer = (ListView) main.findViewById(R.id.act_main_drawer);
		View header = drawer.getAdapter().getView(0, null, drawer);
		assertEquals("小美", text(header, R.id.drawer_header_name));
		assertEquals(View.GONE, header.findViewById(R.id.drawer_header_login_ll).getVisibility());
		People.until(() -> header.getBackground() instanceof BitmapDrawable); // the avatar arrived and was blurred
	}

	@Test
	public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
		ActMain main = Tabs.open();
		pressBack(main);
		// The first back press only shows the quit toast; a second one 1.5 seconds later, within
		// the two-second window, finishes the activity.
		assertEquals(main.getString(R.string.press_the_quit), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		StartApp.idle(Duration.ofMillis(1500));
		pressBack(main);
		assertTrue(main.isFinishing());
	}

	private static void pressBack(ActMain main) {
		// A full key press is a down event followed by an up event.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static void clickItem(ListView list, int position) throws Exception {
		// getChildAt(position) assumes the drawer is unscrolled, so child index equals adapter
		// position; the short idle lets work posted by the click run.
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		StartApp.idle(Duration.ofMillis(100));
	}

	/** A finger moving across the view from one fraction of its width to another. */
	private static void swipe(View view, float fromX, float toX) throws Exception {
		// Fractions become pixels: for a view 480 pixels wide, 0.2 to 0.9 starts at x 96 and moves
		// 336 to the right, at half the view's height.
		Tabs.drag(view, fromX * view.getWidth(), view.getHeight() / 2f, (toX - fromX) * view.getWidth(), 0);
	}
}
