// Stand-in for LeanCloud (its Android SDK and service are not to be had here); see the class comment.
package com.avos.avoscloud;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for LeanCloud's AVUser (the LeanCloud SDK is not served): a row of _User, sign-up and log-in by
 * phone and password against the in-process {@link Store}, the one cached current user, SMS password reset,
 * and following, which writes the _Followee and _Follower rows.
 */
public class AVUser extends AVObject {
	static AVUser current;

	public AVUser() {
		if (getClass() != AVUser.class)
			Store.userClass = getClass();
	}

	@SuppressWarnings("unchecked")
	public static <T extends AVUser> T getCurrentUser() {
		return (T) current;
	}

	public static <T extends AVUser> T getCurrentUser(Class<T> clazz) {
		current = Store.as(current, clazz);
		return clazz.cast(current);
	}

	/** Replaces the cached current user; the SDK also keeps it on disk when save is set, this store lives as long as the process. */
	public static void changeCurrentUser(AVUser user, boolean save) {
		current = user;
	}

	public static void logOut() {
		current = null;
	}

	public static <T extends AVUser> AVQuery<T> getUserQuery(Class<T> clazz) {
		Store.userClass = clazz;
		return new AVQuery<T>("_User");
	}

	public void setUsername(String username) {
		put("username", username);
	}

	public void setPassword(String password) {
		put("password", password);
	}

	public void setMobilePhoneNumber(String phone) {
		put("mobilePhoneNumber", phone);
	}

	public String getMobilePhoneNumber() {
		return getString("mobilePhoneNumber");
	}

	private static Map<String, Object> byPhone(String phone) {
		List<Map<String, Object>> rows = new AVQuery<AVUser>("_User").whereEqualTo("mobilePhoneNumber", phone).rows();
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Adds this user (username and password needed, username and phone unique) and makes it the current user. */
	public void signUpInBackground(SignUpCallback callback) {
		AVException e = null;
		synchronized (Store.class) {
			String name = getString("username"), phone = getMobilePhoneNumber();
			if (name == null || name.isEmpty())
				e = new AVException(200, "Username is missing or empty");
			else if (getString("password") == null || getString("password").isEmpty())
				e = new AVException(201, "Password is missing or empty");
			else if (!new AVQuery<AVUser>("_User").whereEqualTo("username", name).rows().isEmpty())
				e = new AVException(202, "Username has already been taken");
			else if (phone != null && byPhone(phone) != null)
				e = new AVException(214, "Mobile phone number has already been taken");
			else
				e = Store.save(this);
		}
		if (e == null)
			current = this;
		Store.answer(callback, null, e);
	}

	public static <T extends AVUser> void loginByMobilePhoneNumberInBackground(String phone, String password,
			LogInCallback<T> callback, Class<T> clazz) {
		Store.userClass = clazz;
		T user = null;
		AVException e = null;
		synchronized (Store.class) {
			Map<String, Object> row = byPhone(phone);
			if (row == null)
				e = new AVException(211, "Could not find user");
			else if (!Store.hash(password).equals(row.get("password")))
				e = new AVException(210, "The username and password mismatch");
			else
				current = user = clazz.cast(Store.toObject("_User", row, null));
		}
		Store.answer(callback, user, e);
	}

	public void updatePasswordInBackground(String oldPassword, String newPassword, UpdatePasswordCallback callback) {
		AVException e = null;
		synchronized (Store.class) {
			Map<String, Object> row = Store.row("_User", getObjectId());
			if (row == null)
				e = new AVException(211, "Could not find user");
			else if (!Store.hash(oldPassword).equals(row.get("password")))
				e = new AVException(210, "Old password is wrong");
			else
				row.put("password", Store.hash(newPassword));
		}
		Store.answer(callback, null, e);
	}

	public static void requestPasswordResetBySmsCodeInBackground(String phone, RequestMobileCodeCallback callback) {
		AVException e = null;
		synchronized (Store.class) {
			if (byPhone(phone) == null)
				e = new AVException(213, "Could not find user with this mobile phone number");
			else
				Store.newSmsCode(phone);
		}
		Store.answer(callback, null, e);
	}

	/** The code alone names the account: it is the code last sent to its phone. Uses the code up; null if none. */
	private static Map<String, Object> bySmsCode(String code) {
		for (Map.Entry<String, String> c : Store.smsCodes.entrySet()) {
			Map<String, Object> row = byPhone(c.getKey());
			if (c.getValue().equals(code) && row != null) {
				Store.smsCodes.remove(c.getKey());
				return row;
			}
		}
		return null;
	}

	public static void resetPasswordBySmsCodeInBackground(String smsCode, String newPassword,
			UpdatePasswordCallback callback) {
		AVException e = null;
		synchronized (Store.class) {
			Map<String, Object> row = bySmsCode(smsCode);
			if (row == null)
				e = new AVException(603, "Invalid SMS code");
			else
				row.put("password", Store.hash(newPassword));
		}
		Store.answer(callback, null, e);
	}

	public static void verifyMobilePhoneInBackground(String code, AVMobilePhoneVerifyCallback callback) {
		AVException e = null;
		synchronized (Store.class) {
			Map<String, Object> row = bySmsCode(code);
			if (row == null)
				e = new AVException(603, "Invalid SMS code");
			else
				row.put("mobilePhoneVerified", true);
		}
		Store.answer(callback, null, e);
	}

	/** This user follows the given one: _Followee{user: this, followee} and _Follower{user, follower: this}. */
	public void followInBackground(String userObjectId, FollowCallback<AVObject> callback) {
		AVObject followee = null;
		AVException e = null;
		synchronized (Store.class) {
			Store.Pointer me = new Store.Pointer("_User", getObjectId()), target = new Store.Pointer("_User", userObjectId);
			if (Store.row(me) == null || Store.row(target) == null) {
				e = new AVException(211, "Could not find user");
			} else {
				List<Map<String, Object>> rows = new AVQuery<AVObject>("_Followee").whereEqualTo("user", this)
						.whereEqualTo("followee", AVObject.createWithoutData("_User", userObjectId)).rows();
				Map<String, Object> row = rows.isEmpty() ? null : rows.get(0);
				if (row == null) {
					row = new java.util.HashMap<String, Object>();
					row.put("user", me);
					row.put("followee", target);
					Store.insert("_Followee", row);
					Map<String, Object> r = new java.util.HashMap<String, Object>();
					r.put("user", target);
					r.put("follower", me);
					Store.insert("_Follower", r);
				}
				followee = Store.toObject("_Followee", row, null);
			}
		}
		Store.answer(callback, followee, e);
	}

	public void unfollowInBackground(String userObjectId, FollowCallback<AVObject> callback) {
		synchronized (Store.class) {
			AVObject target = AVObject.createWithoutData("_User", userObjectId);
			new AVQuery<AVObject>("_Followee").whereEqualTo("user", this).whereEqualTo("followee", target)
					.deleteAllInBackground(null);
			new AVQuery<AVObject>("_Follower").whereEqualTo("user", target).whereEqualTo("follower", this)
					.deleteAllInBackground(null);
		}
		Store.answer(callback, null, null);
	}
}
