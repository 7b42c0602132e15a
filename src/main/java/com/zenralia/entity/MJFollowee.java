/*
 * Maps the cloud class "_Followee" onto a typed object, one relation per record, holding the
 * owning user and the user that owner follows.
 */
package com.zenralia.entity;

import com.avos.avoscloud.AVClassName;

@AVClassName("_Followee")
public class MJFollowee extends BaseEntity {
	
	
	public MJUser getUser(){
		return getAVUser("user",MJUser.class);
	}
	
	public void setUser(MJUser user){
		put("user",user);
	}
	
	public MJUser getFollowee(){
		return getAVUser("followee",MJUser.class);
	}
	
	public void setFollowee(MJUser followee){
		put("followee",followee);
	}
}
