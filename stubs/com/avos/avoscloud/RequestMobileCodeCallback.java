package com.avos.avoscloud;

/** Stand-in for LeanCloud's RequestMobileCodeCallback (the LeanCloud SDK is not served): the callback the app implements. */
public abstract class RequestMobileCodeCallback extends Callback<Void> {
	public abstract void done(AVException e);

	final void deliver(Void result, AVException e) {
		done(e);
	}
}
