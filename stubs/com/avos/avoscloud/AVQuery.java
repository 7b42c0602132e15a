// Stand-in for LeanCloud (its Android SDK and service are not to be had here); see the class comment.
package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LeanCloud's AVQuery (the LeanCloud SDK is not served): a query evaluated on the in-process
 * {@link Store}. Constraints are ANDed, also with an {@link #or} of queries; with no limit set, 100 rows come back.
 */
public class AVQuery<T extends AVObject> {
	final String className;
	/** {operation, key, value as stored} */
	private final List<Object[]> conditions = new ArrayList<Object[]>();
	private List<AVQuery<T>> or;
	private String order;
	private boolean descending;
	private int limit = 100;
	/** key -> the include tree below it */
	private final Map<String, Object> include = new HashMap<String, Object>();

	public AVQuery(String className) {
		this.className = className;
	}

	public static <T extends AVObject> AVQuery<T> or(List<AVQuery<T>> queries) {
		AVQuery<T> q = new AVQuery<T>(queries.get(0).className);
		q.or = new ArrayList<AVQuery<T>>(queries);
		return q;
	}

	/** CQL is not evaluated by this stand-in (the app sends none): the callback gets an error. */
	public static void doCloudQueryInBackground(String cql, CloudQueryCallback<AVCloudQueryResult> callback,
			Object... params) {
		Store.answer(callback, null, new AVException(1, "CQL is not supported"));
	}

	/** Pointers to fill in: a key, a dotted path ("photo.user.avatar") or a comma list of them. */
	@SuppressWarnings("unchecked")
	public AVQuery<T> include(String key) {
		for (String path : key.split(",")) {
			Map<String, Object> node = include;
			for (String k : path.trim().split("\\.")) {
				if (!node.containsKey(k))
					node.put(k, new HashMap<String, Object>());
				node = (Map<String, Object>) node.get(k);
			}
		}
		return this;
	}

	private AVQuery<T> where(String op, String key, Object value) {
		conditions.add(new Object[] { op, key, Store.encode(value) });
		return this;
	}

	public AVQuery<T> whereEqualTo(String key, Object value) {
		return where("=", key, value);
	}

	public AVQuery<T> whereNotEqualTo(String key, Object value) {
		return where("!", key, value);
	}

	public AVQuery<T> whereLessThan(String key, Object value) {
		return where("<", key, value);
	}

	public AVQuery<T> whereGreaterThan(String key, Object value) {
		return where(">", key, value);
	}

	public AVQuery<T> whereContainedIn(String key, Collection<?> values) {
		List<Object> stored = new ArrayList<Object>();
		for (Object v : values)
			stored.add(Store.encode(v));
		return where("in", key, stored);
	}

	public AVQuery<T> orderByAscending(String key) {
		order = key;
		descending = false;
		return this;
	}

	public AVQuery<T> orderByDescending(String key) {
		order = key;
		descending = true;
		return this;
	}

	public AVQuery<T> limit(int limit) {
		this.limit = limit;
		return this;
	}

	boolean matches(Map<String, Object> row) {
		if (or != null) {
			boolean any = false;
			for (AVQuery<T> q : or)
				any = any || q.matches(row);
			if (!any)
				return false;
		}
		for (Object[] c : conditions) {
			Object v = row.get(c[1]);
			String op = (String) c[0];
			boolean ok;
			if (op.equals("="))
				ok = Store.same(v, c[2]);
			else if (op.equals("!"))
				ok = !Store.same(v, c[2]);
			else if (op.equals("<"))
				ok = v != null && Store.compare(v, c[2]) < 0;
			else if (op.equals(">"))
				ok = v != null && Store.compare(v, c[2]) > 0;
			else {
				ok = false;
				for (Object x : (List<?>) c[2])
					ok = ok || Store.same(v, x);
			}
			if (!ok)
				return false;
		}
		return true;
	}

	/** Matching rows in order, all of them (no limit). */
	List<Map<String, Object>> rows() {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : Store.table(className).values())
			if (matches(row))
				rows.add(row);
		if (order != null)
			Collections.sort(rows, new Comparator<Map<String, Object>>() {
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					int c = Store.compare(a.get(order), b.get(order));
					return descending ? -c : c;
				}
			});
		return rows;
	}

	@SuppressWarnings("unchecked")
	List<T> find() {
		synchronized (Store.class) {
			List<T> list = new ArrayList<T>();
			for (Map<String, Object> row : rows())
				if (list.size() < limit)
					list.add((T) Store.toObject(className, row, include));
			return list;
		}
	}

	public void findInBackground(FindCallback<T> callback) {
		Store.answer(callback, find(), null);
	}

	@SuppressWarnings("unchecked")
	public void getInBackground(String objectId, GetCallback<T> callback) {
		T object;
		synchronized (Store.class) {
			Map<String, Object> row = Store.row(className, objectId);
			object = row == null ? null : (T) Store.toObject(className, row, include);
		}
		Store.answer(callback, object, object == null ? Store.notFound() : null);
	}

	public void countInBackground(CountCallback callback) {
		int count;
		synchronized (Store.class) {
			count = rows().size();
		}
		Store.answer(callback, count, null);
	}

	public void deleteAllInBackground(DeleteCallback callback) {
		synchronized (Store.class) {
			for (Map<String, Object> row : rows())
				Store.table(className).remove(row.get("objectId"));
		}
		Store.answer(callback, null, null);
	}
}
