/*
 * Robolectric tests for the profile editor, reached by starting Settings and opening its account
 * row. One test feeds the avatar through both the camera and the gallery; each route must start a
 * crop. After the crop result, the avatar preview must be 96 px wide and the uploaded file must
 * match the crop output byte for byte. Another test opens each field's edit screen and checks that
 * 完成 without changes returns RESULT_CANCELED. It then changes all four fields and checks both the
 * backend user and the rows. The last test edits the nickname from the user's own profile and
 * expects it in that screen's title and in the drawer header.
 */
package com.zenralia.act;

import static com.zenralia.act.People.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenralia.R;
import com.zenralia.TestBackend;
import com.zenralia.entity.MJUser;
import com.zenralia.tools.DateTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.function.Consumer;

/** Editing the profile (ActEditProfile, opened from Settings' account row) and its child screens. */
@RunWith(RobolectricTestRunner.class)
public class ActEditProfileTest {

	private static Activity profile() throws Exception {
		return ActSettingTest.open(People.start(new Intent("com.zenralia.setting")), R.id.act_setting_account_rl);
	}

	/** Taps the avatar row and chooses 拍照 (0) or 从相册选择 (1); returns the intent the app started. */
	private static Intent choose(Activity p, int which) {
		p.findViewById(R.id.act_edit_profile_avatar_rl).performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		// The chosen item must launch for a result; getNextStartedActivityForResult takes that
		// launch off Robolectric's record of started activities.
		shadowOf(d).clickOnItem(which);
		return shadowOf(p).getNextStartedActivityForResult().intent;
	}

	/** The crop app gets the picture and writes the square the person chose; the app previews and uploads it. */
	private static void crop(Activity p, Uri source, String me) throws Exception {
		// The crop must be the next launch for a result after the camera or gallery result, and it
		// must receive that same picture URI as its data.
		IntentForResult crop = shadowOf(p).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(source, crop.intent.getData());
		// Plays the crop app by writing a 120 px green PNG where the crop intent's EXTRA_OUTPUT
		// points, before its result is delivered.
		File out = TestBackend.png(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 120,
				Color.GREEN);
		shadowOf(p).receiveResult(crop.intent, Activity.RESULT_OK, null);
		ImageView avatar = (ImageView) p.findViewById(R.id.act_edit_profile_avatar);
		// The preview must be 96 px wide, not the 120 px the crop wrote.
		assertEquals(96, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
		// Lets the upload callbacks run before the backend user is read.
		TestBackend.idle();
		String url = People.user(me).getAvatar().getUrl();
		// The saved avatar's URL is read as a local file path and must hold exactly the crop's
		// bytes.
		assertArrayEquals(Files.readAllBytes(out.toPath()), Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath()));
	}

	/** The phone's media provider, as far as a camera intent needs it: the scan keeps the file:// address. */
	public static class Media extends ContentProvider {
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	@Test
	public void theAvatarComesFromTheCameraOrTheGalleryThroughTheCropAndIsUploaded() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's SD card
		// Registers Media under MediaStore's authority so calls to the media provider reach it.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		String me = TestBackend.register(ActSettingTest.PHONE, "123456", "小美").getObjectId();
		Activity p = profile();

		Intent camera = choose(p, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Plays the camera by writing a 400 px red PNG at the EXTRA_OUTPUT URI the app supplied,
		// then returns RESULT_OK with no data intent.
		TestBackend.png(new File(shot.getPath()), 400, Color.RED);
		shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
		// The crop must take the camera file itself as its source.
		crop(p, shot, me);

		Intent gallery = choose(p, 1);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		assertEquals("image/*", gallery.getType());
		Uri picked = Uri.fromFile(TestBackend.png(File.createTempFile("gallery", ".png"), 300, Color.BLUE));
		shadowOf(p).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		crop(p, picked, me);
	}

	/** Taps the row, lets change act on the screen it starts, taps 完成 and hands the result back. */
	private static int edit(Activity p, int row, Consumer<Activity> change) throws Exception {
		p.findViewById(row).performClick();
		IntentForResult started = shadowOf(p).getNextStartedActivityForResult();
		// The child is started from a copy of the requested intent, and its result is later fed
		// back to the profile by hand.
		Activity child = People.start(new Intent(started.intent));
		if (change != null)
			change.accept(child);
		child.findViewById(R.id.view_title_right_tv).performClick();
		// 完成 must finish the child whether or not anything changed.
		assertTrue(child.isFinishing());
		// Pending backend callbacks are delivered before the result code is read.
		TestBackend.idle();
		int code = shadowOf(child).getResultCode();
		// Delivering the child's code and intent to the profile is what the final row assertions
		// depend on.
		shadowOf(p).receiveResult(started.intent, code, shadowOf(child).getResultIntent());
		return code;
	}

