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
	Date createdAt;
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

	/** The value of the key if it is a type, else null. */
	private <V> V get(String key, Class<V> type) {
		Object v = data.get(key);
		return type.isInstance(v) ? type.cast(v) : null;
	}

	/** The number of the key; 0 when it has none. */
	private Number number(String key) {
		Number n = get(key, Number.class);
		return n == null ? 0 : n;
	}

	public int getInt(String key) {
		return number(key).intValue();
	}

	public long getLong(String key) {
		return number(key).longValue();
	}

	public double getDouble(String key) {
		return number(key).doubleValue();
	}

	public String getString(String key) {
		return get(key, String.class);
	}

	public Date getDate(String key) {
		return get(key, Date.class);
	}

	public AVGeoPoint getAVGeoPoint(String key) {
		return get(key, AVGeoPoint.class);
	}

	public AVFile getAVFile(String key) {
		return get(key, AVFile.class);
	}

	@SuppressWarnings("unchecked")
	public <T extends AVObject> T getAVObject(String key) {
		return (T) get(key, AVObject.class);
	}

	public <T extends AVObject> T getAVObject(String key, Class<T> clazz) {
		return Store.as(get(key, AVObject.class), clazz);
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

	/** The service checks no access (see {@link AVACL}), so the row keeps no ACL. */
	public void setACL(AVACL acl) {
	}

	public void saveInBackground() {
		saveInBackground(null);
	}

	public void saveInBackground(SaveCallback callback) {
		Store.answer(callback, null, Store.save(this));
	}

	public void deleteInBackground(DeleteCallback callback) {
		AVException e;
		synchronized (Store.class) {
			e = Store.table(className).remove(String.valueOf(objectId)) == null ? Store.notFound() : null;
		}
		Store.answer(callback, null, e);
	}
}
