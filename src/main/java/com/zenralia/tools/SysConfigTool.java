/*
 * Keeps app-wide settings and small pieces of user state, most of them read from and written to
 * key-value storage through SPTool, some under named constants and some under inline string keys.
 * Each getter supplies its own fallback when nothing is stored, so callers get that default on
 * first run. A static SysConfig copy is filled by init from storage and replaced by saveSysConfig,
 * which writes the new value to the field and to storage together. Login state is judged only by
 * whether MJUser reports a current user.
 */
package com.zenralia.tools;

import android.content.Context;
import android.text.TextUtils;

import com.zenralia.entity.MJUser;
import com.zenralia.entity.SysConfig;
import com.zenralia.entity.UserSettings;
import com.zenralia.protocol.ProtocolManager;

import java.io.File;
import java.math.BigInteger;

public class SysConfigTool {

	/**
	 * Static copy that init loads and saveSysConfig overwrites; assigning this field directly
	 * changes only memory, not storage.
	 */
	public static SysConfig sysConfig;
	public static int screenWith;
	public static int gridItemWith;
	public static BigInteger[] keyPair;

	/**
	 * Storage keys; renaming one leaves values saved under the old key unread.
	 */
	private static final String USER_SETTING = "user_settings";
	private static final String SYS_CONFIG = "sys_config";
	private static final String MY_AREA_LIST = "my_area_list";
	private static final String RECOMMEND_AREA_LIST = "recommend_area_list";
	private static final String ACCESS_TOKEN = "access_token";
	private static final String USER_AVATAR = "user_avatar";
	private static final String NEW_NOTIFY = "new_notify";
	private static final String DOWNLOAD_ID = "download_id";
	private static final String DOWNLOAD_PATH = "download_path";

	public static void init(Context context) {
		// The cast is needed because getSysConfig returns Object; a stored object of another type
		// makes it throw ClassCastException.
		sysConfig = (SysConfig) getSysConfig();
		screenWith = DeviceTool.getWindowWidth();
	}

	public static boolean isLogin() {
		return MJUser.getCurrentUser() != null;
	}

	public static boolean isSelf(MJUser user) {
		// Returns false when no user is logged in; otherwise MJUser's equals decides against the
		// given user.
		return MJUser.getCurrentUser(MJUser.class) == null ? false : MJUser
				.getCurrentUser(MJUser.class).equals(user);
	}

	/**
	 * Reads true until setFirstFresh stores false, so it is true on every call before that.
	 */
	public static boolean isFirstFresh() {
		return SPTool.getBool("isFirstFresh", true);
	}

	public static void setFirstFresh() {
		SPTool.putBool("isFirstFresh", false);
	}

	public static boolean isFirstPopular() {
		return SPTool.getBool("isFirstPopular", true);
	}

	public static void setFirstPopular() {
		SPTool.putBool("isFirstPopular", false);
	}

	/**
	 * Defaults to false until saveGradedTag stores true.
	 */
	public static boolean getGradedTag() {
		return SPTool.getBool("gradedTag", false);
	}

	public static void saveGradedTag() {
		SPTool.putBool("gradedTag", true);
	}

	public static void logout() {
		ProtocolManager.logout(null);
	}

	public static void saveSysConfig(SysConfig sysConfig) {
		SysConfigTool.sysConfig = sysConfig;
		SPTool.putObj(SYS_CONFIG, sysConfig);
	}

	public static Object getSysConfig() {
		return SPTool.getObj(SYS_CONFIG);
	}

	public static void saveSettings(UserSettings userSettings) {
		SPTool.putObj(USER_SETTING, userSettings);
	}

	public static UserSettings getSettings() {
		return (UserSettings) SPTool.getObj(USER_SETTING);
	}

	public static void deleteSettings() {
		SPTool.deleteObj(USER_SETTING);
	}

	public static String getPhotoPath() {
		return SPTool.getString("photoPath", null);
	}

	public static void setPhotoPath(File photoPath) {
		// Concatenating with "" stores a null File as the text "null"; otherwise the File's string
		// form is stored.
		SPTool.putString("photoPath", "" + photoPath);
	}

	public static void saveAvatar(String avatar) {
		SPTool.putString(USER_AVATAR, avatar);
	}

	public static String getAvatar() {
		return SPTool.getString(USER_AVATAR, "");
	}

	public static void saveNewNotify(String new_notify) {
		SPTool.putString(NEW_NOTIFY, new_notify);
	}

	public static String getNewNotify() {
		return SPTool.getString(NEW_NOTIFY, "");
	}

	/**
	 * Keeps the text after the last slash and drops everything from the first question mark; e.g.
	 * "dir/b.apk?x=1" gives "b.apk". Without a slash, lastIndexOf is -1, so the whole string is
	 * used; null or empty input returns "".
	 */
	public static String getFileName(String downloadUrl) {
		return TextUtils.isEmpty(downloadUrl) ? "" : downloadUrl.substring(
				downloadUrl.lastIndexOf('/') + 1).split("[?]")[0];
	}

	public static void saveDownloadId(long downloadID) {
		SPTool.putLong(DOWNLOAD_ID, downloadID);
	}

	public static long getDownloadId() {
		// Returns 0 when no id has been saved.
		return SPTool.getLong(DOWNLOAD_ID, 0);
	}

	public static void saveDownloadPath(String downloadPath) {
		SPTool.putString(DOWNLOAD_PATH, downloadPath);
	}

	public static String getDownloadPath() {
		return SPTool.getString(DOWNLOAD_PATH, "");
	}

	public static void saveArea(String area) {
		SPTool.putString("area", area);
	}

	public static String getArea() {
		return SPTool.getString("area", "未知");
	}

	public static double getLatitude() {
		// Coordinates are stored as decimal text by the save methods and parsed back here; with
		// nothing stored, "0" gives 0.0.
		return Double.valueOf(SPTool.getString("latitude", "0"));
	}

	public static double getLongitude() {
		return Double.valueOf(SPTool.getString("longitude", "0"));
	}

	public static void saveLatitude(double latitude) {
		SPTool.putString("latitude", latitude + "");
	}

	public static void saveLongitude(double longitude) {
		SPTool.putString("longitude", longitude + "");
	}

	public static void saveLastLoginPhone(String phone) {
		SPTool.putString("last_phone", phone);
	}

	public static String getLastLoginPhone() {
		return SPTool.getString("last_phone", "");
	}

	public static void saveDeviceId(String deviceId) {
		SPTool.putString("device_id", deviceId);
	}

	public static String getDeviceId() {
		return SPTool.getString("device_id", "");
	}
}
