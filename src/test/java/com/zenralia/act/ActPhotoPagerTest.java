/*
 * Robolectric tests for the photo detail pager, its pages and the likers list a page opens. setUp
 * saves an area and a location in SysConfigTool and registers Amy, so each test starts with Amy
 * logged in and able to post. Tests open the pager through open, which fetches the photos fresh
 * from TestBackend and stores them in Constant.photoPagerMap under a unique key, then find the
 * page on screen with page and header and act on it with tap, drag and dialog. StartApp.idle and
 * TestBackend.idle run queued UI work and backend calls between steps, so each check sees their
 * result. Covered are display, likes, the likers list, comments and replies, deleting and
 * reporting, sharing, the full-screen picture, swiping and refreshing.
 */
package com.zenralia.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenralia.R;
import com.zenralia.StartApp;
import com.zenralia.TestBackend;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJComment;
import com.zenralia.entity.MJComplain;
import com.zenralia.entity.MJNotice;
import com.zenralia.entity.MJPhoto;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.CommonTool;
import com.zenralia.tools.SysConfigTool;
import com.zenralia.view.DialogLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

/** The photo detail (ActPhotoPager with its FraPhoto pages) and the likers list it opens. */
@RunWith(RobolectricTestRunner.class)
public class ActPhotoPagerTest {

	/**
	 * Amy owns the photos posted in these tests; Bob is the visitor who likes, comments and
	 * reports.
	 */
	private static final String AMY = "13800000001", BOB = "13800000002";

	@Before
	public void setUp() {
		// The saved latitude and longitude are the point that distances on a page are measured
		// from, and the saved area name is shown beside them.
		SysConfigTool.saveArea("朝阳区");
		SysConfigTool.saveLatitude(39.9);
		SysConfigTool.saveLongitude(116.4);
		TestBackend.register(AMY, "secret", "Amy");
	}

	@Test
	public void aPhotoShowsItsPictureAuthorCaptionScoreLikersAndCommentsAndCountsTheView() throws Exception {
		MJPhoto p = TestBackend.post(39.9, 116.5, "海边的早晨");
		TestBackend.register(BOB, "secret", "Bob");
		ProtocolManager.likePhoto(p.getObjectId(), null);
		TestBackend.comment(p, null, "真好看");
		ActPhotoPager a = open(false, 0, p);
		View h = header(page(a));
		assertEquals("Amy", People.text(h, R.id.header_photo_info_name));
		// The photo at longitude 116.5 lies 0.1 degree east of the saved 116.4 at latitude 39.9,
		// about 111.3 km times cos 39.9, roughly 0.767, times 0.1, which is 8.5 km.
		assertEquals("8.5km · 朝阳区", People.text(h, R.id.header_photo_info_distance_tv));
		assertEquals(a.getString(R.string.just), People.text(h, R.id.header_photo_info_time));
		assertEquals("海边的早晨", People.text(h, R.id.header_photo_user_content));
		assertEquals("朝阳区", People.text(h, R.id.header_photo_location));
		People.until(() -> h.findViewById(R.id.header_photo_info_rl).getBackground() instanceof BitmapDrawable);
		MJPhoto now = TestBackend.photo(p.getObjectId());
		// Opening the page counted one visit on the stored photo.
		assertEquals(1, now.getCountVisits());
		assertEquals(now.getGradeStr(), People.text(h, R.id.header_photo_grade_score));
		assertEquals(5, ActPhotoTest.hearts(h.findViewById(R.id.header_photo_grade_rb)));
		assertEquals(a.getString(R.string.photo_grade_count, 1, 2), People.text(h, R.id.header_photo_grade_count));
		// Bob's like fills the first liker slot; the second slot stays hidden with only one liker.
		assertEquals(View.VISIBLE, h.findViewById(R.id.header_photo_praise1).getVisibility());
		assertNotEquals(View.VISIBLE, h.findViewById(R.id.header_photo_praise2).getVisibility());
		assertEquals(Arrays.asList("真好看"), comments(page(a)));

		// A new MJPhoto has no id, so open passes it through without fetching, and the pager shows
		// a toast that the photo does not exist.
		open(false, 0, new MJPhoto());
		assertEquals("照片不存在", People.toast());
	}

