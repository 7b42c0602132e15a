package com.avos.avoscloud;

/** Stand-in for LeanCloud's ProgressCallback (the LeanCloud SDK is not served): the callback the app implements. */
public abstract class ProgressCallback extends Callback<Integer> {
	public abstract void done(Integer percent);

	final void deliver(Integer result, AVException e) {
		done(result);
	}
}
