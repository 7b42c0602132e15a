// Stand-in for LeanCloud (its Android SDK and service are not to be had here); see the class comment.
package com.avos.avoscloud;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for LeanCloud's AVObject (the LeanCloud SDK is not served): a row of a backend class, kept by the
 * in-process {@link Store}. Only the fields changed since the last fetch or save are written when saved.
 */
public class AVObject {
	String className;
	String objectId;
	Date createdAt, updatedAt;
	AVACL acl;
	boolean aclChanged;
	final Map<String, Object> data = new HashMap<String, Object>();
	/** key -> the value put, or a Store.Increment, since the last fetch or save */
	final Map<String, Object> ops = new LinkedHashMap<String, Object>();

	public AVObject() {
		className = Store.classNameOf(getClass());
	}

	public AVObject(String className) {
		this.className = className;
	}

	public static AVObject createWithoutData(String className, String objectId) {
		AVObject o = Store.newObject(className);
		o.objectId = objectId;
		return o;
	}

	public static void registerSubclass(Class<? extends AVObject> clazz) {
		Store.register(clazz);
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void put(String key, Object value) {
		data.put(key, value);
		ops.put(key, value);
	}

	public Object get(String key) {
		return data.get(key);
	}

	public int getInt(String key) {
		Object v = data.get(key);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	public long getLong(String key) {
		Object v = data.get(key);
		return v instanceof Number ? ((Number) v).longValue() : 0;
	}

	public double getDouble(String key) {
		Object v = data.get(key);
		return v instanceof Number ? ((Number) v).doubleValue() : 0;
	}

	public String getString(String key) {
		Object v = data.get(key);
		return v instanceof String ? (String) v : null;
	}

	public Date getDate(String key) {
		Object v = data.get(key);
		return v instanceof Date ? (Date) v : null;
	}

	public AVGeoPoint getAVGeoPoint(String key) {
		Object v = data.get(key);
		return v instanceof AVGeoPoint ? (AVGeoPoint) v : null;
	}

	public AVFile getAVFile(String key) {
		Object v = data.get(key);
		return v instanceof AVFile ? (AVFile) v : null;
	}

	@SuppressWarnings("unchecked")
	public <T extends AVObject> T getAVObject(String key) {
		Object v = data.get(key);
		return v instanceof AVObject ? (T) v : null;
	}

	public <T extends AVObject> T getAVObject(String key, Class<T> clazz) {
		Object v = data.get(key);
		return v instanceof AVObject ? Store.as((AVObject) v, clazz) : null;
	}

	public <T extends AVUser> T getAVUser(String key, Class<T> clazz) {
		return getAVObject(key, clazz);
	}

	/** Adds amount to the stored value when saved, whatever others wrote meanwhile. */
	public void increment(String key, Number amount) {
		Object op = ops.get(key);
		data.put(key, Store.add((Number) data.get(key), amount));
		if (op instanceof Store.Increment)
			ops.put(key, new Store.Increment(Store.add(((Store.Increment) op).amount, amount)));
		else
			ops.put(key, ops.containsKey(key) ? data.get(key) : new Store.Increment(amount));
	}

	public void setACL(AVACL acl) {
		this.acl = acl;
		aclChanged = true;
	}

	public void saveInBackground() {
		saveInBackground(null);
	}

	public void saveInBackground(final SaveCallback callback) {
		final AVException e = Store.save(this);
		if (callback != null)
			Store.post(new Runnable() {
				public void run() {
					callback.done(e);
				}
			});
	}

	public void deleteInBackground(final DeleteCallback callback) {
		final AVException e;
		synchronized (Store.class) {
			e = Store.table(className).remove(String.valueOf(objectId)) == null ? Store.notFound() : null;
		}
		if (callback != null)
			Store.post(new Runnable() {
				public void run() {
					callback.done(e);
				}
			});
	}
}
