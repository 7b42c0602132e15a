package com.avos.avoscloud;

/** Stand-in for LeanCloud's FollowCallback (the LeanCloud SDK is not served): the callback the app implements. */
public abstract class FollowCallback<T extends AVObject> extends Callback<T> {
	public abstract void done(T object, AVException e);

	final void deliver(T result, AVException e) {
		done(result, e);
	}
}
