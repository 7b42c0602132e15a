/*
 * Maps the cloud class "Feedback" onto a typed object that holds a title and content written by a
 * user. It also holds the handler who dealt with it, stored as a user pointer under "dispose",
 * together with the reply text and the time it was handled. Each accessor reads or writes one
 * field of the underlying AVObject.
 */
package com.zenralia.entity;

import com.avos.avoscloud.AVClassName;

import java.util.Date;

@AVClassName("Feedback")
public class MJFeedback extends BaseEntity {
	
	public String getContent(){
		return getString("content");
	}
	
	public void setContent(String content){
		put("content",content);
	}
	
	/**
	 * Reads the same "mjId" field that the base class reads.
	 */
	@Override
	public long getMjId() {
		return getLong("mjId");
	}
	
	public String getTitle(){
		return getString("title");
	}
	
	public void setTitle(String title){
		put("title",title);
	}
	
	public void setUser(MJUser user){
		put("user",user);
	}
	
	public MJUser getUser(){
		return getAVUser("user",MJUser.class);
	}
	
	/**
	 * The handler is written as a user object, and getDispose reads it back as an MJUser.
	 */
	public void setDispose(MJUser dispose){
		put("dispose",dispose);
	}
	
	public MJUser getDispose(){
		return getAVUser("dispose",MJUser.class);
	}
	
	public String getDisposeContent(){
		return getString("disposeContent");
	}
	
	public void setDisposeContent(String disposeContent){
		put("disposeContent",disposeContent);
	}
	
	public void setDisposeTime(Date disposeTime){
		put("disposeTime",disposeTime);
	}
	
	public Date getDisposeTime(){
		return getDate("disposeTime");
	}
}
