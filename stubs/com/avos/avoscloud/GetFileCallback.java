package com.avos.avoscloud;

/** Stand-in for LeanCloud's GetFileCallback (the LeanCloud SDK is not served): the callback the app implements. */
public abstract class GetFileCallback<T extends AVFile> extends Callback<T> {
	public abstract void done(T file, AVException e);

	final void deliver(T result, AVException e) {
		done(result, e);
	}
}
