/*
 * Static helpers that turn maps of field values into LeanCloud AVQuery and AVObject calls and
 * report results through the SDK callbacks. Query methods AND together the equality and inequality
 * maps, sort by "mjId" descending, bound "mjId" for paging, add includes and a limit, then start a
 * background find. Write methods build or fill an AVObject and save it in the background.
 * updateEqual and delete first run queryEqual or queryById and act only inside that lookup's
 * callback. The only shared state is a no-op DeleteCallback that deleteEqual falls back on.
 */
package com.zenralia.protocol;

import android.text.TextUtils;

import com.avos.avoscloud.AVACL;
import com.avos.avoscloud.AVCloud;
import com.avos.avoscloud.AVCloudQueryResult;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.CloudQueryCallback;
import com.avos.avoscloud.CountCallback;
import com.avos.avoscloud.DeleteCallback;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.ProgressCallback;
import com.avos.avoscloud.SaveCallback;
import com.zenralia.common.ErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Thin wrapper over the LeanCloud SDK. Most query methods do nothing at all when the callback is
 * null. An empty table name reports ErrorCode.PARAMETER_ERROR to the callback instead of querying.
 */
public class LeancloudOperation {
    /**
     * No-op callback handed to deleteAllInBackground when deleteEqual's caller passes none, so the
     * delete still runs and its outcome is dropped.
     */
    private static DeleteCallback deleteCallback = new DeleteCallback() {
        @Override
        public void done(AVException err) {
        }
    };

    /**
     * 调用云函数
     */

    public static void cloudCode(String funName, Map<String, Object> para, FunctionCallback<?> callback) {
        // An empty function name skips the call, and the callback is never invoked.
        if (!TextUtils.isEmpty(funName)) {
            AVCloud.callFunctionInBackground(funName, para, callback);
        }
    }

    /**
     * 根据Id查询指定数据
     */

    public static <T extends AVObject> void queryById(String tabName, String objId, String include,
                                                      GetCallback<T> callback) {
        if (callback != null) {
            if (TextUtils.isEmpty(tabName)) {
                callback.done(null, new AVException(ErrorCode.PARAMETER_ERROR, ""));
                return;
            }
            AVQuery<T> query = new AVQuery<T>(tabName);
            if (!TextUtils.isEmpty(include)) {
                query.include(include);
            }
            // Only tabName is validated; objId is handed to the SDK unchecked.
            query.getInBackground(objId, callback);
        }

    }

    /**
     * 查询等于equal
     */

    public static <T extends AVObject> void queryEqual(String tabName, Map<String, Object> equal, String[] include,
                                                       long startId, int limits, FindCallback<T> callback) {
        if (callback != null) {
            if (TextUtils.isEmpty(tabName)) {
                callback.done(null, new AVException(ErrorCode.PARAMETER_ERROR, ""));
                return;
            }
            AVQuery<T> query = new AVQuery<T>(tabName);
            // Newest-first by "mjId" together with the startId bound gives paging: startId 500 and
            // limits 20 return the 20 rows with the highest mjId below 500.
            query.orderByDescending("mjId");
            // equal must not be null (keySet on null throws), and each entry adds an equality
            // condition ANDed with the rest.
            for (String key : equal.keySet()) {
                query.whereEqualTo(key, equal.get(key));
            }
            if (startId > 0) {
                query.whereLessThan("mjId", startId);
            }
            if (include != null) {
                for (String s : include) {
                    query.include(s);
                }
            }
            // limits of 0 or less leaves the query's limit unset.
            if (limits > 0) {
                query.limit(limits);
            }

            query.findInBackground(callback);
        }
    }

    /**
     * 查询包含
     */

    public static <T extends AVObject> void queryContains(String tabName, String key, List values,
                                                          String[] include,
                                                          FindCallback<T> callback) {
        if (callback != null) {
            if (TextUtils.isEmpty(tabName)) {
                callback.done(null, new AVException(ErrorCode.PARAMETER_ERROR, ""));
                return;
            }
            AVQuery<T> query = new AVQuery<T>(tabName);
            if (include != null) {
                for (String s : include) {
                    query.include(s);
                }
            }
            // Rows of the "Photo" table are restricted to stat 0 in addition to the containment
            // filter.
            if (TextUtils.equals(tabName, "Photo")) {
                query.whereEqualTo("stat", 0);
            }

            // A null or empty values list adds no containment condition, so the query is not
            // narrowed by key at all.
            if (values != null && values.size() > 0) {
                query.whereContainedIn(key, values);
            }

            query.findInBackground(callback);
        }
    }