	@Test
	public void likingShowsMyAvatarAndTheNewScoreUnlikingUndoesItAndAGuestIsAskedToLogIn() throws Exception {
		MJPhoto p = TestBackend.post(39.9, 116.4, "");
		TestBackend.register("13800000003", "secret", "Carl");
		ProtocolManager.likePhoto(p.getObjectId(), null);
		TestBackend.register("13800000004", "secret", "Dan");
		ProtocolManager.notLikePhoto(p.getObjectId(), null);
		TestBackend.register(BOB, "secret", "Bob");
		// Carl likes and Dan passes before Bob opens the page, so Bob sees one liker, an empty
		// second slot and an unchecked like button.
		ActPhotoPager a = open(false, 0, p);
		View h = header(page(a));
		CheckedTextView like = (CheckedTextView) h.findViewById(R.id.header_photo_action_praise);
		assertFalse(like.isChecked());
		assertEquals(View.INVISIBLE, h.findViewById(R.id.header_photo_praise2).getVisibility());
		String before = People.text(h, R.id.header_photo_grade_score);

		// Bob's like puts his avatar in the second slot, raises the stored like count to 2,
		// changes the score, and sets like=true in the activity's result intent.
		tap(like);
		assertTrue(like.isChecked());
		assertEquals(View.VISIBLE, h.findViewById(R.id.header_photo_praise2).getVisibility());
		MJPhoto now = TestBackend.photo(p.getObjectId());
		assertEquals(2, now.getCountLikes());
		assertEquals(now.getGradeStr(), People.text(h, R.id.header_photo_grade_score));
		assertNotEquals(before, now.getGradeStr());
		assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("like", false));

		// Unliking brings the stored count back to 1 and restores the earlier score text.
		tap(like);
		assertFalse(like.isChecked());
		assertEquals(View.INVISIBLE, h.findViewById(R.id.header_photo_praise2).getVisibility());
		assertEquals(1, TestBackend.photo(p.getObjectId()).getCountLikes());
		assertEquals(before, People.text(h, R.id.header_photo_grade_score));

