/*
 * Maps the cloud class "Complain" onto a typed object. Each accessor reads or writes one field:
 * the reporting user, an integer complaint type, the id of the target as a string, an integer
 * cause, free text, and the handling result. The handling result is stored as a string plus a
 * content text, with a handling time that can only be read here.
 */
package com.zenralia.entity;

import com.avos.avoscloud.AVClassName;

import java.util.Date;

@AVClassName("Complain")
public class MJComplain extends BaseEntity{
	
	public MJUser getUser() {
		return getAVUser("user", MJUser.class);
	}

	public void setUser(MJUser user) {
		put("user", user);
	}

	public int getType() {
		return getInt("type");
	}

	public void setType(int type) {
		put("type", type);
	}

	/**
	 * The target is kept as a plain id string rather than as a pointer, so it is never resolved to
	 * an object here.
	 */
	public String getTargetId() {
		return getString("targetId");
	}

	public void setTargetId(String targetid) {
		put("targetId", targetid);
	}

	public int getCauseType() {
		return getInt("causeType");
	}

	public void setCauseType(int causeType) {
		put("causeType", causeType);
	}

	public String getContent() {
		return getString("content");
	}

	public void setContent(String content) {
		put("content", content);
	}
	
	/**
	 * Unlike the feedback entity, where this field holds a user, here it is stored as a string.
	 */
	public String getDispose() {
		return getString("dispose");
	}

	public void setDispose(String dispose) {
		put("dispose", dispose);
	}

	public String getDisposeContent() {
		return getString("disposeContent");
	}

	public void setDisposeContent(String disposeContent) {
		put("disposeContent", disposeContent);
	}
	
	public Date getDisposeTime(){
		return getDate("disposeTime");
	}
}
