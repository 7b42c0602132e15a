// Stand-in for LeanCloud (its Android SDK and service are not to be had here); see the class comment.
package com.avos.avoscloud;

import android.content.Intent;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Stand-in for LeanCloud's AVPush (the LeanCloud SDK is not served). This process is the one device: when the
 * query matches its installation, the data goes out as a broadcast with the data's "action" and the JSON under
 * the extra "com.avos.avoscloud.Data", as LeanCloud's push service delivers it.
 */
public class AVPush {
	private AVQuery<AVInstallation> query;
	private Map<String, Object> data;

	public void setQuery(AVQuery<AVInstallation> query) {
		this.query = query;
	}

	/** This device is the one Android device; the app always pushes to Android. */
	public void setPushToAndroid(boolean android) {
	}

	public void setPushToIOS(boolean ios) {
	}

	public void setData(Map<String, Object> data) {
		this.data = data;
	}

	public void sendInBackground() {
		boolean here = false;
		for (AVInstallation i : query.find())
			here = here || i.getObjectId().equals(Store.installation.getObjectId());
		if (!here)
			return;
		final String action = (String) data.get("action");
		final String json = JSON.toJSONString(data);
		Store.post(new Runnable() {
			public void run() {
				Intent intent = new Intent(action);
				intent.setPackage(Store.context.getPackageName());
				intent.putExtra("com.avos.avoscloud.Data", json);
				Store.context.sendBroadcast(intent);
			}
		});
	}
}