		TestBackend.logout();
		ActPhotoPager guest = open(false, 0, p);
		tap(header(page(guest)).findViewById(R.id.header_photo_action_praise));
		// A guest's tap shows DialogLogin under the tag xxx instead of liking.
		assertTrue(guest.getFragmentManager().findFragmentByTag("xxx") instanceof DialogLogin);
	}

	@Test
	public void theLikersListLoadsTheNextPageOnPullUp() throws Exception {
		MJPhoto p = TestBackend.post(39.9, 116.4, "");
		// With 25 likers the first page holds 24, so the last liker is only reached by pulling up.
		for (int i = 0; i < 25; i++) {
			TestBackend.register("1390000" + (1000 + i), "secret", "粉丝" + i);
			ProtocolManager.likePhoto(p.getObjectId(), null);
		}
		ActPhotoPager a = open(false, 0, p);
		tap(header(page(a)).findViewById(R.id.header_photo_grade_rl));
		ActPhotoLiker likers = (ActPhotoLiker) People.start(shadowOf(a).getNextStartedActivity());
		assertEquals(a.getString(R.string.title_photo_looker) + "(25)", People.text(likers.findViewById(R.id.act_title),
				R.id.view_title_ll_tv));
		PullToRefreshListView ptr = (PullToRefreshListView) likers.findViewById(R.id.act_photo_looker_ptr);
		ListView list = ptr.getRefreshableView();
		assertEquals(24, names(list).size());

		Tabs.toEnd(list);
		// The drag starts at 90% of the height and moves up 80%, a pull-up at the end of the list.
		Tabs.drag(ptr, ptr.getWidth() / 2f, ptr.getHeight() * 0.9f, 0, -ptr.getHeight() * 0.8f);
		List<String> names = names(list);
		assertEquals(25, names.size());
		// The set size checks that the added page brings exactly one new name and repeats none.
		assertEquals(25, new HashSet<String>(names).size());
	}

	@Test
	public void commentsAndRepliesAppearAtTheBottomNotifyTheOwnerCopyAndAreDeletedByTheOwner() throws Exception {
		MJPhoto p = TestBackend.post(39.9, 116.4, "");
		TestBackend.comment(p, null, "欢迎");
		TestBackend.register(BOB, "secret", "Bob");
		ActPhotoPager a = open(false, 0, p);
		View page = page(a);
		EditText input = (EditText) page.findViewById(R.id.act_photo_input_et);
		input.setText("真好看");
		// Bob's comment is sent; clicking position 1, the first comment below the header, sets the
		// input hint to reply to its author.
		tap(page.findViewById(R.id.act_photo_input_send));
		ListView list = (ListView) page.findViewById(R.id.act_photo_lv);
		list.performItemClick(null, 1, 1);
		assertEquals("回复Amy:", input.getHint().toString());
		input.setText("谢谢");
		tap(page.findViewById(R.id.act_photo_input_send));
		// The reply is shown with the hint's prefix in front of the typed text.
		assertEquals(Arrays.asList("欢迎", "真好看", "回复Amy:谢谢"), comments(page));

		// For Bob, who does not own the photo, the comment dialog hides delete; copy puts the
		// comment text on the clipboard.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		View dialog = dialog(a, "");
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_comment_delete).getVisibility());
		tap(dialog.findViewById(R.id.dialog_comment_copy));
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("欢迎", clip.getPrimaryClip().getItemAt(0).getText().toString());

		TestBackend.logout();
		TestBackend.login(AMY, "secret");
		List<Integer> types = new ArrayList<Integer>();
		for (MJNotice n : ActPhotoPagerTest.<MJNotice>find(cb -> ProtocolManager.getNotices(0, cb)))
			types.add(n.getType());
		// Bob's comment and reply left Amy three notices, of types 3, 2 and 2 in the order
		// returned.
		assertEquals(Arrays.asList(3, 2, 2), types);

		ActPhotoPager mine = open(false, 0, p);
		ListView myList = (ListView) page(mine).findViewById(R.id.act_photo_lv);
		// Amy, who owns the photo, long-presses position 2, Bob's first comment, and deletes it
		// from the page and from the stored comments.
		myList.getOnItemLongClickListener().onItemLongClick(myList, null, 2, 2);
		tap(dialog(mine, "").findViewById(R.id.dialog_comment_delete));
		assertEquals(Arrays.asList("欢迎", "回复Amy:谢谢"), comments(page(mine)));
		assertEquals(2, ActPhotoPagerTest.<MJComment>find(cb -> ProtocolManager.getComments(p.getObjectId(), 0, cb)).size());
	}

	@Test
	public void aGuestTappingACommentGetsTheReplyHint() throws Exception {
		MJPhoto p = TestBackend.post(39.9, 116.4, "");
		TestBackend.comment(p, null, "欢迎");
		TestBackend.logout();
		// A guest can still tap a comment and gets the reply hint.
		View page = page(open(false, 0, p));
		((ListView) page.findViewById(R.id.act_photo_lv)).performItemClick(null, 1, 1);
		assertEquals("回复Amy:", ((EditText) page.findViewById(R.id.act_photo_input_et)).getHint().toString());
	}

	@Test
	public void loadMoreFetchesTheOlderComments() throws Exception {
		MJPhoto p = TestBackend.post(39.9, 116.4, "");
		for (int i = 0; i < 25; i++)
			TestBackend.comment(p, null, "第" + i + "条");
		ActPhotoPager a = open(false, 0, p);
		View h = header(page(a));
		// Of 25 comments the page shows 24, and the load-more line counts the one left.
		assertEquals(24, comments(page(a)).size());
		assertEquals(a.getString(R.string.photo_comment_loadmore, 1), People.text(h, R.id.header_photo_loadmore));

		tap(h.findViewById(R.id.header_photo_loadmore));
		// Loading more puts the oldest comment on top and hides the load-more line.
		assertEquals("第0条", comments(page(a)).get(0));
		assertEquals(25, comments(page(a)).size());
		assertEquals(View.GONE, h.findViewById(R.id.header_photo_loadmore).getVisibility());
	}

	@Test
	public void deletingMyPhotoRemovesItsPageAndReportingAnotherPhotoWritesAComplaint() throws Exception {
		MJPhoto p1 = TestBackend.post(39.9, 116.4, ""), p2 = TestBackend.post(39.9, 116.4, "");
		// Amy deletes her first photo through the share dialog: the result is RESULT_OK with
		// position 0, one page remains, and the stored photo's stat becomes 1.
		ActPhotoPager a = open(true, 0, p1, p2);
		tap(header(page(a)).findViewById(R.id.header_photo_action_share));
		shareItem(a, R.drawable.selector_share_delete);
		tap(dialog(a, "").findViewById(R.id.dialog_delete_delete));
		assertEquals("已删除", People.toast());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("position", -1));
		assertEquals(1, a.photoCount());
		assertEquals(1, TestBackend.photo(p1.getObjectId()).getStat());

		// Opening the deleted photo again still shows a page, but tapping its score area reports
		// it deleted.
		ActPhotoPager deleted = open(false, 0, p1);
		tap(header(page(deleted)).findViewById(R.id.header_photo_grade_rl));
		assertEquals("该照片已删除", People.toast());

		TestBackend.register(BOB, "secret", "Bob");
		ActPhotoPager other = open(false, 0, p2);
		tap(header(page(other)).findViewById(R.id.header_photo_action_share));
		shareItem(other, R.drawable.selector_share_report);
		// As Bob the share dialog offers report, and the ad choice writes one Complain row for p2
		// with cause type 1.
		tap(dialog(other, "").findViewById(R.id.dialog_report_ad));
		List<MJComplain> complaints = Tabs.rows("Complain");
		assertEquals(1, complaints.size());
		assertEquals(p2.getObjectId(), complaints.get(0).getTargetId());
		assertEquals(1, complaints.get(0).getCauseType());
	}

	@Test
	public void deletingTwoOfMyPhotosReportsBothAndLeavesTheThirdsPage() throws Exception {
		MJPhoto p1 = TestBackend.post(39.9, 116.4, ""), p2 = TestBackend.post(39.9, 116.4, "");
		ActPhotoPager a = open(true, 0, p1, p2, TestBackend.post(39.9, 116.4, ""));
		for (int i = 0; i < 2; i++) { // the page on screen, then the one that takes its place
			tap(header(page(a)).findViewById(R.id.header_photo_action_share));
			shareItem(a, R.drawable.selector_share_delete);
			tap(dialog(a, "").findViewById(R.id.dialog_delete_delete));
		}
		// Two deletions report positions 0 and 1, each as it stood in the first list, and the
		// remaining page keeps its first position, 2, in its arguments.
		assertEquals(Arrays.asList(0, 1), shadowOf(a).getResultIntent().getIntegerArrayListExtra("positions"));
		assertEquals(1, a.photoCount());
		android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) a.findViewById(R.id.act_photo_pager_vp);
		assertEquals(2, ((android.support.v4.app.FragmentStatePagerAdapter) vp.getAdapter()).getItem(0).getArguments().getInt("position"));
	}

	@Test
	public void sharingSendsTheShareImageToAnInstalledApp() throws Exception {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = Constant.PKG_NAME_WECHAT;
		// Installing the package makes its share item available; the sent intent targets it and
		// carries an image stream.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		MJPhoto p = TestBackend.post(39.9, 116.4, "");
		ActPhotoPager a = open(false, 0, p);
		tap(header(page(a)).findViewById(R.id.header_photo_action_share));
		shareItem(a, R.drawable.selector_share_weixin);
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(Constant.PKG_NAME_WECHAT, sent.getComponent().getPackageName());
		assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void thePictureOpensFullScreenPagesSwipeWithEdgeHintsAndPullingDownRefreshes() throws Exception {
		MJPhoto p1 = TestBackend.post(39.9, 116.4, ""), p2 = TestBackend.post(39.9, 116.4, "");
		ActPhotoPager a = open(true, 0, p1, p2);
		View big = page(a).findViewById(R.id.fra_photo_bigphoto);
		tap(header(page(a)).findViewById(R.id.header_photo_photo));
		assertEquals(View.VISIBLE, big.getVisibility());
		assertTrue(((ImageView) big).getDrawable() instanceof BitmapDrawable);
		// A down and an up at one point 50 ms apart are a tap on the full-screen picture, which is
		// gone after 1.2 seconds.
		long t = SystemClock.uptimeMillis();
		big.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		big.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		StartApp.idle(Duration.ofMillis(1200));
		assertEquals(View.GONE, big.getVisibility());

		// Swiping right on the first page shows the first-page toast; swiping left moves to page
		// 1, and swiping left again on this last page shows the no-more toast.
		drag(a, 0.2f, 0.3f, 0.9f, 0.3f);
		assertEquals("已是第一张", People.toast());
		drag(a, 0.9f, 0.3f, 0.1f, 0.3f);
		assertEquals(1, a.getCurrentItem());
		drag(a, 0.9f, 0.3f, 0.1f, 0.3f);
		assertEquals("没有更多了", People.toast());

		// The comment is added after the page loaded, so the list stays empty until a pull down
		// from 20% to 80% of the height reloads it and hides the title's progress bar.
		TestBackend.comment(p2, null, "新评论");
		View page = page(a);
		assertEquals(0, comments(page).size());
		drag(a, 0.5f, 0.2f, 0.5f, 0.8f);
		assertEquals(View.GONE, page.findViewById(R.id.view_title_pb).getVisibility());
		assertEquals(Arrays.asList("新评论"), comments(page));
	}

	// ---- helpers ----

	/** Opens the pager the way the lists do: the photos, as a query returns them, under a key. */
	private static ActPhotoPager open(boolean canSlide, int position, MJPhoto... photos) throws Exception {
		// Photos with an id are fetched fresh from TestBackend so they carry current counts; an
		// unsaved photo is passed on as it is.
		List<MJPhoto> list = new ArrayList<MJPhoto>();
		for (MJPhoto p : photos)
			list.add(p.getObjectId() == null ? p : TestBackend.photo(p.getObjectId()));
		// System.nanoTime makes the key unique, so pagers opened in one test do not share a list.
		String key = "test" + System.nanoTime();
		Constant.photoPagerMap.put(key, list);
		return (ActPhotoPager) People.start(new Intent("com.zenralia.photo_pager").putExtra("currentKey", key)
				.putExtra("currentPosition", position).putExtra("canSlide", canSlide));
	}

	/** The view of the page on screen. */
	private static View page(ActPhotoPager a) {
		// The page on screen is the fragment whose user-visible hint is set; other fragments may
		// hold neighbouring pages, and null entries are skipped.
		for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments())
			if (f != null && f.getUserVisibleHint())
				return f.getView();
		throw new AssertionError("no page");
	}

	private static View header(View page) {
		ListView list = (ListView) page.findViewById(R.id.act_photo_lv);
		// Position 0 of the comment list's adapter is the page header with the picture, author,
		// score and actions.
		return list.getAdapter().getView(0, null, list);
	}

	/** The comment texts, top to bottom. */
	private static List<String> comments(View page) {
		ListView list = (ListView) page.findViewById(R.id.act_photo_lv);
		List<String> texts = new ArrayList<String>();
		// Starts at 1 to skip the header row.
		for (int i = 1; i < list.getAdapter().getCount(); i++)
			texts.add(People.text(list.getAdapter().getView(i, null, list), R.id.item_photo_content));
		return texts;
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		// Starts after the list's own headers, so only liker rows are read.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
			names.add(People.text(list.getAdapter().getView(i, null, list), R.id.item_follow_name));
		return names;
	}

	/** A tap, as if the last one was long ago (the double-tap guard reads the wall clock). */
	private static void tap(View v) throws Exception {
		ReflectionHelpers.setStaticField(CommonTool.class, "lastClickTime", 0L);
		// performClick returns true only when a click listener ran, so the check also catches a
		// view with no listener.
		assertTrue(v.performClick());
		StartApp.idle(Duration.ofMillis(300));
	}

	/** A finger moving over the screen from one point to another, given as fractions of its size. */
	private static void drag(Activity a, float x0, float y0, float x1, float y1) throws Exception {
		View v = a.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		int w = v.getWidth(), h = v.getHeight();
		// Twelve events 10 ms apart: a down at the start, ten moves, and an up; f stops at 1, so
		// the last move and the up share the end point.
		for (int i = 0; i <= 11; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			float f = Math.min(i, 10) / 10f;
			// Coordinates are fractions of the decor view: in a 480 by 800 window, 0.2 to 0.9
			// across at 0.3 down runs from (96, 240) to (432, 240).
			a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, (x0 + (x1 - x0) * f) * w, (y0 + (y1 - y0) * f) * h, 0));
		}
		StartApp.idle(Duration.ofMillis(600));
	}

	private static View dialog(Activity a, String tag) {
		// Dialog fragments are added by a pending transaction, which is run first so
		// findFragmentByTag can see them.
		a.getFragmentManager().executePendingTransactions();
		return ((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getView();
	}

	/** Taps the share dialog's item for the given icon. */
	private static void shareItem(Activity a, int icon) throws Exception {
		// The share dialog is found under the AdapterPopular tag; each icon's view tag holds its
		// drawable id, which is compared with the one given.
		GridView grid = (GridView) dialog(a, "AdapterPopular").findViewById(R.id.dialog_share_fill_gv);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View item = grid.getAdapter().getView(i, null, grid).findViewById(R.id.item_share_iv);
			if (Integer.valueOf(icon).equals(item.getTag())) {
				tap(item);
				return;
			}
		}
		throw new AssertionError("no share item " + icon);
	}

	private static <T extends AVObject> List<T> find(Consumer<FindCallback<T>> query) {
		// The callback adds its list to out and idling the backend runs the query, so out.get(0)
		// holds the result, and it throws if the callback never ran.
		final List<List<T>> out = new ArrayList<List<T>>();
		query.accept(new FindCallback<T>() {
			public void done(List<T> list, AVException e) {
				out.add(list);
			}
		});
		TestBackend.idle();
		return out.get(0);
	}
}
