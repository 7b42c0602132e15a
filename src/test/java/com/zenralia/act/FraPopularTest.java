/*
 * Drives the Popular tab under Robolectric against TestBackend. Each test first registers users
 * and posts photos through the backend, then opens ActMain with Tabs.open, so the tab's first load
 * already sees that data. It then drags and taps the pull-to-refresh list and checks rows, texts,
 * toasts and the rows the backend stores. Calls made through ProtocolManager are followed by
 * TestBackend.idle so their results exist before the next step reads them. Network state and
 * installed packages are set on Robolectric shadows before the screen reads them.
 */
package com.zenralia.act;

import static com.zenralia.act.Tabs.LAT;
import static com.zenralia.act.Tabs.LNG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.avos.avoscloud.AVObject;
import com.zenralia.R;
import com.zenralia.StartApp;
import com.zenralia.TestBackend;
import com.zenralia.entity.MJComplain;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.SysConfigTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Popular tab (FraPopular, AdapterPopular): the feed near the fix, paging, the guide, the row menu. */
@RunWith(RobolectricTestRunner.class)
public class FraPopularTest {

	@Test
	public void theFeedShowsPhotosNearByBandAndPagesOnPullsWithTheGuideOnce() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		// 0.03 degrees of latitude is about 3.3 km from the fix, so this photo is reached only
		// after the near ones have paged out.
		MJPhoto far = TestBackend.post(LAT + 0.03, LNG, "三公里外"); // band 1000-5000 m
		List<MJPhoto> near = new ArrayList<MJPhoto>();
		// Sixteen near posts exactly fill the first page, which the count of 16 below relies on.
		for (int i = 0; i < 16; i++)
			near.add(TestBackend.post(LAT, LNG, "近" + i));
		// Registering Bob makes him the current user, so the like below and the post further down
		// come from him.
		TestBackend.register("13800000002", "secret", "Bob");
		ProtocolManager.likePhoto(near.get(3).getObjectId(), null);
		// Runs the backend's pending work so the like is stored before the tab loads.
		TestBackend.idle();

		ActMain main = Tabs.open();
		// The guide shows only while SysConfigTool.isFirstPopular holds, and dismissing it clears
		// that flag, as checked after the second tap.
		View guide = main.getFragmentManager().findFragmentByTag("").getView(); // first run: DialogGuide
		assertEquals("0-1000 米", People.text(guide, R.id.dialog_guide_scroll_right));
		assertEquals("9.9", People.text(guide, R.id.dialog_guide_score_right_tv));
		// Each tap advances the guide one step, and the second tap removes the fragment.
		Tabs.tap(guide); // the scroll hint, then the score hint
		assertTrue(guide.findViewById(R.id.dialog_guide_score_ll).isShown());
		Tabs.tap(guide);
		assertNull(main.getFragmentManager().findFragmentByTag(""));
		assertFalse(SysConfigTool.isFirstPopular());

		ListView lv = Tabs.list(main, R.id.fra_popular_ptr);
		assertEquals(16, People.rows(lv).getCount()); // the first page
		// A photo nobody has liked shows the no-score text instead of a number.
		assertEquals("无", People.text(Tabs.row(lv, 1), R.id.item_popular_userinfo_score));
		View first = Tabs.row(lv, 0); // the liked one leads its band
		assertEquals("Amy", People.text(first, R.id.item_popular_userinfo_name));
		assertEquals("9.9", People.text(first, R.id.item_popular_userinfo_score));
		// The liked photo leads, and then the newest of the rest follows: near 15 was posted last.
		assertEquals(near.get(3), People.rows(lv).getItem(0));
		assertEquals(near.get(15), People.rows(lv).getItem(1));
		// Images load on Fresco's threads, so this polls through People.until instead of asserting
		// at once.
		People.until(() -> Tabs.showsPhoto(first.findViewById(R.id.item_popular_photo)));
		assertEquals("0-1000 米 一天内最美", People.text(main, R.id.fra_popular_scroll_tv));

