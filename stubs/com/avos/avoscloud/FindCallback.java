package com.avos.avoscloud;

/** Stand-in for LeanCloud's FindCallback (the LeanCloud SDK is not served): the callback the app implements. */
public abstract class FindCallback<T extends AVObject> extends Callback<java.util.List<T>> {
	public abstract void done(java.util.List<T> objects, AVException e);

	final void deliver(java.util.List<T> result, AVException e) {
		done(result, e);
	}
}