    /**
     * 查询不等于notEqual
     */
    public static <T extends AVObject> void queryNotEqual(String tabName, Map<String, Object> equal,
                                                          Map<String, Object> notEqual, String[] include,
                                                          long startId,
                                                          int limits, FindCallback<T> callback) {
        if (callback != null) {
            if (TextUtils.isEmpty(tabName)) {
                callback.done(null, new AVException(ErrorCode.PARAMETER_ERROR, ""));
                return;
            }
            AVQuery<T> query = new AVQuery<T>(tabName);
            query.orderByDescending("mjId");
            // Both equal and notEqual must be non-null maps; every entry of each becomes an ANDed
            // condition.
            for (String key : equal.keySet()) {
                query.whereEqualTo(key, equal.get(key));
            }

            for (String key : notEqual.keySet()) {
                query.whereNotEqualTo(key, notEqual.get(key));
            }
            if (startId > 0) {
                query.whereLessThan("mjId", startId);
            }
            if (include != null) {
                for (String s : include) {
                    query.include(s);
                }
            }
            if (limits > 0) {
                query.limit(limits);
            }
            query.findInBackground(callback);

        }
    }

    /**
     * 根据or 查询
     */
    public static <T extends AVObject> void queryNotEqual(String tabName, Map<String, Object> equal,
                                                          Map<String, Object> orEqual1, Map<String, Object> orEqual2,
                                                          Map<String, Object> notEqual, String[] include,
                                                          long startId,
                                                          int limits, FindCallback<T> callback) {
        // The OR form is built only when both alternative maps are given; otherwise the call falls
        // back to the plain overload below.
        if (orEqual1 != null && orEqual2 != null) {
            if (callback != null) {
                if (TextUtils.isEmpty(tabName)) {
                    callback.done(null, new AVException(ErrorCode.PARAMETER_ERROR, ""));
                    return;
                }
                List<AVQuery<T>> queries = new ArrayList<AVQuery<T>>();
                AVQuery<T> q1 = new AVQuery<T>(tabName);
                for (String key : orEqual1.keySet()) {
                    q1.whereEqualTo(key, orEqual1.get(key));
                }

                AVQuery<T> q2 = new AVQuery<T>(tabName);
                for (String key : orEqual2.keySet()) {
                    q2.whereEqualTo(key, orEqual2.get(key));
                }
                queries.add(q1);
                queries.add(q2);
                // q1 and q2 are combined with OR, and the conditions added afterwards apply to the
                // combined query, so a row must match one of the two maps and also all equal,
                // notEqual and mjId conditions.
                AVQuery<T> query = AVQuery.or(queries);

                query.orderByDescending("mjId");
                for (String key : equal.keySet()) {
                    query.whereEqualTo(key, equal.get(key));
                }

                for (String key : notEqual.keySet()) {
                    query.whereNotEqualTo(key, notEqual.get(key));
                }
                if (startId > 0) {
                    query.whereLessThan("mjId", startId);
                }
                if (include != null) {
                    for (String s : include) {
                        query.include(s);
                    }
                }
                if (limits > 0) {
                    query.limit(limits);
                }

                query.findInBackground(callback);

            }
        } else {
            // The fallback merges whichever alternative is present into the caller's equal map,
            // mutating it; with orEqual1 {a:1} and orEqual2 null the query requires a=1 plus
            // everything in equal. If both maps hold the same key, orEqual2's value wins.
            if (orEqual1 != null) {
                equal.putAll(orEqual1);
            }

            if (orEqual2 != null) {
                equal.putAll(orEqual2);
            }
            // The null-callback and empty-table checks happen inside this call, not in the
            // fallback branch above.
            queryNotEqual(tabName, equal, notEqual, include, startId, limits, callback);
        }
    }

    /**
     * 查询 等于key的项数量
     */

