/*
 * Wraps the app's cloud backend behind static calls for accounts, login and passwords, profiles
 * and follow relations, photos and grades, comments, notices, push messages and device records.
 * Most methods build a field-to-value map, hand it with a class name to LeancloudOperation or to a
 * named cloud function, and pass the result to the caller's callback. After a success they often
 * run follow-up writes, such as counter changes, notices, password records and push links, whose
 * own results are not reported. State is shared through the SDK's current user, the current push
 * installation and the location and device id kept by SysConfigTool. Many methods read the current
 * user directly, so they assume a logged-in session.
 */
package com.zenralia.protocol;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVACL;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVMobilePhoneVerifyCallback;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVPush;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.CountCallback;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.FollowCallback;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.GetFileCallback;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.ProgressCallback;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.SignUpCallback;
import com.avos.avoscloud.UpdatePasswordCallback;
import com.zenralia.act.ActUserProfile;
import com.zenralia.common.ErrorCode;
import com.zenralia.entity.MJComment;
import com.zenralia.entity.MJComplain;
import com.zenralia.entity.MJDeviceInfo;
import com.zenralia.entity.MJFeedback;
import com.zenralia.entity.MJFollowee;
import com.zenralia.entity.MJFollower;
import com.zenralia.entity.MJNewVersion;
import com.zenralia.entity.MJNotice;
import com.zenralia.entity.MJPassword;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.entity.MJUser2photo;
import com.zenralia.tools.CommonTool;
import com.zenralia.tools.DateTool;
import com.zenralia.tools.DeviceTool;
import com.zenralia.tools.SysConfigTool;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 各个服务器功能的统一实现
 */
public class ProtocolManager {

	/**
	 * Page size passed to the paged list queries; a few calls below pass their own counts instead.
	 */
	public static final int LIMIT = 24;

