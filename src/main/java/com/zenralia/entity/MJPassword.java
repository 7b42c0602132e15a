package com.zenralia.entity;

import com.avos.avoscloud.AVClassName;

@AVClassName("Password")
public class MJPassword extends BaseEntity {

	public void setUser(MJUser user) {
		put("user", user);
	}

	public void setPassword(String password) {
		put("password", password);
	}
}