    public static void queryCount(String tabName, Map<String, Object> equal, long startId,
                                  CountCallback callback) {
        if (callback != null) {
            // Unlike the other queries there is no table-name check here, and equal must be
            // non-null.
            AVQuery<?> query = new AVQuery<AVObject>(tabName);
            for (String key : equal.keySet()) {
                query.whereEqualTo(key, equal.get(key));
            }
            if (startId > 0) {
                // The bound is the reverse of the paging queries: startId 500 counts only rows
                // with mjId above 500.
                query.whereGreaterThan("mjId", startId);
            }
            query.countInBackground(callback);
        }
    }

    /**
     * 查询关键字的TOP1
     */

    public static <T extends AVObject> void queryTop1(String tabName, Map<String, Object> equal,
                                                      String col, int type,
                                                      FindCallback<T> callback) {
        if (callback != null) {
            // An empty column name is reported as a parameter error just like an empty table name.
            if (TextUtils.isEmpty(tabName) || TextUtils.isEmpty(col)) {
                callback.done(null, new AVException(ErrorCode.PARAMETER_ERROR, ""));
                return;
            }
            AVQuery<T> query = new AVQuery<T>(tabName);
            for (String key : equal.keySet()) {
                query.whereEqualTo(key, equal.get(key));
            }

            // type GREATEST returns the row with the largest col value; any other type returns the
            // smallest.
            if (type == ProtocolManager.GREATEST) {
                query.orderByDescending(col);
            } else {
                query.orderByAscending(col);
            }

            // With limit 1 the callback receives a list holding at most the single extreme row.
            query.limit(1);
            query.findInBackground(callback);
        }
    }

    public static void queryCQL(String cql, CloudQueryCallback<AVCloudQueryResult> callback, Object... object) {
        // The CQL statement and its parameter values are passed straight through with no checks.
        AVQuery.doCloudQueryInBackground(cql, callback, object);
    }

    /**
     * 添加数据
     */

    public static void add(String tabName, Map<String, Object> keyValues, AVACL acl, SaveCallback callback) {
        // An empty table name returns silently and the callback is never invoked. keyValues must
        // not be null.
        if (!TextUtils.isEmpty(tabName)) {
            // A fresh AVObject has no object id, so saving it creates a new row.
            AVObject avobject = new AVObject(tabName);
            if (acl != null) {
                avobject.setACL(acl);
            }
            for (String key : keyValues.keySet()) {
                avobject.put(key, keyValues.get(key));
            }
            avobject.saveInBackground(callback);
        }
    }

    /**
     * A null object returns silently without invoking the callback.
     */
    public static void add(AVObject avobject, AVACL acl, SaveCallback callback) {
        if (avobject != null) {
            if (acl != null) {
                avobject.setACL(acl);
            }
            avobject.saveInBackground(callback);
        }
    }

    /**
     * 根据Id更新
     */

    public static void update(String tabName, String objId,
                              Map<String, Object> keyValues, SaveCallback callback) {
        if (!TextUtils.isEmpty(tabName) && !TextUtils.isEmpty(objId) && keyValues != null) {
            // A reference to the existing row objId is built without fetching it, and the given
            // fields are set on it before saving.
            AVObject avobject = AVObject.createWithoutData(tabName, objId);
            for (String key : keyValues.keySet()) {
                avobject.put(key, keyValues.get(key));
            }
            avobject.saveInBackground(callback);
        } else if (callback != null) {
            // Any missing argument is reported with error code 1.
            callback.done(new AVException(1, "参数错误"));
        }
    }

    /**
     * 根据条件查询，更新符合条件的第一个数据
     */
    public static void updateEqual(final String tabName, Map<String, Object> equal,
                                    final Map<String, Object> keyValues,
                                    final SaveCallback callback) {
        if (!TextUtils.isEmpty(tabName) && equal != null) {
            // Limit 1 with startId 0 and descending "mjId" makes the updated row the matching one
            // with the highest mjId.
            queryEqual(tabName, equal, null, 0, 1, new FindCallback<AVObject>() {
                @Override
                public void done(List<AVObject> objects, AVException e) {
                    // If nothing matches or the query fails, callback gets the error.
                    if (objects != null && objects.size() > 0) {
                        AVObject avobject = objects.get(0);
                        for (String key : keyValues.keySet()) {
                            avobject.put(key, keyValues.get(key));
                        }
                        // objects.get(0) is the same object that was just modified as avobject.
                        objects.get(0).saveInBackground(callback);
                    } else if (callback != null) {
                        // A failed query passes its own error on; an empty result without error is
                        // reported as code 101.
                        callback.done(e != null ? e : new AVException(101, "没有符合条件的数据"));
                    }
                }
            });
        } else if (callback != null) {
            callback.done(new AVException(1, "参数错误"));
        }

    }