	/**
	 * Counts _User rows that already use this phone before asking for a sign-up SMS, so an
	 * existing number never gets a code.
	 */
	public static void sendVerifyCodeRegister(final String phone, final RequestMobileCodeCallback callback) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("mobilePhoneNumber", phone);
		LeancloudOperation.queryCount("_User", para, 0L, new CountCallback() {

			@Override
			public void done(int count, AVException e) {
				// A positive count sends the callback an error with code 1 and stops; otherwise
				// the SMS is requested under the "Register" operation name with the same callback.
				if (count > 0) {
					if (callback != null)
						callback.done(new AVException(1, "用户已存在"));
				} else {
					AVOSCloud.requestSMSCodeInBackground(phone, "Register", null, callback);
				}
			}
		});
	}

	/**
	 * Asks the SDK to text a password-reset code to this number; resetPass later consumes that
	 * code.
	 */
	public static void sendVerifyCodeFindPass(String phone, RequestMobileCodeCallback callback) {
		MJUser.requestPasswordResetBySmsCodeInBackground(phone, callback);
	}

	public static void verifyCodeRegister(String verifyCode, String phone, AVMobilePhoneVerifyCallback callback) {
		AVOSCloud.verifySMSCodeInBackground(verifyCode, phone, callback);
	}

	/**
	 * Unlike verifyCodeRegister, no phone is passed, so the SDK checks the code against the
	 * current user's number.
	 */
	public static void verifyCodeOther(String verifyCode, AVMobilePhoneVerifyCallback callback) {
		MJUser.verifyMobilePhoneInBackground(verifyCode, callback);
	}

	/**
	 * Signs up a new account, then on success sets its access list, stores a private password
	 * record, uploads the avatar and links this device's push installation to the user. The
	 * callback must not be null, and it is told the sign-up result before any follow-up step runs.
	 */
	public static void register(final String nickname, final String phone, final String password, int sex, String mind,
			final AVFile avatar, Date birth, final SignUpCallback callback) {
		final MJUser user = new MJUser();
		// Makes the login name distinct from the nickname by appending the time in hex; for
		// nickname "amy" and a time value of 255 it becomes "amy_ff".
		final String userName = nickname + "_" + Long.toHexString(DateTool.getCurrentTime());
		user.setMobilePhoneNumber(phone);
		user.setPassword(password);
		user.setUsername(userName);
		user.setNickname(nickname);
		user.setSex(sex);
		user.setBirth(birth);
		user.setMind(mind);
		user.signUpInBackground(new SignUpCallback() {

			@Override
			public void done(AVException e) {
				callback.done(e);
				if (e == null) {
					final MJUser currentUser = MJUser.getCurrentUser(MJUser.class);
					// Replaces the default access list with getAcl(): everyone may read, and only
					// the new user may write.
					currentUser.setACL(getAcl());
					currentUser.saveInBackground();
					MJPassword pass = new MJPassword();
					pass.setUser(currentUser);
					pass.setPassword(password);
					// The password record reuses getAcl() but with public read turned off, so only
					// the current user can read or change it.
					AVACL acl = getAcl();
					acl.setPublicReadAccess(false);
					LeancloudOperation.add(pass, acl, null);
					// 保存头像
					uploadFile(avatar, new SaveCallback() {

						@Override
						public void done(AVException av) {
							if (av == null) {
								currentUser.setAvatar(avatar);
								currentUser.saveInBackground();
							}
						}
					}, null);
					// Sets this installation's "user" field, which push2User matches when
					// targeting this account.
					addPushUser(currentUser, null);
				}
			}
		});
	}

	/**
	 * Logs in by phone and password and, when the account has an avatar, fetches the full file by
	 * its object id so the cached current user carries it. In that branch the callback always gets
	 * the user with a null error, whether or not the file was found.
	 */
	public static void login(final String phone, final String password, final LogInCallback<MJUser> callback) {
		MJUser.loginByMobilePhoneNumberInBackground(phone, password, new LogInCallback<MJUser>() {

			@Override
			public void done(final MJUser user, AVException e) {
				if (e == null && user.getAvatar() != null) {
					getAVFile(user.getAvatar().getObjectId(), new GetFileCallback<AVFile>() {

						@Override
						public void done(AVFile avatar, AVException e) {
							if (avatar != null) {
								MJUser currentUser = MJUser.getCurrentUser(MJUser.class);
								currentUser.setAvatar(avatar);
								// The true flag is passed with the updated user so the fetched
								// avatar is kept on the stored current user.
								MJUser.changeCurrentUser(currentUser, true);
							}
							if (callback != null)
								callback.done(user, null);
						}
					});
					// Runs right away, without waiting for the avatar fetch above.
					addPushUser(MJUser.getCurrentUser(MJUser.class), null);
				} else {
					// Covers both a failed login and a success without an avatar; user and error
					// pass through unchanged.
					if (callback != null)
						callback.done(user, e);
				}
			}
		}, MJUser.class);
	}

	/**
	 * Clears the installation's user link before logging out, so pushes addressed to this account
	 * stop reaching the device; the callback reports only that installation save, and logOut does
	 * not wait for it.
	 */
	public static void logout(SaveCallback callback) {
		addPushUser(null, callback);
		MJUser.logOut();
	}

	/**
	 * Resets the password with the SMS code, then logs in again with the new password and writes a
	 * fresh private password record. The phone must belong to the account the code was sent for,
	 * and the callback must not be null.
	 */
	public static void resetPass(final String phone, final String smsCode, final String newPassword,
			final UpdatePasswordCallback callback) {
		MJUser.resetPasswordBySmsCodeInBackground(smsCode, newPassword, new UpdatePasswordCallback() {

			@Override
			public void done(AVException error) {
				if (error != null) {
					callback.done(error);
				} else {
					login(phone, newPassword, new LogInCallback<MJUser>() {

						@Override
						public void done(MJUser user, AVException e) {
							// The reset itself succeeded here, so the callback gets a null error
							// even when the follow-up login fails.
							callback.done(error);
							if (e == null) {
								MJPassword pass = new MJPassword();
								MJUser u = new MJUser();
								// A fresh MJUser holding only the object id serves as the pointer
								// the password record stores.
								u.setObjectId(MJUser.getCurrentUser(MJUser.class).getObjectId());
								pass.setUser(u);
								pass.setPassword(newPassword);
								AVACL acl = getAcl();
								acl.setPublicReadAccess(false);
								LeancloudOperation.add(pass, acl, null);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Changes the password, reports the result at once, and on success logs in again with the new
	 * password and records it. The re-login and the record write start together; the record takes
	 * its user id from whatever current user exists at that moment.
	 */
	public static void changePass(MJUser user, final String oldPassword, final String newPassword,
			final UpdatePasswordCallback callback) {
		user.updatePasswordInBackground(oldPassword, newPassword, new UpdatePasswordCallback() {

			@Override
			public void done(AVException error) {
				callback.done(error);
				if (error == null) {
					String phone = MJUser.getCurrentUser(MJUser.class).getMobilePhoneNumber();
					ProtocolManager.login(phone, newPassword, null);
					MJPassword pass = new MJPassword();
					MJUser u = new MJUser();
					u.setObjectId(MJUser.getCurrentUser(MJUser.class).getObjectId());
					pass.setUser(u);
					pass.setPassword(newPassword);
					AVACL acl = getAcl();
					acl.setPublicReadAccess(false);
					LeancloudOperation.add(pass, acl, null);
				}
			}
		});
	}

	/**
	 * 获取用户资料，并附带与当前用户的关系
	 * 
	 * @param id
	 * @param callback
	 */
	public static void getProfile(final String id, final GetCallback<MJUser> callback) {
		// Including "avatar" returns the user's avatar file with the profile in the same request.
		AVQuery<MJUser> query = MJUser.getUserQuery(MJUser.class);
		query.include("avatar");
		query.getInBackground(id, new GetCallback<MJUser>() {

			@Override
			public void done(final MJUser user, final AVException e) {
				if (e == null && user != null) {
					// The relation is computed only for a found user and stored in relstat before
					// the callback runs; the relation's own error is dropped and the original null
					// error is passed on.
					getRelation(user, new ActUserProfile.RelationCallback() {

						@Override
						public void done(int relation, AVException relationError) {
							user.setRelstat(relation);
							callback.done(user, e);
						}
					});
				} else {
					callback.done(user, e);
				}
			}
		});
	}

	static void getRelation(final MJUser user, final ActUserProfile.RelationCallback relationCallback) {
		final MJUser me = MJUser.getCurrentUser(MJUser.class);
		if (me == null) {
			relationCallback.done(MJUser.RELSTAT_NO_FOLLOW, new AVException(ErrorCode.LOGED_OUT, "未登录"));
		} else if (me.equals(user)) {
			relationCallback.done(MJUser.RELSTAT_SELF, null);
		} else {
			final Map<String, Object> para = new HashMap<String, Object>();
			para.put("follower", user);
			para.put("user", me);
			LeancloudOperation.queryCount("_Follower", para, 0L, new CountCallback() {

				@Override
				public void done(int count, AVException e) {
					if (count > 0) // 目标用户是我的粉丝
						user.setRelstat(MJUser.RELSTAT_FANS);
					// The same map is reused, so the "user" = me condition stays and only the
					// pointer field changes from follower to followee.
					para.remove("follower");
					para.put("followee", user);
					LeancloudOperation.queryCount("_Followee", para, 0L, new CountCallback() {

						@Override
						public void done(int count, AVException e) {
							if (count > 0) {// 我关注了目标用户，若对方也是我的粉丝则互为关注
								if (user.getRelstat() == MJUser.RELSTAT_FANS)
									user.setRelstat(MJUser.RELSTAT_FOLLOWED_EACH);
								else
									user.setRelstat(MJUser.RELSTAT_FOLLOWED);
							}
							// relstat starts from whatever value the object already held, so when
							// neither count matches, that earlier value is reported; only the
							// second query's error is passed.
							relationCallback.done(user.getRelstat(), e);
						}
					});
				}
			});
		}
	}

	/**
	 * Writes the user's changed fields back through LeancloudOperation.update.
	 */
	public static void setProfile(MJUser user, SaveCallback callback) {
		LeancloudOperation.update(user, callback);
	}

	/**
	 * Lists the given user's User2photo records that are not plain views, using the overload that
	 * takes three equality maps: the user, action LIKE and grade 10. Each record comes with its
	 * photo, picture, owner and owner's avatar.
	 */
	public static void myGraded(MJUser user, long startId, FindCallback<MJUser2photo> callback) {
		Map<String, Object> notEqual = new HashMap<String, Object>();
		notEqual.put("action", MJUser2photo.ACTION_VIEW);
		Map<String, Object> equal = new HashMap<String, Object>();
		Map<String, Object> equal1 = new HashMap<String, Object>();
		Map<String, Object> equal2 = new HashMap<String, Object>();
		equal.put("user", user);
		equal1.put("action", MJUser2photo.ACTION_LIKE);
		equal2.put("grade", 10);
		String includes[] = new String[] { "photo", "photo.picture", "photo.user", "photo.user.avatar" };
		LeancloudOperation.queryNotEqual("User2photo", equal, equal1, equal2, notEqual, includes, startId,
				LIMIT, callback);
	}

	/**** 我评过分的照片，grade 为 0 时不按分数筛选 ***/
	public static void myGraded(MJUser user, double grade, long startId, FindCallback<MJUser2photo> callback) {
		Map<String, Object> notEqual = new HashMap<String, Object>();
		notEqual.put("action", MJUser2photo.ACTION_VIEW);
		Map<String, Object> equal = new HashMap<String, Object>();
		equal.put("user", user);
		if (grade > 0)
			equal.put("grade", grade);
		String includes[] = new String[] { "photo", "photo.picture", "photo.user", "photo.user.avatar" };
		LeancloudOperation.queryNotEqual("User2photo", equal, notEqual, includes, startId, LIMIT, callback);
	}

	/**
	 * 关注
	 * 
	 * @param userObjectId
	 * @param callback
	 */
	public static void follow(final String userObjectId, final FollowCallback<AVObject> callback) {
		final MJUser user = MJUser.getCurrentUser(MJUser.class);
		if (user != null) {
			user.followInBackground(userObjectId, new FollowCallback<AVObject>() {

				@Override
				public void done(AVObject obj, AVException e) {
					if (callback != null) {
						callback.done(obj, e);
					}
					if (e == null) {
						// After a successful follow, the target's "fans" and the current user's
						// "follows" counters each rise by one, and a FOLLOWED notice with no photo
						// and empty content goes to the target, which also triggers a push.
						LeancloudOperation.operateCount("_User", userObjectId, "fans", 1, null);
						LeancloudOperation.operateCount("_User", user.getObjectId(), "follows", 1, null);
						MJUser followee = new MJUser();
						followee.setObjectId(userObjectId);
						addNotice(makeNotify(followee, MJNotice.NOTICE_TYPE_FOLLOWED, null, ""), null);
					}
				}
			});
		}
	}

	/**
	 * Takes the acting user explicitly; a null user does nothing and never calls the callback. On
	 * success both counters drop by one, and no notice is sent.
	 */
	public static void unFollow(final MJUser user, final String userObjectId, final FollowCallback<AVObject> callback) {
		if (user != null) {
			user.unfollowInBackground(userObjectId, new FollowCallback<AVObject>() {

				@Override
				public void done(AVObject obj, AVException e) {
					if (callback != null) {
						callback.done(obj, e);
					}
					if (e == null) {
						LeancloudOperation.operateCount("_User", userObjectId, "fans", -1, null);
						LeancloudOperation.operateCount("_User", user.getObjectId(), "follows", -1, null);
					}
				}
			});
		}
	}

	/**
	 * Pages through _Follower rows owned by the given user and includes each follower and that
	 * follower's avatar.
	 */
	public static void followers(MJUser user, long startId, FindCallback<MJFollower> callback) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("user", user);
		String includes[] = new String[] { "follower", "follower.avatar" };
		LeancloudOperation.queryEqual("_Follower", para, includes, startId, LIMIT, callback);
	}

	/**
	 * Same paging as followers, over _Followee rows, and includes each followee and that
	 * followee's avatar.
	 */
	public static void followees(MJUser user, long startId, FindCallback<MJFollowee> callback) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("user", user);
		String includes[] = new String[] { "followee", "followee.avatar" };
		LeancloudOperation.queryEqual("_Followee", para, includes, startId, LIMIT, callback);
	}

	/**
	 * Pages through notices addressed to the current user, with the sender, the sender's avatar,
	 * the target photo and the photo's picture, owner and owner's avatar.
	 */
	public static void getNotices(long startId, final FindCallback<MJNotice> callback) {
		final MJUser user = MJUser.getCurrentUser(MJUser.class);
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("userTo", user);
		String includes[] = new String[] { "userFrom", "userFrom.avatar", "target", "target.picture", "target.user",
				"target.user.avatar" };
		LeancloudOperation.queryEqual("Notify", para, includes, startId, LIMIT,
				new FindCallback<MJNotice>() {

					@Override
					public void done(List<MJNotice> notices, AVException e) {
						callback.done(notices, e);
						// Only the first notice's mjId is compared with the stored read mark.
						// Example: mark 40 and first id 45 saves 45 on the user; a first id of 38
						// leaves 40.
						if (e == null && notices != null && notices.size() != 0) {
							if (notices.get(0).getMjId() > user.getLastReadNotifyId()) {
								user.setLastReadNotifyId(notices.get(0).getMjId());
								user.saveInBackground();
							}
						}
					}
				});
	}

	/**
	 * Counts the current user's notices, passing lastReadNotifyId as the id argument; getNotices
	 * advances that mark, so the two calls work as a pair.
	 */
	public static void newNotifys(CountCallback callback) {
		MJUser user = MJUser.getCurrentUser(MJUser.class);
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("userTo", user);
		LeancloudOperation.queryCount("Notify", para, user.getLastReadNotifyId(), callback);
	}

	public static void feedback(MJFeedback fb, SaveCallback callback) {
		// Feedback is readable by everyone and writable by the current user.
		LeancloudOperation.add(fb, getAcl(MJUser.getCurrentUser(MJUser.class)), callback);
	}

	public static void complain(MJComplain complain, SaveCallback callback) {
		// Complaints get the default access list: public read, and write for the current user.
		LeancloudOperation.add(complain, getAcl(), callback);
	}

	/**
	 * Calls the "get_feed" cloud function with the stored location; the caller picks the result
	 * type through T.
	 */
	public static <T> void getPopularIds(FunctionCallback<T> callback) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("latitude", SysConfigTool.getLatitude());
		para.put("longitude", SysConfigTool.getLongitude());
		LeancloudOperation.cloudCode("get_feed", para, callback);
	}

	/**
	 * Loads the Photo rows whose objectId is in the given list, with picture, owner and owner's
	 * avatar.
	 */
	public static <T extends AVObject> void getPhotos(List<String> values, FindCallback<T> callback) {
		String[] includes = new String[] { "picture", "user", "user.avatar" };
		LeancloudOperation.queryContains("Photo", "objectId", values, includes, callback);
	}

	/**
	 * A stat of 0 marks a visible photo; deletePhoto sets 1 to hide one.
	 */
	public static void getDefaultFresh(FindCallback<MJPhoto> callback) {
		String[] includes = new String[] { "picture", "user", "user.avatar" };
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("stat", 0);
		// 返回默认3个新鲜照片
		LeancloudOperation.queryEqual("Photo", para, includes, 0L, 3, callback);
	}

	/**
	 * Needs a logged-in user, since the current user's object id is sent along with the location
	 * and a limit of 100.
	 */
	public static <T> void getFreshIds(FunctionCallback<T> callback) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("latitude", SysConfigTool.getLatitude());
		para.put("longitude", SysConfigTool.getLongitude());
		para.put("limit", 100);
		para.put("user_id", MJUser.getCurrentUser().getObjectId());
		LeancloudOperation.cloudCode("get_new", para, callback);
	}

	/**
	 * 获取得分详情
	 * 
	 * @param photoId
	 * @param callback
	 */
	public static <T> void getScoreDetail(String photoId, FunctionCallback<T> callback) {
		// Asks the "get_score_detail" cloud function about one photo, sending a limit of 60.
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("photo_id", photoId);
		para.put("limit", 60);
		LeancloudOperation.cloudCode("get_score_detail", para, callback);
	}

	public static void uploadFile(AVFile file, SaveCallback sCallback, ProgressCallback pCallback) {
		LeancloudOperation.uploadFile(file, sCallback, pCallback);
	}

	public static void getAVFile(String id, GetFileCallback<AVFile> callback) {
		// Loads the file record by object id; login uses this to replace the avatar pointer with
		// the full file.
		AVFile.withObjectIdInBackground(id, callback);
	}

	/**
	 * 保存图片信息
	 * 
	 * @param photo
	 * @param callback
	 */
	public static void compose(MJPhoto photo, final SaveCallback callback) {
		LeancloudOperation.add(photo, getAcl(), new SaveCallback() {

			@Override
			public void done(AVException e) {
				callback.done(e);
				if (e == null) {
					MJUser user = MJUser.getCurrentUser(MJUser.class);
					user.setPhotos(user.getPhotos() + 1);
					MJUser.changeCurrentUser(user, true);
					LeancloudOperation.operateCount("_User", user.getObjectId(), "photos", 1, null);
				}
			}
		});
	}

	public static void updateScore(String photoId, FunctionCallback<HashMap<String, Object>> callback) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("photo_id", photoId);
		// Asks the "update_score" cloud function to recompute one photo's score; deletePhoto calls
		// it with a null callback.
		LeancloudOperation.cloudCode("update_score", para, callback);
	}

	/**
	 * 删除图片：在云端置状态，停止对外显示，并清除相关数据。
	 * 
	 * @param photo
	 * @param callback
	 */
	public static void deletePhoto(final MJPhoto photo, final SaveCallback callback) {
		// A null photo or an empty id returns at once, so the callback is never called.
		if (photo == null || TextUtils.isEmpty(photo.getObjectId())) {
			return;
		}
		Map<String, Object> para1 = new HashMap<String, Object>();
		// A soft delete: the row stays but gets stat 1 and its like, not-like and share counters
		// set to zero.
		para1.put("stat", 1);
		para1.put("countLikes", 0);
		para1.put("countNotLikes", 0);
		para1.put("countShares", 0);
		LeancloudOperation.update("Photo", photo.getObjectId(), para1, new SaveCallback() {

			@Override
			public void done(AVException e) {
				// The caller hears the result before cleanup, which removes grade records and
				// notices about the photo, lowers the owner's "photos" counter and recomputes the
				// score; photo.getUser() must not be null here.
				callback.done(e);
				if (e == null) {
					Map<String, Object> para = new HashMap<String, Object>();
					MJPhoto mjp = new MJPhoto();
					mjp.setObjectId(photo.getObjectId());
					para.put("photo", mjp);
					LeancloudOperation.deleteEqual("User2photo", para, null);
					// The map is cleared and refilled, so the Notify delete matches only on
					// "target".
					para.clear();
					para.put("target", mjp);
					LeancloudOperation.deleteEqual("Notify", para, null);
					if (e == null) {
						LeancloudOperation.operateCount("_User", photo.getUser().getObjectId(),
								"photos", -1, null);
					}
					updateScore(photo.getObjectId(), null);
				}
			}
		});
	}

	public static void photo(String id, GetCallback<MJPhoto> callback) {
		// This include list is one comma-separated string, unlike the arrays that the other
		// queries pass.
		LeancloudOperation.queryById("Photo", id, "user,user.avatar,picture", callback);
	}

	/**
	 * 赞
	 * 
	 * @param photoId
	 * @param callback
	 */
	public static void likePhoto(final String photoId, FunctionCallback<Object> callback) {
		// Like, not-like and like removal are each one cloud call keyed only by photo_id.
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("photo_id", photoId);
		LeancloudOperation.cloudCode("post_like", para, callback);
	}

	public static void notLikePhoto(final String photoId, FunctionCallback<Object> callback) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("photo_id", photoId);
		LeancloudOperation.cloudCode("post_notLike", para, callback);
	}

	public static void likePhotoDelete(final String photoId, FunctionCallback<Object> callback) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("photo_id", photoId);
		LeancloudOperation.cloudCode("delete_like", para, callback);
	}

	/**** 评分，grade 为 2..10（心数×2），回调结果的 grade 是新的平均分 ***/
	public static void addGrade(String photoId, double grade, FunctionCallback<Object> callback) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("photo_id", photoId);
		para.put("grade", grade);
		LeancloudOperation.cloudCode("post_grade", para, callback);
	}

	/**
	 * Removes a grade by calling the "delete_grade" cloud function with only the photo id.
	 */
	public static void deleteGrade(String photoId, FunctionCallback<Object> callback) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("photo_id", photoId);
		LeancloudOperation.cloudCode("delete_grade", para, callback);
	}

	/**** 获取点赞用户列表 ***/
	public static void getLiked(String photoId, long startId, FindCallback<MJUser2photo> callback) {
		// A pointer-only photo built from the id works as the equality value, and each record
		// includes its user and that user's avatar.
		MJPhoto photo = new MJPhoto();
		photo.setObjectId(photoId);
		Map<String, Object> notEqual = new HashMap<String, Object>();
		notEqual.put("action", MJUser2photo.ACTION_VIEW);
		Map<String, Object> equal = new HashMap<String, Object>();
		Map<String, Object> equal1 = new HashMap<String, Object>();
		Map<String, Object> equal2 = new HashMap<String, Object>();
		equal.put("photo", photo);
		equal1.put("action", MJUser2photo.ACTION_LIKE);
		equal2.put("grade", 10);
		String includes[] = new String[] { "user", "user.avatar" };
		LeancloudOperation.queryNotEqual("User2photo", equal, equal1, equal2, notEqual, includes, startId,
				LIMIT, callback);
	}

	/**** 查询是否已赞 ***/
	public static void isLiked(String photoId, FindCallback<MJUser2photo> callback) {
		// Needs a logged-in user. It matches the current user and this photo in one map, so an
		// empty result means neither condition set held.
		MJUser user = new MJUser();
		user.setObjectId(MJUser.getCurrentUser().getObjectId());
		MJPhoto photo = new MJPhoto();
		photo.setObjectId(photoId);
		Map<String, Object> notEqual = new HashMap<String, Object>();
		notEqual.put("action", MJUser2photo.ACTION_VIEW);
		Map<String, Object> equal = new HashMap<String, Object>();
		Map<String, Object> equal1 = new HashMap<String, Object>();
		Map<String, Object> equal2 = new HashMap<String, Object>();
		equal.put("user", user);
		equal.put("photo", photo);
		equal1.put("action", MJUser2photo.ACTION_LIKE);
		equal2.put("grade", 10);
		String includes[] = new String[] { "photo", "photo.picture", "photo.user", "photo.user.avatar" };
		LeancloudOperation.queryNotEqual("User2photo", equal, equal1, equal2, notEqual, includes, 0L,
				LIMIT, callback);
	}

	/**** 评分（赞、不喜欢、打分）的用户列表 ***/
	public static void getGrades(String photoId, long startId, FindCallback<MJUser2photo> callback) {
		// Lists every non-view record on the photo, whatever its action or grade.
		MJPhoto photo = new MJPhoto();
		photo.setObjectId(photoId);
		Map<String, Object> notEqual = new HashMap<String, Object>();
		notEqual.put("action", MJUser2photo.ACTION_VIEW);
		Map<String, Object> equal = new HashMap<String, Object>();
		equal.put("photo", photo);
		String includes[] = new String[] { "user", "user.avatar" };
		LeancloudOperation.queryNotEqual("User2photo", equal, notEqual, includes, startId, LIMIT, callback);
	}

	/**** 查询是否已评分 ***/
	public static void isGraded(String photoId, FindCallback<MJUser2photo> callback) {
		// An action of -1 leaves out the action filter, and a limit of 1 is enough because the
		// caller needs only to know whether any non-view record exists.
		Map<String, Object> notEqual = new HashMap<String, Object>();
		notEqual.put("action", MJUser2photo.ACTION_VIEW);
		LeancloudOperation.queryNotEqual("User2photo", createU2pPara(photoId, -1), notEqual, null, 0L, 1, callback);
	}

	public static void getTimeline(MJUser user, long startId, FindCallback<MJPhoto> callback) {
		// Only the picture is included, since every photo here belongs to the given user.
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("user", user);
		para.put("stat", 0);
		String[] includes = new String[] { "picture" };
		LeancloudOperation.queryEqual("Photo", para, includes, startId, LIMIT, callback);
	}

	public static void getBestphoto(String userId, FindCallback<MJUser> callback) {
		// Asks queryTop1 for one of the user's visible photos, passing "user" and the GREATEST
		// direction; the user is a pointer built from the id.
		Map<String, Object> para = new HashMap<String, Object>();
		MJUser user = new MJUser();
		user.setObjectId(userId);
		para.put("user", user);
		para.put("stat", 0);
		LeancloudOperation.queryTop1("Photo", para, "user", GREATEST, callback);
	}

	/**** 评论相关 ***/
	public static void comment(final MJComment comment, final String photoUserId, final SaveCallback callback) {
		// Before saving, counts visible photos with the comment's photo id, so comments on missing
		// or deleted photos are refused.
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("stat", 0);
		para.put("objectId", comment.getPhoto().getObjectId());
		LeancloudOperation.queryCount("Photo", para, 0L, new CountCallback() {

			@Override
			public void done(int count, AVException e) {
				// The callback gets e, which is null when the query worked but no visible photo
				// matched; no comment is saved in that case.
				if (e != null || count <= 0) {
					callback.done(e);
					return;
				}
				final MJUser photoUser = new MJUser();
				photoUser.setObjectId(photoUserId);
				// The comment's access list gives the photo's owner and the commenter read and
				// write access.
				LeancloudOperation.add(comment, getAcl(photoUser), new SaveCallback() {

					@Override
					public void done(AVException e) {
						callback.done(e);
						if (e == null) {
							// After the save, the photo's comment counter rises by one, and
							// notices go to the photo owner and to any referred user, each skipped
							// when that person is the current user.
							LeancloudOperation.operateCount("Photo", comment.getPhoto()
									.getObjectId(), "countComments", 1, null);
							MJPhoto photo = comment.getPhoto();
							if (!SysConfigTool.isSelf(photoUser)) {
								addNotice(makeNotify(photoUser, MJNotice.NOTICE_TYPE_COMMENT, photo, comment.getContent()), null);
							}
							if (comment.getReferUser() != null && !SysConfigTool.isSelf(comment.getReferUser())) {
								addNotice(makeNotify(comment.getReferUser(), MJNotice.NOTICE_TYPE_RE_COMMENT, photo,
										comment.getContent()), null);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * A soft delete: the comment's stat becomes STAT_DELETE and the counter of the given photo
	 * drops by one, so photoId must be the comment's own photo.
	 */
	public static void deleteComment(final String photoId, String commentId, final SaveCallback callback) {
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("stat", MJComment.STAT_DELETE);
		LeancloudOperation.update("Comment", commentId, para, new SaveCallback() {

			@Override
			public void done(AVException e) {
				callback.done(e);
				if (e == null) {
					LeancloudOperation.operateCount("Photo", photoId, "countComments",
							-1, null);
				}
			}
		});
	}

	public static void getComments(String photoId, long startId, FindCallback<MJComment> callback) {
		Map<String, Object> equal = new HashMap<String, Object>();
		Map<String, Object> notEqual = new HashMap<String, Object>();
		MJPhoto photo = new MJPhoto();
		photo.setObjectId(photoId);
		equal.put("photo", photo);
		// Deleted comments are skipped; referUser comes without an avatar.
		notEqual.put("stat", MJComment.STAT_DELETE);
		String includes[] = new String[] { "user", "user.avatar", "referUser" };
		LeancloudOperation
				.queryNotEqual("Comment", equal, notEqual, includes, startId, LIMIT, callback);
	}

	public static void addNotice(final MJNotice notice, final SaveCallback callback) {
		// A null notice, as makeNotify returns for a null recipient, is ignored and the callback
		// is never called.
		if (notice != null) {
			// Only the recipient and the sender can read or change the notice.
			AVACL acl = getAcl(notice.getUser());
			acl.setPublicReadAccess(false);

			LeancloudOperation.add(notice, acl, new SaveCallback() {

				@Override
				public void done(AVException e) {
					if (callback != null) {
						callback.done(e);
					}
					if (e == null) {
						// The push goes out only after the notice is saved, and it carries the
						// target photo's id, or null for a follow.
						push2User(notice.getUser(), notice.getTarget() == null ? null : notice.getTarget()
								.getObjectId(), notice.getType());
					}
				}
			});
		}
	}

	/**
	 * Sends a push about a notice unless the recipient has muted that notice type. The default
	 * text, that the sender praised a photo, covers LIKE and any type the switch does not list.
	 */
	public static void push2User(MJUser user, String target, int type) {
		if (user != null) {
			MJUser me = MJUser.getCurrentUser(MJUser.class);
			String name = me.getNickname();
			String msg = name + "赞美了你的照片";
			int notifyOff = 0;
			switch (type) {
			case MJNotice.NOTICE_TYPE_FOLLOWED:
				notifyOff = kMJPushNotifyOffFollow;
				msg = name + "关注了你";
				break;
			case MJNotice.NOTICE_TYPE_LIKE:
				notifyOff = kMJPushNotifyOffLiked;
				break;
			case MJNotice.NOTICE_TYPE_COMMENT:
				notifyOff = kMJPushNotifyOffComment;
				msg = name + "给你发了一条新评论";
				break;
			case MJNotice.NOTICE_TYPE_RE_COMMENT:
				notifyOff = kMJPushNotifyOffCommentReplied;
				msg = name + " 回复了你的评论";
				break;
			}
			// Each listed type maps to one bit of the recipient's notifyOff mask. Example: a mask
			// of 4 mutes comments, and a LIKE bit of 2 ANDs to 0, so the push is sent. Unlisted
			// types keep 0 and are always sent.
			if ((user.getNotifyOff() & notifyOff) == 0) {
				// Targets every installation whose "user" field equals the recipient, which is the
				// field addPushUser sets.
				AVQuery<AVInstallation> pushQuery = AVInstallation.getQuery();
				pushQuery.whereEqualTo("user", user);
				AVPush push = new AVPush();
				push.setQuery(pushQuery);
				push.setPushToAndroid(true);
				push.setPushToIOS(true);

				// The payload holds the alert text, the app action, the default sound and the
				// sender, type and target, so the receiving app can open the related item.
				JSONObject object = new JSONObject();
				object.put("alert", msg);
				object.put("action", "com.zenralia.push");
				object.put("sound", "default");
				object.put("userFrom", me.getObjectId());
				object.put("type", type);
				object.put("target", target);
				push.setData(object);
				push.sendInBackground();
			}
		}
	}

	/**
	 * 搜索
	 * 
	 * @param nickname
	 * @param callback
	 */
	public static void searchUser(String nickname, FunctionCallback<HashMap<String, Object>> callback) {
		// Searches users by nickname through the "search_user" cloud function.
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("nickname", nickname);
		LeancloudOperation.cloudCode("search_user", para, callback);
	}

	public static void checkUpdate(int ver, FindCallback<MJNewVersion> callback) {
		// Returns only Android releases with a version above the given one, so an empty list means
		// none is newer.
		AVQuery<MJNewVersion> query = new AVQuery<MJNewVersion>("NewVersion");
		query.whereGreaterThan("ver", ver);
		query.whereEqualTo("ostype", "android");
		query.findInBackground(callback);
	}

	/**** 设备相关 ***/
	public static void saveDevice(final Context context) {
		String deviceId = SysConfigTool.getDeviceId();
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			if (TextUtils.isEmpty(deviceId)) {
				deviceId = tm.getDeviceId();
				SysConfigTool.saveDeviceId(deviceId);
			}
			Map<String, Object> para = new HashMap<String, Object>();
			para.put("deviceId", deviceId);
			LeancloudOperation.queryEqual("DeviceInfo", para, null, 0L, 1,
					new FindCallback<MJDeviceInfo>() {

						@Override
						public void done(List<MJDeviceInfo> devices, AVException e) {
							MJDeviceInfo deviceInfo = null;
							// An empty or missing lookup result leaves deviceInfo null, so
							// addDevice builds a new record.
							if (devices != null && devices.size() > 0) {
								deviceInfo = devices.get(0);
							}
							addDevice(context, tm, deviceInfo);
						}
					});
		}
	}

	public static void saveCountVisits(String photoId) {
		// Reports one photo view under the stored device id through a cloud call with no callback.
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("device_id", SysConfigTool.getDeviceId());
		para.put("photo_id", photoId);
		LeancloudOperation.cloudCode("post_visithistory", para, null);
	}

	/**
	 * Fills the device record with telephony, OS, model, language, channel and app version data,
	 * plus a user pointer when logged in. The id is always reread from the telephony service, and
	 * the record is saved with no access list and no callback.
	 */
	private static void addDevice(Context context, TelephonyManager tm, MJDeviceInfo deviceInfo) {
		if (deviceInfo == null) {
			deviceInfo = new MJDeviceInfo();
		}
		if (tm != null) {
			deviceInfo.setDeviceId(tm.getDeviceId());
			deviceInfo.setNetwork(tm.getNetworkType());
		}
		deviceInfo.setOs("Android:" + DeviceTool.getOsVersion());
		deviceInfo.setModel(DeviceTool.getModel());
		deviceInfo.setLanguage(DeviceTool.getLanguage());
		deviceInfo.setChannel(DeviceTool.getChannelCode("UMENG_CHANNEL"));
		if (SysConfigTool.isLogin()) {
			MJUser user = new MJUser();
			user.setObjectId(MJUser.getCurrentUser().getObjectId());
			deviceInfo.setUser(user);
		}
		deviceInfo.setVer(CommonTool.getVer(context));

		LeancloudOperation.add(deviceInfo, null, null);
	}

	/**
	 * Builds a User2photo record for the current user on the given photo, using pointer-only user
	 * and photo objects.
	 */
	private static MJUser2photo createU2p(String photoId, int action) {
		MJUser2photo u2p = new MJUser2photo();
		MJPhoto photo = new MJPhoto();
		photo.setObjectId(photoId);
		MJUser user = new MJUser();
		user.setObjectId(MJUser.getCurrentUser().getObjectId());
		u2p.setUser(user);
		u2p.setPhoto(photo);
		u2p.setAction(action);
		return u2p;
	}

	/**
	 * Builds the equality map for the current user on one photo; a negative action, such as
	 * isGraded's -1, leaves out the action condition.
	 */
	private static Map<String, Object> createU2pPara(String photoId, int action) {
		Map<String, Object> para = new HashMap<String, Object>();
		MJPhoto photo = new MJPhoto();
		photo.setObjectId(photoId);
		MJUser user = new MJUser();
		user.setObjectId(MJUser.getCurrentUser().getObjectId());
		para.put("photo", photo);
		para.put("user", user);
		if (action >= 0) {
			para.put("action", action);
		}
		return para;
	}

	/**
	 * Returns null when there is no recipient; otherwise it builds a notice from pointer-only
	 * copies of the recipient, the current user as sender and the optional photo.
	 */
	static MJNotice makeNotify(MJUser userTo, int type, MJPhoto photo, String content) {
		MJNotice notify = null;
		if (userTo != null) {
			MJUser user = new MJUser();
			MJUser userFrom = new MJUser();
			userFrom.setObjectId(MJUser.getCurrentUser(MJUser.class).getObjectId());
			user.setObjectId(userTo.getObjectId());
			notify = new MJNotice();
			if (photo != null) {
				MJPhoto p = new MJPhoto();
				p.setObjectId(photo.getObjectId());
				notify.setTarget(p);
			}
			notify.setUser(user);
			notify.setUserFrom(userFrom);
			notify.setType(type);
			notify.setContent(content);
		}
		return notify;
	}

	/**
	 * Starts with public read, gives the current user read and write when logged in, then gives
	 * the same to each listed user. With no arguments only the current user gets write access;
	 * callers clear public read for private records.
	 */
	static AVACL getAcl(MJUser... users) {
		AVACL acl = new AVACL();
		acl.setPublicReadAccess(true);
		MJUser me = MJUser.getCurrentUser(MJUser.class);
		if (me != null) {
			acl.setReadAccess(me, true);
			acl.setWriteAccess(me, true);
		}
		for (MJUser user : users) {
			acl.setReadAccess(user, true);
			acl.setWriteAccess(user, true);
		}
		return acl;
	}

	/**
	 * Points the current installation's "user" field at a pointer-only copy of the user, or clears
	 * it when the user is null, then saves it with the callback.
	 */
	public static void addPushUser(MJUser user, SaveCallback callback) {
		AVInstallation installation = AVInstallation.getCurrentInstallation();
		if (installation != null) {
			MJUser u = null;
			if (user != null) {
				u = new MJUser();
				u.setObjectId(user.getObjectId());
			}
			installation.put("user", u);
			installation.saveInBackground(callback);
		}
	}

	/**
	 * Builds an unsaved comment by the current user on the photo, with an optional referred user,
	 * the stored area and location and a normal stat; comment() then saves it. Needs a logged-in
	 * user.
	 */
	public static MJComment createComment(String photoId, MJUser referUser, String content) {
		MJUser me = MJUser.getCurrentUser(MJUser.class);
		final MJComment comment = new MJComment();

		MJUser rUser = null;
		if (referUser != null) {
			rUser = new MJUser();
			rUser.setObjectId(referUser.getObjectId());
		}

		MJPhoto photo = new MJPhoto();
		photo.setObjectId(photoId);
		comment.setPhoto(photo);
		MJUser u = new MJUser();
		u.setObjectId(me.getObjectId());
		comment.setUser(u);
		comment.setReferUser(rUser);
		comment.setContent(content);
		comment.setArea(SysConfigTool.getArea());
		comment.setLocation(new AVGeoPoint(SysConfigTool.getLatitude(), SysConfigTool.getLongitude()));
		comment.setStat(MJComment.STAT_NORMAL);
		return comment;
	}

	/**
	 * Direction values for queryTop1; getBestphoto passes GREATEST.
	 */
	public static final int LEAST = -1;
	public static final int GREATEST = 1;

	// 推送开关
	public static final int kMJPushNotifyOffOff = 0xFFFFFFFF;
	/**
	 * With no bits set, no type is muted.
	 */
	public static final int kMJPushNotifyOffOn = 0;
	/**
	 * Each flag below is one bit of a user's notifyOff mask, which push2User tests against the
	 * notice type.
	 */
	public static final int kMJPushNotifyOffFollow = 1 << 0;
	public static final int kMJPushNotifyOffLiked = 1 << 1;
	public static final int kMJPushNotifyOffComment = 1 << 2;
	public static final int kMJPushNotifyOffCommentReplied = 1 << 3;
	public static final int kMJPushNotifyOffMentioned = 1 << 4;
}
