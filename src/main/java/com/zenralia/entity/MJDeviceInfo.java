/*
 * Cloud record stored as the "DeviceInfo" class, with setters only. Each setter puts one field
 * under the key shown, including a pointer to the user.
 */
package com.zenralia.entity;

import com.avos.avoscloud.AVClassName;

@AVClassName("DeviceInfo")
public class MJDeviceInfo extends BaseEntity {

	public void setDeviceId(String deviceId) {
		put("deviceId", deviceId);
	}

	public void setNetwork(int network) {
		put("network", network);
	}

	public void setOs(String os) {
		put("os", os);
	}

	public void setModel(String model) {
		put("model", model);
	}

	public void setLanguage(String language) {
		put("language", language);
	}

	public void setChannel(String channel) {
		put("channel", channel);
	}

	public void setUser(MJUser user) {
		put("user", user);
	}

	public void setVer(int ver) {
		put("ver", ver);
	}
}
