package com.avos.avoscloud;

/** Stand-in for LeanCloud's CountCallback (the LeanCloud SDK is not served): the callback the app implements. */
public abstract class CountCallback extends Callback<Integer> {
	public abstract void done(int count, AVException e);

	final void deliver(Integer result, AVException e) {
		done(result, e);
	}
}
