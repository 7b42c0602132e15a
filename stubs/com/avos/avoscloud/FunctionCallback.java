package com.avos.avoscloud;

/** Stand-in for LeanCloud's FunctionCallback (the LeanCloud SDK is not served): the callback the app implements. */
public abstract class FunctionCallback<T> {
	public abstract void done(T result, AVException e);
}