    /**
     * A null object returns silently without invoking the callback.
     */
    public static void update(AVObject avobject, SaveCallback callback) {
        if (avobject != null) {
            avobject.saveInBackground(callback);
        }
    }

    /**
     * 根据Id删除
     */

    public static void delete(final String tabName, final String objId, final DeleteCallback callback) {
        if (!TextUtils.isEmpty(tabName)) {
            // Deletion takes two requests: the row is fetched by id, then deleted from inside the
            // fetch callback. An empty table name returns without invoking the callback.
            queryById(tabName, objId, null, new GetCallback<AVObject>() {
                @Override
                public void done(AVObject avObject, AVException e) {
                    if (e == null) {
                        // A successful fetch is assumed to yield a non-null object; callback may
                        // be null here and is passed to deleteInBackground as is.
                        avObject.deleteInBackground(callback);
                    } else if (callback != null) {
                        callback.done(e);
                    }
                }
            });
        }
    }

    /**
     * 根据条件删除条目 ,equal==null 删除表中所有数据
     */

    public static void deleteEqual(String tabName, Map<String, Object> equal, DeleteCallback callback) {
        if (!TextUtils.isEmpty(tabName)) {
            AVQuery<AVObject> query = new AVQuery<AVObject>(tabName);
            // With a null equal no condition is added, so the query matches and deletes every row
            // in the table.
            if (equal != null) {
                for (String key : equal.keySet()) {
                    query.whereEqualTo(key, equal.get(key));
                }
            }
            query.deleteAllInBackground(callback != null ? callback : deleteCallback);
        }
    }

    /**
     * 上传文件
     */

    public static void uploadFile(AVFile file, SaveCallback sCallback, ProgressCallback pCallback) {
        if (file == null) {
            // sCallback must be non-null when file is null, since it is called directly here.
            sCallback.done(new AVException(0, "文件为空"));
        } else {
            try {
                // Exceptions thrown while starting the upload are only printed; sCallback is not
                // told about them.
                file.saveInBackground(sCallback, pCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 计数器
     */
    public static void operateCount(String objectName, String objectId, String opKey, int opCount,
                                    SaveCallback callback) {
        // The counter change runs in the cloud function "operateCount"; opCount travels under the
        // key "type".
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("objectName", objectName);
        parameters.put("objectId", objectId);
        parameters.put("key", opKey);
        parameters.put("type", opCount);
        cloudCode("operateCount", parameters, new FunctionCallback<Object>() {
            @Override
            public void done(Object result, AVException e) {
                // The function's result value is discarded; only its error (or null on success)
                // reaches the callback.
                if (callback != null) {
                    callback.done(e);
                }
            }
        });
    }

    /**
     * 自增或自减1
     */
    public static void increment(String objectName, String opKey, int opCount, String objectId,
                                  SaveCallback callback) {
        // Work proceeds if a callback is given or the name is non-empty; an empty name with a
        // callback reports a parameter error, and with no callback nothing happens.
        if (callback != null || !TextUtils.isEmpty(objectName)) {
            if (TextUtils.isEmpty(objectName)) {
                callback.done(new AVException(ErrorCode.PARAMETER_ERROR, ""));
                return;
            }
            AVObject obj = new AVObject(objectName);
            // Setting the object id makes the save update that existing row instead of creating
            // one.
            obj.setObjectId(objectId);
            // Only the sign of opCount matters: 5 adds 1, while 0 or -3 subtracts 1.
            obj.increment(opKey, opCount > 0 ? 1 : -1);
            obj.saveInBackground(callback);
        }
    }
}
