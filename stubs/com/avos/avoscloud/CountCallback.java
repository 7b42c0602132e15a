package com.avos.avoscloud;

/** Stand-in for LeanCloud's CountCallback (the LeanCloud SDK is not served): the callback the app implements. */
public abstract class CountCallback {
	public abstract void done(int count, AVException e);
}
