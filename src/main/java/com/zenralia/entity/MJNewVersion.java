/*
 * Read-only view of a "NewVersion" cloud record. It reads the version number, URL, message,
 * changelog and type by key.
 */
package com.zenralia.entity;

import com.avos.avoscloud.AVClassName;

@AVClassName("NewVersion")
public class MJNewVersion extends BaseEntity {

	public int getVer() {
		return getInt("ver");
	}

	public String getUrl() {
		return getString("url");
	}

	public String getMessage() {
		return getString("message");
	}

	public String getChangelog() {
		return getString("changelog");
	}

	// 1 强制更新
	public int getType() {
		return getInt("type");
	}
}
