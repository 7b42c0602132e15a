package com.avos.avoscloud;

/** Stand-in for LeanCloud's LogInCallback (the LeanCloud SDK is not served): the callback the app implements. */
public abstract class LogInCallback<T extends AVUser> {
	public abstract void done(T user, AVException e);
}
