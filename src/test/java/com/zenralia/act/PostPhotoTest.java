/*
 * Walks the photo-posting flow end to end under Robolectric. Each next screen is built from the
 * intent the previous one recorded, and its result is handed back with ActRegisterTest.back, so
 * the app's own start and result paths are used. setUp gives every test mounted external storage,
 * a media store with two pictures of known size, and two installed share packages. The helpers at
 * the end chain the steps: tapPost reaches the chooser, and postFromGrid, post and caption carry a
 * picture through crop and caption. The checks cover the Photo rows, the user's counter, the
 * upload header and the share intent. By default the location is the launch fix; openWithoutFix
 * and fixArrives start with no fix and later supply one in Shanghai.
 */
package com.zenralia.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zenralia.R;
import com.zenralia.StartApp;
import com.zenralia.TestBackend;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.host.HostMediaStore;
import com.zenralia.tools.CommonTool;
import com.zenralia.view.DialogLogin;
import com.zenralia.view.DialogShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Posting a photo from the Popular tab: DialogPost, ActPhotoChoose (grid, camera, all pictures),
 * ActPhotoCrop, ActPhotoSend, the upload header, the new Photo row and DialogShare. Each next screen
 * is started from the intent the previous one started, as the manifest resolves it, and its result is
 * handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class PostPhotoTest {

	/**
	 * The phone number every test registers Amy with.
	 */
	private static final String AMY = "13900000001";
	/**
	 * Content uris of the two setUp pictures. newer is the one the grid lists first.
	 */
	private Uri older, newer;

	@Before
	public void setUp() throws Exception {
		// The double-tap guard's last tap time is static and survives between tests, so it is
		// cleared or the first tap here could be ignored.
		ReflectionHelpers.setStaticField(CommonTool.class, "lastClickTime", 0L);
		// The chooser reads pictures from external storage, which must report as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HostMediaStore.install();
		File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		// a.jpg is 800x600 and b.jpg is 600x900. These sizes give the scales asserted below,
		// 800/600 = 4/3 and 600/900 = 2/3.
		older = HostMediaStore.add(RuntimeEnvironment.getApplication(), new File(dcim, "a.jpg"), 800, 600, 100);
		newer = HostMediaStore.add(RuntimeEnvironment.getApplication(), new File(dcim, "b.jpg"), 600, 900, 200);
		// Each package is installed so the share dialog offers its targets.
		for (String pkg : new String[] { "com.tencent.mm", "com.sina.weibo" }) {
			PackageInfo p = new PackageInfo();
			p.packageName = pkg;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
		}
	}

	@Test
	public void aPictureFromTheGridIsCroppedCaptionedUploadedAndSharedToAnInstalledApp() throws Exception {
		MJUser amy = TestBackend.register(AMY, "secret", "Amy");
		ActMain main = Tabs.open();
		ActPhotoChoose choose = tapPost(main);
		// The camera cell's tag is 0, and each picture cell's tag is its media id.
		assertEquals(0, cell(choose, R.id.iv0).getTag()); // the camera cell, then the newest pictures
		assertEquals(id(newer), cell(choose, R.id.iv1).getTag());
		assertEquals(id(older), cell(choose, R.id.iv2).getTag());
		// Picks the older, 800x600 picture.
		cell(choose, R.id.iv2).performClick();
		ActPhotoCrop crop = (ActPhotoCrop) next(choose);
		View square = crop.findViewById(R.id.act_photo_crop_image);
		// A square as tall as the picture, 600, is dragged to the left edge of an 800-wide
		// picture. The kept span is therefore 0 to 600/800 = 0.75 of the width, as asserted for X1
		// and X2.
		Tabs.drag(square, -square.getWidth(), 0); // the square (the picture's height) to its left edge
		File cropped = caption(crop, "海边的日落");
		// Read now so the uploaded file can be compared with these bytes later.
		byte[] croppedBytes = Files.readAllBytes(cropped.toPath());
		// Results go back in the order the screens were started: crop to chooser, then chooser to
		// main.
		ActRegisterTest.back(crop, choose);
		ActRegisterTest.back(choose, main);

		ListView list = Tabs.list(main, R.id.fra_popular_ptr);
		// The list's own header plus the upload header makes two. Steps one task at a time so the
		// animating header is seen.
		stepUntil(() -> list.getHeaderViewsCount() == 2); // the upload header shows as it animates in
		View header = list.getAdapter().getView(1, null, list);
		assertEquals("发布中", People.text(header, R.id.header_popular_tv));
		assertEquals(100, ((ProgressBar) header.findViewById(R.id.header_popular_pb)).getProgress());
		assertNotNull(((ImageView) header.findViewById(R.id.header_popular_iv)).getDrawable());
		// Lets the upload finish, after which the header closes.
		TestBackend.idle();
		assertEquals(1, list.getHeaderViewsCount()); // the upload header has closed

		MJPhoto photo = photos().get(0);
		assertEquals("海边的日落", photo.getContent());
		// The backend stores the file locally, so the path of its URL can be read and compared
		// byte for byte with the crop.
		assertArrayEquals(croppedBytes, Files.readAllBytes(new File(Uri.parse(photo.getPicture().getUrl()).getPath()).toPath()));
		assertEquals(0, photo.getRectScaleX1(), 0.01);
		assertEquals(0.75, photo.getRectScaleX2(), 0.01);
		assertEquals(4 / 3.0, photo.getScale(), 0.01);
		// The photo carries the location the app had at launch.
		assertEquals(39.9087, photo.getLocation().getLatitude(), 1e-6);
		assertEquals(116.3975, photo.getLocation().getLongitude(), 1e-6);
		// Posting raised the user's photo counter to 1.
		assertEquals(1, People.user(amy.getObjectId()).getPhotos());

		GridView targets = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_gv);
		assertTrue(main.getFragmentManager().findFragmentByTag("") instanceof DialogShare);
		assertEquals(3, targets.getAdapter().getCount()); // WeChat moments and friends, Weibo; no QQ
		// Tapping the first target sends an ACTION_SEND intent to its package, with the cropped
		// picture as the stream and a fixed text.
		targets.getAdapter().getView(0, null, targets).findViewById(R.id.item_share_iv).performClick();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.tencent.mm", share.getComponent().getPackageName());
		assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
		assertEquals("魔镜问我颜值几分？求给 5 颗心", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aPictureFromTheCameraAndOneFromAllPicturesArePostedToo() throws Exception {
		MJUser amy = TestBackend.register(AMY, "secret", "Amy");
		ActMain main = Tabs.open();
		ActPhotoChoose choose = tapPost(main);
		cell(choose, R.id.iv0).performClick();
		// The camera is started for a result with an output uri, and the picture is expected at
		// that path.
		Intent camera = shadowOf(choose).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A 1200x900 picture, so the scale asserted below is 1200/900 = 4/3.
		HostMediaStore.picture(new File(out.getPath()), 1200, 900, 0xFF3366CC); // the camera app takes it
		shadowOf(choose).receiveResult(camera, Activity.RESULT_OK, new Intent());
		post(main, choose, "自拍");

		// The first post tapped moments ago, so the guard is cleared before tapping again.
		ReflectionHelpers.setStaticField(CommonTool.class, "lastClickTime", 0L);
		choose = tapPost(main);
		choose.findViewById(R.id.btnAllPics).performClick();
		Intent pick = shadowOf(choose).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The gallery returns newer, which is 600x900, so the scale is 2/3.
		shadowOf(choose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(newer)); // the gallery's answer
		post(main, choose, "窗外");

		List<MJPhoto> photos = photos();
		assertEquals(2, photos.size());
		assertEquals("自拍", photos.get(0).getContent());
		assertEquals(4 / 3.0, photos.get(0).getScale(), 0.01);
		assertEquals("窗外", photos.get(1).getContent());
		assertEquals(2 / 3.0, photos.get(1).getScale(), 0.01);
		assertEquals(2, People.user(amy.getObjectId()).getPhotos());
	}

	@Test
	public void aGuestTappingPostIsAskedToLogIn() throws Exception {
		// No one is registered, so the tap comes from a guest.
		ActMain main = Tabs.open();
		main.findViewById(R.id.fra_popular_posthoto).performClick();
		TestBackend.idle();
		assertTrue(main.getFragmentManager().findFragmentByTag("") instanceof DialogLogin);
		// No chooser was started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void withoutALocationThePostFailsCloseDropsItAndRetryPostsItOnceAFixArrives() throws Exception {
		TestBackend.register(AMY, "secret", "Amy");
		// Location is on, but no fix has arrived yet.
		ActMain main = openWithoutFix();
		ListView list = Tabs.list(main, R.id.fra_popular_ptr);
		postFromGrid(main, "第一张");
		// Posting without a fix fails, shows the location toast and leaves the header with its
		// retry button.
		assertEquals("获取位置信息失败！", People.toast());
		View header = list.getAdapter().getView(1, null, list);
		assertEquals("发布失败", People.text(header, R.id.header_popular_tv));
		assertEquals(View.VISIBLE, header.findViewById(R.id.header_popular_retry).getVisibility());
		// Closing the failed header removes it. The 400 ms idle lets it leave, so only the list's
		// own header is left.
		header.findViewById(R.id.header_popular_close).performClick();
		StartApp.idle(Duration.ofMillis(400));
		assertEquals(1, list.getHeaderViewsCount());

		postFromGrid(main, "第二张");
		// While the second post waits, another tap on post is refused with a toast.
		main.findViewById(R.id.fra_popular_posthoto).performClick(); // a second post while this one waits
		assertEquals("你有图片正在上传", People.toast());
		fixArrives(main);
		// After the fix, retry uploads only the pending second post, because the first was closed.
		// Its latitude is the Shanghai fix's.
		list.getAdapter().getView(1, null, list).findViewById(R.id.header_popular_retry).performClick();
		StartApp.idle(Duration.ofMillis(500));
		assertEquals(1, list.getHeaderViewsCount());
		List<MJPhoto> photos = photos();
		assertEquals(1, photos.size());
		assertEquals("第二张", photos.get(0).getContent());
		assertEquals(31.2304, photos.get(0).getLocation().getLatitude(), 1e-6);
	}

	@Test
	public void aFailedUploadRetriedLeavesNoUploadHeaderAndPostCanBeTappedAgain() throws Exception {
		TestBackend.register(AMY, "secret", "Amy");
		ActMain main = Tabs.open();
		ListView list = Tabs.list(main, R.id.fra_popular_ptr);
		File storage = new File(main.getFilesDir(), "avoscloud");
		assertTrue(storage.createNewFile()); // a plain file where the backend keeps files: the upload fails
		postFromGrid(main, "重来");
		assertEquals(2, list.getHeaderViewsCount());
		View header = list.getAdapter().getView(1, null, list);
		assertEquals("发布失败", People.text(header, R.id.header_popular_tv));
		// With the plain file gone, the retry can store the upload.
		assertTrue(storage.delete());
		header.findViewById(R.id.header_popular_retry).performClick();
		StartApp.idle(Duration.ofMillis(500));
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals("重来", photos().get(0).getContent());
		// tapPost reaching the chooser again shows the failed upload no longer blocks new posts.
		ReflectionHelpers.setStaticField(CommonTool.class, "lastClickTime", 0L);
		tapPost(main);
	}

	@Test
	public void theListThatLoadsUnderAFailedUploadScrolls() throws Exception {
		TestBackend.register(AMY, "secret", "Amy");
		// Six photos at the Shanghai position, so they load once that fix arrives.
		for (int i = 0; i < 6; i++)
			TestBackend.post(31.2304, 121.4737, "外滩");
		ActMain main = openWithoutFix();
		postFromGrid(main, "等位置"); // fails without a location; its header stays on top
		fixArrives(main);
		ListView list = Tabs.list(main, R.id.fra_popular_ptr);
		assertEquals(6, People.rows(list).getCount());
		Tabs.drag(list, 0, -list.getHeight() / 4f); // no photo row has set the scroll label yet
		assertEquals(2, list.getHeaderViewsCount());
	}

	@Test
	public void backingOutOfTheCaptionOrTheCropLeavesTheEarlierScreenOpen() throws Exception {
		TestBackend.register(AMY, "secret", "Amy");
		ActMain main = Tabs.open();
		ActPhotoChoose choose = tapPost(main);
		cell(choose, R.id.iv1).performClick();
		ActPhotoCrop crop = (ActPhotoCrop) next(choose);
		// Next is tapped without dragging, so the crop keeps its starting square.
		crop.findViewById(R.id.act_photo_crop_next).performClick();
		Activity send = next(crop);
		assertEquals("发布照片", People.text(send, R.id.view_title_ll_tv));
		assertEquals("写点什么描述这张照片吧…", ((EditText) send.findViewById(R.id.photo_send_content)).getHint().toString());
		// Back from the caption screen hands its result to crop, which must stay open; the same
		// holds for crop and the chooser.
		send.findViewById(R.id.view_title_back).performClick();
		ActRegisterTest.back(send, crop);
		assertFalse(crop.isFinishing());
		crop.findViewById(R.id.view_title_back).performClick();
		ActRegisterTest.back(crop, choose);
		assertFalse(choose.isFinishing());
		// Backing out uploaded nothing.
		assertTrue(photos().isEmpty());
	}

	/** The media store, keeping the cursors of its lookups by id. */
	public static class Lookups extends HostMediaStore {
		/**
		 * Static because Robolectric creates the provider instance. Cleared by the test that
		 * installs it.
		 */
		static final List<Cursor> byId = new ArrayList<Cursor>();

		/**
		 * Passes every query through and records only cursors whose selection starts with "_id=",
		 * that is, lookups of a single picture.
		 */
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			Cursor c = super.query(uri, p, s, a, o);
			if (s != null && s.startsWith(MediaStore.Images.Media._ID + "="))
				byId.add(c);
			return c;
		}
	}

	@Test
	public void theLookupOfATappedPictureIsClosed() throws Exception {
		Lookups.byId.clear();
		// Installs Lookups as the "media" provider, replacing the one setUp installed.
		Robolectric.setupContentProvider(Lookups.class, "media");
		HostMediaStore.add(RuntimeEnvironment.getApplication(), File.createTempFile("pic", ".jpg"), 800, 600, 300);
		TestBackend.register(AMY, "secret", "Amy");
		ActPhotoChoose choose = tapPost(Tabs.open());
		cell(choose, R.id.iv1).performClick();
		next(choose);
		// Tapping one cell made exactly one lookup by id.
		assertEquals(1, Lookups.byId.size());
		// The cursor may close only after the crop screen has started, so this polls.
		People.until(() -> Lookups.byId.get(0).isClosed());
	}

	@Test
	public void theCameraPictureReachesTheCropAfterTheChooserWasRecreated() throws Exception {
		// The chooser is built alone, without ActMain, so no login is needed.
		ActivityController<ActPhotoChoose> c = Robolectric.buildActivity(ActPhotoChoose.class).setup();
		cell(c.get(), R.id.iv0).performClick();
		Intent camera = shadowOf(c.get()).getNextStartedActivityForResult().intent;
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		HostMediaStore.picture(new File(out.getPath()), 1200, 900, 0xFF3366CC);
		c.recreate(); // the system ended the chooser while the camera app was open
		// The result reaches the recreated instance, which must still know the camera's output
		// file. The crop intent's "photo" extra has to be that file.
		shadowOf(c.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
		Intent crop = shadowOf(c.get()).getNextStartedActivityForResult().intent;
		assertEquals(new File(out.getPath()), crop.getSerializableExtra("photo"));
	}

	@Test
	public void inMessageModeAPictureWithoutAPathGivesAToast() throws Exception {
		// The chooser is started through its action, with msgsend set.
		Activity choose = People.start(new Intent("com.zenralia.photo_choose").putExtra("msgsend", true));
		choose.findViewById(R.id.btnAllPics).performClick();
		Intent pick = shadowOf(choose).getNextStartedActivityForResult().intent;
		Uri gone = Uri.parse("content://media/external/images/media/99"); // no longer in the store
		shadowOf(choose).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(gone));
		assertEquals("获取照片失败", People.toast());
	}

	@Test
	public void aThirdPictureShowsInTheGridsSecondRow() throws Exception {
		Uri oldest = HostMediaStore.add(RuntimeEnvironment.getApplication(), File.createTempFile("old", ".jpg"), 800, 600, 50);
		TestBackend.register(AMY, "secret", "Amy");
		ListView grid = (ListView) tapPost(Tabs.open()).findViewById(R.id.ivLV);
		assertEquals(2, grid.getCount()); // the camera and the two newest, then the oldest
		// The second row's first cell holds the oldest picture's id.
		assertEquals(id(oldest), grid.getChildAt(1).findViewById(R.id.iv0).getTag());
	}

	// ---- the flow, as a person goes through it

	/** Launches the app with location on but no fix on the device yet, and waits past the cover. */
	/** The device gets its first fix, in Shanghai. */
	private static void fixArrives(ActMain main) {
		// A network-provider fix in Shanghai, stamped with the current time.
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		fix.setTime(System.currentTimeMillis());
		// Delivered through the shadowed LocationManager. The idle lets the tab react before the
		// test continues.
		shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(fix);
		TestBackend.idle();
	}

	private static ActMain openWithoutFix() throws Exception {
		// Enables location and both providers but sets no last known location, so the app has to
		// wait for a fix.
		LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		shadowOf(lm).setLocationEnabled(true);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Builds ActMain from the launcher intent directly instead of through Tabs.open.
		ActMain main = Robolectric.buildActivity(ActMain.class, launch).setup().get();
		StartApp.idle(Duration.ofMillis(2500));
		return main;
	}

	/** The post button, then "yes" in DialogPost: the photo chooser ActMain started. */
	private ActPhotoChoose tapPost(ActMain main) throws Exception {
		main.findViewById(R.id.fra_popular_posthoto).performClick();
		// Lets pending work run so DialogPost is the latest dialog when it is read.
		TestBackend.idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_post_yes).performClick();
		return (ActPhotoChoose) next(main);
	}

	/** From the grid's first picture to the result handed to ActMain. */
	private void postFromGrid(ActMain main, String caption) throws Exception {
		// Called more than once per test, so each call clears the tap guard first.
		ReflectionHelpers.setStaticField(CommonTool.class, "lastClickTime", 0L);
		ActPhotoChoose choose = tapPost(main);
		// The first picture cell, which holds the newest picture.
		cell(choose, R.id.iv1).performClick();
		post(main, choose, caption);
	}

	/** The crop screen the chooser started, the caption, and the results handed back to ActMain. */
	private void post(ActMain main, ActPhotoChoose choose, String caption) throws Exception {
		ActPhotoCrop crop = (ActPhotoCrop) next(choose);
		caption(crop, caption);
		ActRegisterTest.back(crop, choose);
		ActRegisterTest.back(choose, main);
		// Gives the upload time to start after ActMain receives the result.
		StartApp.idle(Duration.ofMillis(500));
	}

	/** Next on the crop screen, the caption typed and posted; returns the cropped picture sent. */
	private File caption(ActPhotoCrop crop, String caption) throws Exception {
		// The path of the crop screen's working copy.
		File cropped = new File(crop.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "zenralia.jpg");
		// Polls up to 2 s, 200 times 10 ms, until the crop screen's image field points at this
		// copy, because next needs the saved picture.
		for (int i = 0; i < 200 && !cropped.equals(ReflectionHelpers.getField(crop, "image")); i++)
			Thread.sleep(10); // the crop screen saves its copy on a thread of its own
		crop.findViewById(R.id.act_photo_crop_next).performClick();
		Activity send = next(crop);
		assertNotNull(((ImageView) send.findViewById(R.id.photo_post_image)).getDrawable());
		((EditText) send.findViewById(R.id.photo_send_content)).setText(caption);
		// The title's right text acts as the send button.
		send.findViewById(R.id.view_title_right_tv).performClick();
		ActRegisterTest.back(send, crop);
		return cropped;
	}

	/** The screen the activity started for a result (waiting for a start from a worker thread). */
	private static Activity next(Activity from) throws Exception {
		// Some screens start the next one from a worker thread, so this waits up to 2 s for the
		// start to be recorded before taking it.
		for (int i = 0; i < 200 && shadowOf(from).peekNextStartedActivityForResult() == null; i++)
			Thread.sleep(10);
		return ActRegisterTest.next(from);
	}

	/** A cell of the chooser's first row: iv0 the camera, then the newest pictures. */
	private static View cell(ActPhotoChoose choose, int id) {
		// The grid is a ListView of rows, and child 0 is its first row.
		return ((ListView) choose.findViewById(R.id.ivLV)).getChildAt(0).findViewById(id);
	}

	/** Runs the main looper one task at a time (animation frames included) until the condition holds. */
	private static void stepUntil(BooleanSupplier condition) {
		// Runs at most 100 tasks, one at a time, so a state that shows only mid-animation is not
		// skipped over.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(condition.getAsBoolean());
	}

	private static String id(Uri row) {
		// The media id, which matches the tags of the chooser cells.
		return row.getLastPathSegment();
	}

	private static List<MJPhoto> photos() {
		// The Photo rows as the backend holds them.
		return Tabs.rows("Photo");
	}
}
