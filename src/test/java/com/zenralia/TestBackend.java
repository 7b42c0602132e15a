package com.zenralia;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVMobilePhoneVerifyCallback;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.SignUpCallback;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.SysConfigTool;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/** Test data made through the app's own ProtocolManager, on the in-process LeanCloud stand-in. */
public class TestBackend {

	/** Delivers every pending main-looper callback. */
	public static void idle() {
		ShadowLooper.idleMainLooper();
	}

	/** The last SMS code the backend sent to the phone (it writes them to the log). */
	public static String smsCode(String phone) {
		String prefix = "SMS code for " + phone + ": ";
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AVOSCloud");
		for (int i = logs.size() - 1; i >= 0; i--)
			if (logs.get(i).msg.startsWith(prefix))
				return logs.get(i).msg.substring(prefix.length());
		return null;
	}

	private static void check(AVException[] e) {
		if (e[0] != null)
			throw new AssertionError(e[0].getCode() + " " + e[0].getMessage(), e[0]);
	}

	/** Signs up with an SMS code; the new user is the current user. */
	public static MJUser register(String phone, String password, String nickname) {
		final AVException[] e = new AVException[1];
		ProtocolManager.sendVerifyCodeRegister(phone, new RequestMobileCodeCallback() {
			public void done(AVException ex) {
				e[0] = ex;
			}
		});
		idle();
		check(e);
		ProtocolManager.verifyCodeRegister(smsCode(phone), phone, new AVMobilePhoneVerifyCallback() {
			public void done(AVException ex) {
				e[0] = ex;
			}
		});
		idle();
		check(e);
		ProtocolManager.register(nickname, phone, password, MJUser.FEMALE, "", null, new Date(), new SignUpCallback() {
			public void done(AVException ex) {
				e[0] = ex;
			}
		});
		idle();
		check(e);
		return MJUser.getCurrentUser(MJUser.class);
	}

	public static MJUser login(String phone, String password) {
		final AVException[] e = new AVException[1];
		ProtocolManager.login(phone, password, new LogInCallback<MJUser>() {
			public void done(MJUser user, AVException ex) {
				e[0] = ex;
			}
		});
		idle();
		check(e);
		return MJUser.getCurrentUser(MJUser.class);
	}

	public static void logout() {
		ProtocolManager.logout(null);
		idle();
	}

	/** Deletes the photo as its owner's menu does (the photo's stat becomes 1). */
	public static void delete(MJPhoto photo) {
		final AVException[] e = new AVException[1];
		ProtocolManager.deletePhoto(photo, new SaveCallback() {
			public void done(AVException ex) {
				e[0] = ex;
			}
		});
		idle();
		check(e);
	}

	/** The photo as the backend holds it now. */
	public static MJPhoto photo(String id) {
		final MJPhoto[] out = new MJPhoto[1];
		ProtocolManager.photo(id, new GetCallback<MJPhoto>() {
			public void done(MJPhoto p, AVException e) {
				out[0] = p;
			}
		});
		idle();
		return out[0];
	}

	/** A square PNG in one colour, written to file; returns the file. */
	public static File png(File file, int side, int color) throws IOException {
		Bitmap b = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The current user comments on the photo, or replies to replyTo under it. */
	public static void comment(MJPhoto photo, MJUser replyTo, String text) {
		final AVException[] e = new AVException[1];
		ProtocolManager.comment(ProtocolManager.createComment(photo.getObjectId(), replyTo, text),
				photo.getUser().getObjectId(), new SaveCallback() {
					public void done(AVException ex) {
						e[0] = ex;
					}
				});
		idle();
		check(e);
	}

	/** The current user posts a small PNG at the point, as the popular tab does; returns the saved photo. */
	public static MJPhoto post(double lat, double lng, String content) {
		final AVException[] e = new AVException[1];
		SaveCallback saved = new SaveCallback() {
			public void done(AVException ex) {
				e[0] = ex;
			}
		};
		try {
			File png = png(File.createTempFile("post", ".png"), 8, Color.rgb(200, 80, 80));
			AVFile file = AVFile.withFile("image.jpg", png);
			ProtocolManager.uploadFile(file, saved, null);
			idle();
			check(e);
			MJPhoto photo = new MJPhoto();
			photo.setPicture(file);
			photo.setContent(content);
			photo.setUser(MJUser.getCurrentUser(MJUser.class));
			photo.setScale(1);
			photo.setRectScaleX1(0);
			photo.setRectScaleY1(0);
			photo.setRectScaleX2(1);
			photo.setRectScaleY2(1);
			photo.setArea(SysConfigTool.getArea());
			photo.setLocation(new AVGeoPoint(lat, lng));
			ProtocolManager.compose(photo, saved);
			idle();
			check(e);
			ProtocolManager.updateScore(photo.getObjectId(), null);
			idle();
			return photo;
		} catch (IOException x) {
			throw new AssertionError(x);
		}
	}
}