		View ptr = main.findViewById(R.id.fra_popular_ptr);
		// The upward drag only loads more once the list sits at its end, and it moves half the
		// view's height.
		Tabs.toEnd(lv);
		Tabs.drag(ptr, 0, -ptr.getHeight() / 2f); // pull up: the next ids
		// 16 near photos plus the far one gives 17 rows.
		assertEquals(17, People.rows(lv).getCount());
		assertEquals(far, People.rows(lv).getItem(16));
		Tabs.toEnd(lv);
		// With the far row in view, the label switches to the second band.
		assertEquals("1000-5000 米 一天内最美", People.text(main, R.id.fra_popular_scroll_tv));
		Tabs.drag(ptr, 0, -ptr.getHeight() / 2f); // all shown: paging has stopped
		assertEquals(17, People.rows(lv).getCount());
		assertEquals(View.GONE, main.findViewById(R.id.view_loading_text).getVisibility()); // no empty request

		MJPhoto mine = TestBackend.post(LAT, LNG, "新的"); // Bob posts meanwhile
		// A pull down only refreshes from the top, so this scrolls up half a height at a time
		// until the first row shows.
		while (lv.getFirstVisiblePosition() > 0) // back to the top
			lv.scrollListBy(-lv.getHeight() / 2);
		// Lets the scroll settle before the drag.
		StartApp.idle(Duration.ofMillis(100));
		Tabs.drag(ptr, 0, ptr.getHeight() / 2f); // pull down: reload
		// The reload is again one page of 16, although 17 near photos now exist. The liked photo
		// still leads, and Bob's new post, the newest, comes second.
		assertEquals(16, People.rows(lv).getCount());
		assertEquals(mine, People.rows(lv).getItem(1));
		assertNull(main.getFragmentManager().findFragmentByTag("")); // no second guide
	}

	@Test
	public void emptyTextsForNoNetworkAndNoPhotosAndRetryLoads() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the real network can be restored after the offline steps.
		NetworkInfo net = cm.getActiveNetworkInfo();
		// A null active network reads as offline, so the tab opens with its retry button and the
		// no-network text.
		shadowOf(cm).setActiveNetworkInfo(null);
		ActMain main = Tabs.open();
		assertTrue(main.findViewById(R.id.view_loading_retry).isShown());
		assertEquals("网络不可用，请检查网络设置", People.text(main, R.id.view_loading_text));

		shadowOf(cm).setActiveNetworkInfo(net);
		// With the network back and the backend empty, the retry ends on the no-photos text.
		Tabs.tap(main.findViewById(R.id.view_loading_retry));
		assertEquals("附近还没有照片", People.text(main, R.id.view_loading_text));

		TestBackend.register("13800000001", "secret", "Amy");
		TestBackend.post(LAT, LNG, "第一张");
		// Once a photo exists, the same retry fills the list and hides the no-loading view.
		Tabs.tap(main.findViewById(R.id.view_loading_retry));
		ListView lv = Tabs.list(main, R.id.fra_popular_ptr);
		assertEquals(1, People.rows(lv).getCount());
		assertFalse(main.findViewById(R.id.fra_popular_no_loading).isShown());

		shadowOf(cm).setActiveNetworkInfo(null);
		View ptr = main.findViewById(R.id.fra_popular_ptr);
		Tabs.drag(ptr, 0, ptr.getHeight() / 2f); // a pull down offline ends, so the next one loads
		shadowOf(cm).setActiveNetworkInfo(net);
		TestBackend.post(LAT, LNG, "第二张");
		Tabs.drag(ptr, 0, ptr.getHeight() / 2f);
		// Only the second pull loaded, and it brought both photos.
		assertEquals(2, People.rows(lv).getCount());
	}

	@Test
	public void aPullUpOnAListLeftEmptyEndsSoAPullDownLoads() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		ActMain main = Tabs.open();
		MJPhoto gone = TestBackend.post(LAT, LNG, "删掉的");
		main.findViewById(R.id.view_loading_retry).performClick(); // its id comes, then it is deleted
		TestBackend.delete(gone);
		View ptr = main.findViewById(R.id.fra_popular_ptr);
		// This pull up asks for the page of the deleted photo's id and finds nothing to show.
		Tabs.drag(ptr, 0, -ptr.getHeight() / 2f);
		TestBackend.post(LAT, LNG, "新的");
		Tabs.drag(ptr, 0, ptr.getHeight() / 2f);
		// Only the new photo is listed, not the deleted one.
		assertEquals(1, People.rows(Tabs.list(main, R.id.fra_popular_ptr)).getCount());
	}

	@Test
	public void aPhotoDeletedBeforeItsPageLoadsLeavesNoRowTwice() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		List<MJPhoto> posted = new ArrayList<MJPhoto>();
		for (int i = 0; i < 18; i++)
			posted.add(TestBackend.post(LAT, LNG, "近" + i));
		// Marks the guide as seen, so no dialog covers the list.
		SysConfigTool.setFirstPopular();
		ActMain main = Tabs.open();
		ListView lv = Tabs.list(main, R.id.fra_popular_ptr);
		TestBackend.delete(posted.get(1)); // of the second page: posted 1 and 0
		View ptr = main.findViewById(R.id.fra_popular_ptr);
		// The first pull loads the second page and the second finds nothing more. 18 posted minus
		// 1 deleted gives 17 rows, with no row added twice.
		for (int i = 0; i < 2; i++) {
			Tabs.toEnd(lv);
			Tabs.drag(ptr, 0, -ptr.getHeight() / 2f);
		}
		assertEquals(17, People.rows(lv).getCount());
	}

	@Test
	public void theRowMenuSharesToInstalledAppsDeletesMyPhotoAndReportsOthers() throws Exception {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// An installed package makes the row menu offer its two share targets ahead of the third
		// action.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		TestBackend.register("13800000001", "secret", "Amy");
		MJPhoto amys = TestBackend.post(LAT, LNG, "Amy 的");
		MJUser bob = TestBackend.register("13800000002", "secret", "Bob");
		MJPhoto bobs = TestBackend.post(LAT, LNG, "Bob 的");
		ActMain main = Tabs.open();
		ListView lv = Tabs.list(main, R.id.fra_popular_ptr);
		assertEquals(bobs, People.rows(lv).getItem(0));

		GridView menu = menu(Tabs.row(lv, 0));
		assertEquals(List.of("朋友圈", "微信", "删除"), labels(menu));
		// The third cell is the action that depends on ownership. For the current user's photo it
		// is delete.
		Tabs.tap(menu.getChildAt(2).findViewById(R.id.item_share_iv));
		Tabs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_delete));
		assertEquals("已删除", People.toast());
		assertEquals(1, People.rows(lv).getCount());
		// The Photo row is still stored, with its stat set to 1, while the list has already
		// dropped it.
		assertEquals(1, ((MJPhoto) Tabs.rows("Photo").get(1)).getInt("stat"));

		menu = menu(Tabs.row(lv, 0)); // Amy's photo
		assertEquals(List.of("朋友圈", "微信", "举报"), labels(menu));
		Tabs.tap(menu.getChildAt(2).findViewById(R.id.item_share_iv));
		// The chosen reason is stored as cause type 2 on a new Complain row.
		Tabs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_report_obscenity));
		List<AVObject> complaints = Tabs.rows("Complain");
		assertEquals(1, complaints.size());
		MJComplain c = (MJComplain) complaints.get(0);
		assertEquals(amys.getObjectId(), c.getTargetId());
		assertEquals(2, c.getCauseType());
		// The complaint is filed by the current user, Bob.
		assertEquals(bob, c.getUser());
	}

	/** The row's share button: the menu's grid. */
	private static GridView menu(View row) throws Exception {
		// Opens the share dialog and reads the grid from the most recently shown dialog.
		Tabs.tap(row.findViewById(R.id.item_popular_userinfo_share));
		return (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_fill_gv);
	}

	/**
	 * Reads the label of each cell in child order, so the asserted lists check the order of the
	 * cells as well as their names.
	 */
	private static List<String> labels(GridView grid) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++)
			out.add(People.text(grid.getChildAt(i), R.id.item_share_tv));
		return out;
	}
}
