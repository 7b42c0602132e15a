/*
 * Wraps one private SharedPreferences file named by NAME, fetched from the application object on
 * each call. Primitives are stored directly. Objects go through Java serialization and Base64 so
 * they fit a string entry, with putObj and getObj working as a pair over the same key.
 */
package com.zenralia.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.zenralia.common.ZenraliaApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 工具类，用应用的 Context；对象序列化后以 Base64 字符串保存
 */
public class SPTool {

	private static final String NAME = "zenralia";

	private static SharedPreferences getSP() {
		return ZenraliaApp.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean getBool(String key, boolean def) {
		return getSP().getBoolean(key, def);
	}

	public static void putBool(String key, boolean value) {
		// apply writes to disk asynchronously; a later get in the same process already sees the
		// value.
		getSP().edit().putBoolean(key, value).apply();
	}

	public static String getString(String key, String def) {
		return getSP().getString(key, def);
	}

	public static void putString(String key, String value) {
		getSP().edit().putString(key, value).apply();
	}

	public static long getLong(String key, long def) {
		return getSP().getLong(key, def);
	}

	public static void putLong(String key, long value) {
		getSP().edit().putLong(key, value).apply();
	}

	/** 没有保存过或读不出时返回 null */
	public static Object getObj(String key) {
		// Returns null both when the key is absent and when decoding or deserialization throws,
		// e.g. when the stored bytes no longer match the class.
		String str = getSP().getString(key, null);
		if (str == null)
			return null;
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(
					Base64.decode(str, Base64.DEFAULT)));
			Object obj = ois.readObject();
			ois.close();
			return obj;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void putObj(String key, Object obj) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// obj and every object it references must be Serializable; otherwise the exception is
			// logged and the previous value stays.
			oos.writeObject(obj);
			oos.close();
			// Base64.DEFAULT inserts line breaks, which getObj's decode with the same flag
			// accepts.
			putString(key, Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void deleteObj(String key) {
		// Removes any value under the key, not only serialized objects.
		getSP().edit().remove(key).apply();
	}
}
