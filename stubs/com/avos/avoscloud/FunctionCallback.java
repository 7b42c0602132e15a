package com.avos.avoscloud;

/** Stand-in for LeanCloud's FunctionCallback (the LeanCloud SDK is not served): the callback the app implements. */
public abstract class FunctionCallback<T> extends Callback<T> {
	public abstract void done(T result, AVException e);

	final void deliver(T result, AVException e) {
		done(result, e);
	}
}
