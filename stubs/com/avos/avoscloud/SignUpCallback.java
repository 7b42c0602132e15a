package com.avos.avoscloud;

/** Stand-in for LeanCloud's SignUpCallback (the LeanCloud SDK is not served): the callback the app implements. */
public abstract class SignUpCallback {
	public abstract void done(AVException e);
}
