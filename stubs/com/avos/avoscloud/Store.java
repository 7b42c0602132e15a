// Stand-in for LeanCloud (its Android SDK and service are not to be had here); see the class comment.
package com.avos.avoscloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the LeanCloud service behind the SDK (neither is served here): the app's data, kept in memory
 * in the app's process. Rows are maps of stored values; pointers are kept as {@link Pointer}s and come back as
 * objects of the registered classes. {@link AVOSCloud#initialize} starts it empty.
 */
final class Store {
	static final String TAG = "AVOSCloud";

	/** A stored reference to another row. */
	static final class Pointer {
		final String className, objectId;

		Pointer(String className, String objectId) {
			this.className = className;
			this.objectId = objectId;
		}
	}

	/** A pending atomic add, applied to the stored value when saved. */
	static final class Increment {
		final Number amount;

		Increment(Number amount) {
			this.amount = amount;
		}
	}

	private static final Map<String, Class<? extends AVObject>> classes = new HashMap<String, Class<? extends AVObject>>();
	static Class<? extends AVUser> userClass = AVUser.class;
	private static final SecureRandom random = new SecureRandom();

	static Context context;
	static boolean debug;
	private static final Map<String, Map<String, Map<String, Object>>> tables = new HashMap<String, Map<String, Map<String, Object>>>();
	private static long lastMjId;
	/** phone -> the SMS code last sent to it and not used yet */
	static final Map<String, String> smsCodes = new HashMap<String, String>();
	static AVInstallation installation;

	static {
		classes.put("_Installation", AVInstallation.class);
	}

	static synchronized void reset(Context ctx) {
		context = ctx;
		tables.clear();
		smsCodes.clear();
		lastMjId = 0;
		AVUser.current = null;
		installation = new AVInstallation();
		installation.put("installationId", newId());
		installation.put("deviceType", "android");
		save(installation);
	}

	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** Calls the callback back later on the main thread, as the SDK does; a null callback gets nothing. */
	static <T> void answer(final Callback<T> callback, final T result, final AVException e) {
		if (callback != null)
			post(new Runnable() {
				public void run() {
					callback.deliver(result, e);
				}
			});
	}

	static void register(Class<? extends AVObject> clazz) {
		classes.put(classNameOf(clazz), clazz);
	}

	static String classNameOf(Class<?> c) {
		AVClassName name = c.getAnnotation(AVClassName.class);
		if (name != null)
			return name.value();
		if (AVUser.class.isAssignableFrom(c))
			return "_User";
		if (AVInstallation.class.isAssignableFrom(c))
			return "_Installation";
		return c.getSimpleName();
	}

	/** An empty object of the class registered for className. */
	static AVObject newObject(String className) {
		Class<? extends AVObject> c = "_User".equals(className) ? userClass : classes.get(className);
		AVObject o = c == null ? new AVObject(className) : newInstance(c);
		o.className = className;
		return o;
	}

	static <T extends AVObject> T newInstance(Class<T> c) {
		try {
			return c.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("no public no-argument constructor in " + c, e);
		}
	}

	/** The object itself if it is a clazz, else a clazz carrying the same row. */
	@SuppressWarnings("unchecked")
	static <T extends AVObject> T as(AVObject o, Class<T> clazz) {
		if (o == null || clazz.isInstance(o))
			return (T) o;
		T t = newInstance(clazz);
		t.className = o.className;
		t.objectId = o.objectId;
		t.createdAt = o.createdAt;
		t.data.putAll(o.data);
		t.ops.putAll(o.ops);
		return t;
	}

	static String newId() {
		byte[] b = new byte[12];
		random.nextBytes(b);
		StringBuilder s = new StringBuilder();
		for (byte x : b)
			s.append(String.format("%02x", x));
		return s.toString();
	}

	static void newSmsCode(String phone) {
		String code;
		do {
			code = String.format("%06d", random.nextInt(1000000));
		} while (smsCodes.containsValue(code));
		smsCodes.put(phone, code);
		Log.i(TAG, "SMS code for " + phone + ": " + code);
	}

	static String hash(String password) {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(String.valueOf(password).getBytes("UTF-8"));
			return new java.math.BigInteger(1, d).toString(16);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static Map<String, Map<String, Object>> table(String className) {
		Map<String, Map<String, Object>> t = tables.get(className);
		if (t == null)
			tables.put(className, t = new LinkedHashMap<String, Map<String, Object>>());
		return t;
	}

	static Map<String, Object> row(String className, String objectId) {
		return objectId == null ? null : table(className).get(objectId);
	}

	static Map<String, Object> row(Pointer p) {
		return p == null ? null : row(p.className, p.objectId);
	}

	static AVException notFound() {
		return new AVException(101, "Object is not found.");
	}

	/** Adds a row: the service gives it objectId, createdAt and the next mjId; a Photo starts at stat 0. */
	static synchronized Map<String, Object> insert(String className, Map<String, Object> row) {
		row.put("objectId", newId());
		row.put("createdAt", new Date());
		row.put("mjId", ++lastMjId);
		if ("Photo".equals(className) && row.get("stat") == null)
			row.put("stat", 0);
		table(className).put((String) row.get("objectId"), row);
		return row;
	}

	/** Writes the fields changed since the object was fetched or saved, and gives it what the service set. */
	static synchronized AVException save(AVObject o) {
		boolean insert = o.objectId == null;
		Map<String, Object> row = insert ? new HashMap<String, Object>() : row(o.className, o.objectId);
		if (row == null)
			return notFound();
		for (Map.Entry<String, Object> op : o.ops.entrySet()) {
			Object v = op.getValue();
			if (v instanceof Increment)
				row.put(op.getKey(), add((Number) row.get(op.getKey()), ((Increment) v).amount));
			else if (o instanceof AVUser && "password".equals(op.getKey()))
				row.put("password", hash((String) v));
			else
				row.put(op.getKey(), encode(v));
		}
		if (insert) {
			insert(o.className, row);
			o.objectId = (String) row.get("objectId");
			o.createdAt = (Date) row.get("createdAt");
			o.data.put("mjId", row.get("mjId"));
			if (row.get("stat") != null)
				o.data.put("stat", row.get("stat"));
		}
		for (Map.Entry<String, Object> op : o.ops.entrySet())
			if (op.getValue() instanceof Increment)
				o.data.put(op.getKey(), row.get(op.getKey()));
		o.data.remove("password");
		o.ops.clear();
		return null;
	}

	/** The object a row stands for, with the pointers named in include (a tree of keys) filled in. */
	@SuppressWarnings("unchecked")
	static AVObject toObject(String className, Map<String, Object> row, Map<String, Object> include) {
		AVObject o = newObject(className);
		o.objectId = (String) row.get("objectId");
		o.createdAt = (Date) row.get("createdAt");
		for (Map.Entry<String, Object> e : row.entrySet()) {
			String k = e.getKey();
			if (k.equals("objectId") || k.equals("createdAt") || k.equals("password"))
				continue;
			Object v = e.getValue();
			if (v instanceof Pointer) {
				Pointer p = (Pointer) v;
				Map<String, Object> sub = include == null ? null : (Map<String, Object>) include.get(k);
				Map<String, Object> target = sub == null ? null : row(p);
				if (target != null) {
					v = toObject(p.className, target, sub);
				} else {
					AVObject bare = newObject(p.className);
					bare.objectId = p.objectId;
					v = bare;
				}
			} else {
				v = decode(v);
			}
			o.data.put(k, v);
		}
		return o;
	}

	/** What is stored for a value the app puts. */
	static Object encode(Object v) {
		if (v instanceof AVObject)
			return new Pointer(((AVObject) v).className, ((AVObject) v).objectId);
		if (v instanceof AVFile) {
			AVFile f = (AVFile) v, c = new AVFile();
			c.objectId = f.getObjectId();
			c.name = f.name;
			c.url = f.getUrl();
			return c;
		}
		if (v instanceof Date)
			return new Date(((Date) v).getTime());
		return v;
	}

	static Object decode(Object v) {
		return v instanceof AVFile || v instanceof Date ? encode(v) : v;
	}

	/** Whether a stored value equals a query value (both as stored): numbers by value, pointers by id. */
	static boolean same(Object a, Object b) {
		if (a == null || b == null)
			return a == b;
		if (a instanceof Number && b instanceof Number)
			return compare(a, b) == 0;
		if (a instanceof Pointer && b instanceof Pointer)
			return ((Pointer) a).className.equals(((Pointer) b).className)
					&& String.valueOf(((Pointer) a).objectId).equals(((Pointer) b).objectId);
		if (a instanceof AVFile && b instanceof AVFile)
			return String.valueOf(((AVFile) a).objectId).equals(((AVFile) b).objectId);
		return a.equals(b);
	}

	/** Order of stored values; a missing value comes first. */
	static int compare(Object a, Object b) {
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		if (a instanceof Number && b instanceof Number)
			return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
		if (a instanceof Date && b instanceof Date)
			return ((Date) a).compareTo((Date) b);
		if (a instanceof Pointer && b instanceof Pointer)
			return String.valueOf(((Pointer) a).objectId).compareTo(String.valueOf(((Pointer) b).objectId));
		return a.toString().compareTo(b.toString());
	}

	/** a + b, a missing a counting as 0; whole numbers stay whole. */
	static Number add(Number a, Number b) {
		if (a == null)
			a = 0;
		boolean whole = !(a instanceof Double || a instanceof Float || a instanceof BigDecimal
				|| b instanceof Double || b instanceof Float || b instanceof BigDecimal);
		if (!whole)
			return a.doubleValue() + b.doubleValue();
		long sum = a.longValue() + b.longValue();
		return (a instanceof Long || b instanceof Long || sum != (int) sum) ? (Number) sum : (Number) (int) sum;
	}
}
