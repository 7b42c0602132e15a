/*
 * Maps the cloud class "_Follower" onto a typed object, one relation per record, holding the
 * owning user and one of their followers.
 */
package com.zenralia.entity;

import com.avos.avoscloud.AVClassName;

@AVClassName("_Follower")
public class MJFollower extends BaseEntity{
	
	public MJUser getUser(){
		return getAVUser("user",MJUser.class);
	}
	
	public void setUser(MJUser user){
		put("user",user);
	}
	
	public MJUser getFollower(){
		return getAVUser("follower",MJUser.class);
	}
	
	public void setFollower(MJUser follower){
		put("follower",follower);
	}
}
