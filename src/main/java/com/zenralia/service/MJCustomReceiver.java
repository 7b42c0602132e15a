/*
 * Receives LeanCloud push broadcasts, parses the JSON in the "com.avos.avoscloud.Data" extra, and
 * passes its "alert" text and "type" number to MJNotification.newMessageNotify. Missing extras, an
 * empty payload or an empty JSON object show nothing, and malformed JSON is caught and ignored.
 */
package com.zenralia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class MJCustomReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String pack = bundle.getString("com.avos.avoscloud.Data");
                if (!TextUtils.isEmpty(pack)) {
                    JSONObject json = JSONObject.parseObject(pack);
                    if (!json.isEmpty()) {
                        String alert = json.getString("alert");
                        // A payload without "type" yields 0.
                        int type = json.getIntValue("type");
                        MJNotification.newMessageNotify(context,type,alert);
                    }
                }
            }

        } catch (JSONException e) {
        }
    }
}
