// Stand-in for LeanCloud (its Android SDK and service are not to be had here); see the class comment.
package com.avos.avoscloud;

import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for LeanCloud's AVCloud (the LeanCloud SDK is not served) and for the app's cloud functions, which
 * run here on the in-process {@link Store} with the current user as the caller. Results have the Java types the
 * app casts to (HashMap, ArrayList, Integer, BigDecimal).
 * <p>
 * Photos: a like stores User2photo{action 1, grade 10}, a pass {action 2, grade 0}, a grade of the older version
 * {action 3, grade 2..10 (hearts x 2)}; a photo's grade is the mean of those grades. Its score is the radius in
 * metres within which no other photo has a grade as high.
 */
public class AVCloud {
	/** Photos farther than this (metres) are not near; also the largest score. */
	static final int MAX_RANGE = 100000;
	/** Distance bands of the popular feed, in metres. */
	private static final int[] BANDS = { 0, 1000, 5000, 20000, MAX_RANGE };
	/** Time windows of the popular feed, in days. */
	private static final int[] WINDOWS = { 1, 7, 30, 365 };

	@SuppressWarnings("unchecked")
	public static <T> void callFunctionInBackground(String name, Map<String, ?> params, FunctionCallback<T> callback) {
		Object result = null;
		AVException e = null;
		synchronized (Store.class) {
			try {
				result = call(name, params == null ? new HashMap<String, Object>() : params);
			} catch (AVException x) {
				e = x;
			}
		}
		if (Store.debug)
			Log.d(Store.TAG, "cloud function " + name + " " + params + (e == null ? "" : ": " + e.getMessage()));
		Store.answer(callback, (T) result, e);
	}

	private static Object call(String name, Map<String, ?> p) throws AVException {
		if (name.equals("operateCount")) {
			Map<String, Object> row = Store.row((String) p.get("objectName"), (String) p.get("objectId"));
			if (row == null)
				throw Store.notFound();
			String key = (String) p.get("key");
			row.put(key, Store.add((Number) row.get(key), (Number) p.get("type")));
			return row.get(key);
		} else if (name.equals("get_feed")) {
			return feed(new AVGeoPoint(num(p, "latitude", 0), num(p, "longitude", 0)));
		} else if (name.equals("get_new")) {
			return fresh(new AVGeoPoint(num(p, "latitude", 0), num(p, "longitude", 0)), (int) num(p, "limit", 100),
					(String) p.get("user_id"));
		} else if (name.equals("get_score_detail")) {
			return scoreDetail(photo(p, false), (int) num(p, "limit", 100));
		} else if (name.equals("update_score")) {
			Map<String, Object> photo = photo(p, false);
			rescore();
			HashMap<String, Object> r = new HashMap<String, Object>();
			r.put("photo_id", photo.get("objectId"));
			r.put("score", (int) num(photo, "score", 0));
			return r;
		} else if (name.equals("post_like")) {
			return judge(photo(p, true), 1, 10);
		} else if (name.equals("post_notLike")) {
			return judge(photo(p, true), 2, 0);
		} else if (name.equals("delete_like")) {
			return judge(photo(p, false), 0, 1);
		} else if (name.equals("post_grade")) {
			return judge(photo(p, true), 3, (int) num(p, "grade", 0));
		} else if (name.equals("delete_grade")) {
			return judge(photo(p, false), 0, 0);
		} else if (name.equals("search_user")) {
			return searchUser((String) p.get("nickname"));
		} else if (name.equals("post_visithistory")) {
			Map<String, Object> photo = photo(p, false);
			AVQuery<AVObject> q = new AVQuery<AVObject>("VisitHistory").whereEqualTo("deviceId", p.get("device_id"))
					.whereEqualTo("photo", pointer(photo));
			if (q.rows().isEmpty()) {
				Map<String, Object> visit = new HashMap<String, Object>();
				visit.put("deviceId", p.get("device_id"));
				visit.put("photo", new Store.Pointer("Photo", (String) photo.get("objectId")));
				Store.insert("VisitHistory", visit);
				photo.put("countVisits", Store.add((Number) photo.get("countVisits"), 1));
			}
			return null;
		}
		throw new AVException(1, "No such cloud function: " + name);
	}

	private static double num(Map<String, ?> m, String key, double def) {
		Object v = m.get(key);
		return v instanceof Number ? ((Number) v).doubleValue() : def;
	}

	private static String id(Object pointer) {
		return pointer instanceof Store.Pointer ? ((Store.Pointer) pointer).objectId : null;
	}

	private static AVObject pointer(Map<String, Object> photo) {
		return AVObject.createWithoutData("Photo", (String) photo.get("objectId"));
	}

