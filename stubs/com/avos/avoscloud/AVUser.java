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

	private static void post(final Object callback, final AVException e) {
		if (callback != null)
			Store.post(new Runnable() {
				public void run() {
					if (callback instanceof SignUpCallback)
						((SignUpCallback) callback).done(e);
					else if (callback instanceof UpdatePasswordCallback)
						((UpdatePasswordCallback) callback).done(e);
					else if (callback instanceof RequestMobileCodeCallback)
						((RequestMobileCodeCallback) callback).done(e);
					else
						((AVMobilePhoneVerifyCallback) callback).done(e);
				}
			});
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
		post(callback, e);
	}

	public static <T extends AVUser> void loginByMobilePhoneNumberInBackground(String phone, String password,
			final LogInCallback<T> callback, Class<T> clazz) {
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
		final T u = user;
		final AVException err = e;
		if (callback != null)
			Store.post(new Runnable() {
				public void run() {
					callback.done(u, err);
				}
			});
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
		post(callback, e);
	}

	public static void requestPasswordResetBySmsCodeInBackground(String phone, RequestMobileCodeCallback callback) {
		AVException e = null;
		synchronized (Store.class) {
			if (byPhone(phone) == null)
				e = new AVException(213, "Could not find user with this mobile phone number");
			else
				Store.newSmsCode(phone);
		}
		post(callback, e);
	}

	/** The code alone names the account: it is the code last sent to its phone. */
	public static void resetPasswordBySmsCodeInBackground(String smsCode, String newPassword,
			UpdatePasswordCallback callback) {
		AVException e = new AVException(603, "Invalid SMS code");
		synchronized (Store.class) {
			for (Map.Entry<String, String> c : Store.smsCodes.entrySet()) {
				Map<String, Object> row = byPhone(c.getKey());
				if (c.getValue().equals(smsCode) && row != null) {
					row.put("password", Store.hash(newPassword));
					Store.smsCodes.remove(c.getKey());
					e = null;
					break;
				}
			}
		}
		post(callback, e);
	}

	public static void verifyMobilePhoneInBackground(String code, AVMobilePhoneVerifyCallback callback) {
		AVException e = new AVException(603, "Invalid SMS code");
		synchronized (Store.class) {
			for (Map.Entry<String, String> c : Store.smsCodes.entrySet()) {
				Map<String, Object> row = byPhone(c.getKey());
				if (c.getValue().equals(code) && row != null) {
					row.put("mobilePhoneVerified", true);
					Store.smsCodes.remove(c.getKey());
					e = null;
					break;
				}
			}
		}
		post(callback, e);
	}

	/** This user follows the given one: _Followee{user: this, followee} and _Follower{user, follower: this}. */
	public void followInBackground(String userObjectId, final FollowCallback<AVObject> callback) {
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
		final AVObject o = followee;
		final AVException err = e;
		if (callback != null)
			Store.post(new Runnable() {
				public void run() {
					callback.done(o, err);
				}
			});
	}

	public void unfollowInBackground(String userObjectId, final FollowCallback<AVObject> callback) {
		synchronized (Store.class) {
			AVObject target = AVObject.createWithoutData("_User", userObjectId);
			new AVQuery<AVObject>("_Followee").whereEqualTo("user", this).whereEqualTo("followee", target)
					.deleteAllInBackground(null);
			new AVQuery<AVObject>("_Follower").whereEqualTo("user", target).whereEqualTo("follower", this)
					.deleteAllInBackground(null);
		}
		if (callback != null)
			Store.post(new Runnable() {
				public void run() {
					callback.done(null, null);
				}
			});
	}
}