	/**
	 * Calendar year in the default time zone, used to check the date picker's bounds.
	 */
	private static int year(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return c.get(Calendar.YEAR);
	}

	@Test
	public void eachFieldIsSavedOnlyWhenChangedAndShownBack() throws Exception {
		String me = TestBackend.register(ActSettingTest.PHONE, "123456", "小美").getObjectId();
		People.editProfile("爱拍照", 20);
		Activity p = profile();
		assertEquals("小美", text(p, R.id.act_edit_profile_name));
		assertEquals("女", text(p, R.id.act_edit_profile_sex));
		assertEquals("爱拍照", text(p, R.id.act_edit_profile_mind));

		// 完成 with nothing changed saves nothing and returns nothing
		int[] rows = { R.id.act_edit_profile_name_rl, R.id.act_edit_profile_sex_rl, R.id.act_edit_profile_birth_rl,
				R.id.act_edit_profile_introduce_rl };
		for (int row : rows)
			assertEquals(Activity.RESULT_CANCELED, edit(p, row, null));

		assertEquals(Activity.RESULT_OK, edit(p, rows[0], c -> ((EditText) c.findViewById(R.id.act_edit_name_et)).setText("小美美")));
		assertEquals(Activity.RESULT_OK, edit(p, rows[1], c -> c.findViewById(R.id.act_edit_sex_male).performClick()));
		assertEquals(Activity.RESULT_OK, edit(p, rows[2], c -> {
			c.findViewById(R.id.act_edit_birth_tv).performClick();
			DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
			// The picker must be bounded to the years 1935 through 2011.
			assertEquals(1935, year(d.getDatePicker().getMinDate()));
			assertEquals(2011, year(d.getDatePicker().getMaxDate()));
			// DatePickerDialog months are zero-based, so 4 is May, matching 1990-05-20 below.
			d.updateDate(1990, 4, 20);
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Delivers the callbacks that follow the positive button before 完成 is tapped.
			TestBackend.idle();
		}));
		assertEquals(Activity.RESULT_OK, edit(p, rows[3], c -> ((EditText) c.findViewById(R.id.act_edit_introduce_et)).setText("喜欢旅行")));

		// Reads the stored user back, so each field is checked in the backend as well as on
		// screen.
		MJUser saved = People.user(me);
		assertEquals("小美美", saved.getNickname());
		// Choosing male must replace the FEMALE sex set at registration, and the row must then
		// show 男.
		assertEquals(MJUser.MALE, saved.getSex());
		assertEquals("1990-05-20", DateTool.formatBirth(saved.getBirth()));
		assertEquals("喜欢旅行", saved.getMind());
		assertEquals("小美美", text(p, R.id.act_edit_profile_name));
		assertEquals("男", text(p, R.id.act_edit_profile_sex));
		assertEquals("1990-05-20", text(p, R.id.act_edit_profile_birth));
		assertEquals("喜欢旅行", text(p, R.id.act_edit_profile_mind));
	}

	@Test
	public void aNicknameEditedFromMyProfileShowsThereAndInTheDrawer() throws Exception {
		TestBackend.register(ActSettingTest.PHONE, "123456", "小美");
		People.editProfile("爱拍照", 20);
		ActMain main = Tabs.open();
		View header = ActRegisterTest.header(main);
		Tabs.tap(header); // my avatar atop the drawer opens my profile
		IntentForResult toProfile = shadowOf(main).getNextStartedActivityForResult();
		// Main is paused while the profile is in front and resumed only after the profile's result
		// has come back.
		Tabs.app.pause();
		Activity profile = People.start(new Intent(toProfile.intent));
		Activity ep = ActSettingTest.open(profile, R.id.header_userinfo_edit);
		edit(ep, R.id.act_edit_profile_name_rl, c -> ((EditText) c.findViewById(R.id.act_edit_name_et)).setText("小美美"));

		ep.findViewById(R.id.view_title_back).performClick();
		// Hands the edit screen's result code to the profile, whose title must then show the new
		// nickname.
		shadowOf(profile).receiveResult(new Intent("com.zenralia.edit_profile"), shadowOf(ep).getResultCode(), null);
		assertEquals("小美美", text(profile, R.id.view_title_ll_tv));
		profile.findViewById(R.id.view_title_back).performClick();
		// The profile's result reaches main under the intent main started it with; after resume,
		// the drawer header must show the new nickname.
		shadowOf(main).receiveResult(toProfile.intent, shadowOf(profile).getResultCode(), null);
		Tabs.app.resume();
		assertEquals("小美美", text(header, R.id.drawer_header_name));
	}
}
