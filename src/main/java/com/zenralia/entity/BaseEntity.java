/*
 * Base for cloud-stored data objects that adds a reader for their numeric mjId field.
 */
package com.zenralia.entity;

import com.avos.avoscloud.AVObject;

public class BaseEntity extends AVObject {
	
	public long getMjId(){
		return getLong("mjId");
	}
}
