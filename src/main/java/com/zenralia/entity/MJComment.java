/*
 * Maps the cloud class "Comment" onto a typed object through @AVClassName. Each accessor reads or
 * writes one named field of the underlying AVObject, covering the author, the photo being
 * commented on, an optional referred user, the text, the location, the area and a status code.
 */
package com.zenralia.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVGeoPoint;

@AVClassName("Comment")
public class MJComment extends BaseEntity {

	/**
	 * Values stored in the "stat" field: 0 for a normal comment and 1 for a deleted one.
	 */
	public static final int STAT_NORMAL = 0;
	public static final int STAT_DELETE = 1;

	public AVGeoPoint getLocation() {
		return getAVGeoPoint("location");
	}

	public void setLocation(AVGeoPoint location) {
		put("location", location);
	}

	public MJUser getUser() {
		return getAVUser("user", MJUser.class);
	}

	public void setUser(MJUser user) {
		put("user", user);
	}

	public MJPhoto getPhoto() {
		// The raw object is cast to MJPhoto, so a value of any other type under "photo" throws
		// ClassCastException.
		return (MJPhoto) getAVObject("photo");
	}

	public void setPhoto(MJPhoto photo) {
		put("photo", photo);
	}

	public MJUser getReferUser() {
		// The user this comment refers to, read as an MJUser just like the author.
		return getAVUser("referUser", MJUser.class);
	}

	public void setReferUser(MJUser referUser) {
		put("referUser", referUser);
	}

	public String getContent() {
		return getString("content");
	}

	public void setContent(String content) {
		put("content", content);
	}

	public int getStat() {
		return getInt("stat");
	}

	public void setStat(int stat) {
		put("stat", stat);
	}

	public void setArea(String area) {
		put("area", area);
	}

	public String getArea() {
		return getString("area");
	}


}
