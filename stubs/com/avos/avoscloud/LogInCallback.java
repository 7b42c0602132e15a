package com.avos.avoscloud;

/** Stand-in for LeanCloud's LogInCallback (the LeanCloud SDK is not served): the callback the app implements. */
public abstract class LogInCallback<T extends AVUser> extends Callback<T> {
	public abstract void done(T user, AVException e);

	final void deliver(T result, AVException e) {
		done(result, e);
	}
}
