/*
 * A serializable holder for five integer user preferences: notifications, sound, conceal, saving
 * photos and strangers. These values are kept only in plain fields, with no encoding of their
 * meaning and no range checks.
 */
package com.zenralia.entity;

import java.io.Serializable;

public class UserSettings implements Serializable {
	

	/**
	 * Each field stores whatever int it is given, and 0 is the default until a setter runs.
	 */
	private int notify;
	private int sound;
	private int conceal;
	private int savephoto;
	private int stranger;
	
	public int getNotify() {
		return notify;
	}

	public void setNotify(int notify) {
		this.notify = notify;
	}
	
	public int getSound() {
		return sound;
	}
	
	public void setSound(int sound) {
		this.sound = sound;
	}

	public int getConceal() {
		return conceal;
	}

	public void setConceal(int conceal) {
		this.conceal = conceal;
	}

	public int getSavephoto() {
		return savephoto;
	}

	public void setSavephoto(int savephoto) {
		this.savephoto = savephoto;
	}

	public int getStranger() {
		return stranger;
	}

	public void setStranger(int stranger) {
		this.stranger = stranger;
	}	
	
}