	/** The photo named by photo_id; with live set, only one not deleted. */
	private static Map<String, Object> photo(Map<String, ?> p, boolean live) throws AVException {
		Map<String, Object> row = Store.row("Photo", (String) p.get("photo_id"));
		if (row == null || (live && num(row, "stat", 0) != 0))
			throw Store.notFound();
		return row;
	}

	private static String me() throws AVException {
		if (AVUser.current == null || AVUser.current.getObjectId() == null)
			throw new AVException(206, "Not logged in");
		return AVUser.current.getObjectId();
	}

	/** Photos not deleted, with a location within MAX_RANGE of here, nearest first; "distance" set on a copy. */
	private static List<Map<String, Object>> near(final AVGeoPoint here, double range) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : new AVQuery<AVObject>("Photo").whereEqualTo("stat", 0).rows()) {
			AVGeoPoint at = (AVGeoPoint) row.get("location");
			if (at != null && at.distanceTo(here) <= range) {
				Map<String, Object> r = new HashMap<String, Object>(row);
				r.put("distance", at.distanceTo(here));
				list.add(r);
			}
		}
		Collections.sort(list, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Double.compare(num(a, "distance", 0), num(b, "distance", 0));
			}
		});
		return list;
	}

	private static int band(Map<String, Object> photo) {
		int i = 1;
		while (i < BANDS.length - 1 && num(photo, "distance", 0) >= BANDS[i])
			i++;
		return i;
	}

	/** get_feed: photos near the point by distance band, the best graded first within a band. */
	private static ArrayList<HashMap<String, Object>> feed(AVGeoPoint here) {
		List<Map<String, Object>> photos = near(here, MAX_RANGE);
		Collections.sort(photos, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				int c = band(a) - band(b);
				c = c != 0 ? c : Double.compare(num(b, "grade", 0), num(a, "grade", 0));
				return c != 0 ? c : Double.compare(num(b, "mjId", 0), num(a, "mjId", 0));
			}
		});
		ArrayList<HashMap<String, Object>> out = new ArrayList<HashMap<String, Object>>();
		for (Map<String, Object> photo : photos) {
			HashMap<String, Object> m = new HashMap<String, Object>();
			m.put("photo_id", photo.get("objectId"));
			m.put("lower", BANDS[band(photo) - 1]);
			m.put("upper", BANDS[band(photo)]);
			int age = (int) Math.ceil((System.currentTimeMillis() - ((Date) photo.get("createdAt")).getTime()) / 86400000.0);
			int days = Math.max(age, 1);
			for (int i = WINDOWS.length - 1; i >= 0; i--)
				if (age <= WINDOWS[i])
					days = WINDOWS[i];
			m.put("days", days);
			out.add(m);
		}
		return out;
	}

	/** get_new: the nearest photos of others that the user has not judged yet. */
	private static ArrayList<String> fresh(AVGeoPoint here, int limit, String userId) {
		Set<String> judged = new HashSet<String>();
		for (Map<String, Object> u2p : new AVQuery<AVObject>("User2photo").rows())
			if (userId != null && userId.equals(id(u2p.get("user"))))
				judged.add(id(u2p.get("photo")));
		ArrayList<String> ids = new ArrayList<String>();
		for (Map<String, Object> photo : near(here, MAX_RANGE))
			if (ids.size() < limit && !judged.contains(photo.get("objectId"))
					&& (userId == null || !userId.equals(id(photo.get("user")))))
				ids.add((String) photo.get("objectId"));
		return ids;
	}

	/** get_score_detail: the photos within the photo's score radius, the best graded first. */
	private static HashMap<String, Object> scoreDetail(Map<String, Object> photo, int limit) {
		List<Map<String, Object>> in = new ArrayList<Map<String, Object>>();
		AVGeoPoint at = (AVGeoPoint) photo.get("location");
		if (at != null)
			in = near(at, num(photo, "score", 0));
		Collections.sort(in, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Double.compare(num(b, "grade", 0), num(a, "grade", 0));
			}
		});
		ArrayList<ArrayList<Object>> detail = new ArrayList<ArrayList<Object>>();
		for (Map<String, Object> p : in.subList(0, Math.min(limit, in.size()))) {
			ArrayList<Object> d = new ArrayList<Object>();
			d.add(p.get("objectId"));
			d.add((int) Math.round(num(p, "distance", 0)));
			d.add(BigDecimal.valueOf(num(p, "grade", 0)));
			detail.add(d);
		}
		HashMap<String, Object> r = new HashMap<String, Object>();
		r.put("count", in.size());
		r.put("detail", detail);
		return r;
	}

	/** Gives every photo its score: the distance to the nearest other photo graded as high, at most MAX_RANGE. */
	private static void rescore() {
		for (Map<String, Object> photo : new AVQuery<AVObject>("Photo").whereEqualTo("stat", 0).rows()) {
			AVGeoPoint at = (AVGeoPoint) photo.get("location");
			if (at == null)
				continue;
			double score = MAX_RANGE;
			for (Map<String, Object> other : near(at, MAX_RANGE))
				if (!other.get("objectId").equals(photo.get("objectId"))
						&& num(other, "grade", 0) >= num(photo, "grade", 0)) {
					score = num(other, "distance", 0);
					break;
				}
			photo.put("score", (double) Math.round(score));
		}
	}

	/**
	 * The current user likes (action 1), passes on (2), grades (3) or takes back a judgement of (0) the photo: its
	 * User2photo row, counters and grade change, and the owner gets a notice of a new like. value is the grade
	 * stored, or with action 0 the action taken back (0: any). Answers {grade}.
	 */
	private static HashMap<String, Object> judge(Map<String, Object> photo, int action, int value) throws AVException {
		String me = me();
		Store.Pointer user = new Store.Pointer("_User", me);
		List<Map<String, Object>> rows = new AVQuery<AVObject>("User2photo").whereEqualTo("photo", pointer(photo))
				.whereEqualTo("user", AVObject.createWithoutData("_User", me)).rows();
		Map<String, Object> u2p = rows.isEmpty() ? null : rows.get(0);
		int was = u2p == null ? -1 : (int) num(u2p, "action", 0);
		double gradeBefore = num(photo, "grade", 0);
		boolean firstGrade = num(photo, "countGrades", 0) == 0;
		if (action == 0 ? was > 0 && (value == 0 || was == value) : was != action || num(u2p, "grade", 0) != value) {
			if (u2p == null && action != 0) {
				u2p = new HashMap<String, Object>();
				u2p.put("user", user);
				u2p.put("photo", new Store.Pointer("Photo", (String) photo.get("objectId")));
				Store.insert("User2photo", u2p);
			}
			if (was == 1 || was == 2)
				count(photo, was == 1 ? "countLikes" : "countNotLikes", -1);
			if (action != 0) {
				if (action != 3)
					count(photo, action == 1 ? "countLikes" : "countNotLikes", 1);
				u2p.put("grade", value);
			}
			u2p.put("action", action);
			double sum = 0;
			int n = 0;
			for (Map<String, Object> r : new AVQuery<AVObject>("User2photo").whereEqualTo("photo", pointer(photo)).rows())
				if (num(r, "action", 0) != 0) {
					sum += num(r, "grade", 0);
					n++;
				}
			photo.put("grade", n == 0 ? 0.0 : sum / n);
			photo.put("countGrades", n);
			rescore();
			String owner = id(photo.get("user"));
			if (action == 1 && owner != null && !owner.equals(me)) {
				Map<String, Object> notice = new HashMap<String, Object>();
				notice.put("userTo", new Store.Pointer("_User", owner));
				notice.put("userFrom", user);
				notice.put("target", new Store.Pointer("Photo", (String) photo.get("objectId")));
				notice.put("type", firstGrade ? 8 : num(photo, "grade", 0) > gradeBefore ? 9 : 7);
				notice.put("grade", num(photo, "grade", 0));
				Store.insert("Notify", notice);
			}
		}
		HashMap<String, Object> r = new HashMap<String, Object>();
		r.put("grade", BigDecimal.valueOf(num(photo, "grade", 0)));
		return r;
	}

	private static void count(Map<String, Object> row, String key, int by) {
		row.put(key, Store.add((Number) row.get(key), by));
	}

	/** search_user: users whose nickname contains the word, newest first. */
	private static HashMap<String, Object> searchUser(String word) {
		ArrayList<HashMap<String, Object>> users = new ArrayList<HashMap<String, Object>>();
		if (word != null && !word.trim().isEmpty())
			for (Map<String, Object> u : new AVQuery<AVObject>("_User").orderByDescending("mjId").rows()) {
				String nick = (String) u.get("nickname");
				if (nick != null && nick.toLowerCase().contains(word.trim().toLowerCase()) && users.size() < 100) {
					HashMap<String, Object> m = new HashMap<String, Object>();
					m.put("objectId", u.get("objectId"));
					m.put("nickname", nick);
					m.put("follows", (int) num(u, "follows", 0));
					m.put("photos", (int) num(u, "photos", 0));
					m.put("sex", (int) num(u, "sex", 0));
					HashMap<String, Object> avatar = new HashMap<String, Object>();
					avatar.put("url", u.get("avatar") instanceof AVFile ? ((AVFile) u.get("avatar")).getUrl() : null);
					m.put("avatar", avatar);
					users.add(m);
				}
			}
		HashMap<String, Object> r = new HashMap<String, Object>();
		r.put("word", word);
		r.put("users", users);
		return r;
	}
}
