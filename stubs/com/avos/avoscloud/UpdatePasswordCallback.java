package com.avos.avoscloud;

/** Stand-in for LeanCloud's UpdatePasswordCallback (the LeanCloud SDK is not served): the callback the app implements. */
public abstract class UpdatePasswordCallback {
	public abstract void done(AVException e);
}
