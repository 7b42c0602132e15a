package com.avos.avoscloud;

/** Stand-in for LeanCloud's RequestMobileCodeCallback (the LeanCloud SDK is not served): the callback the app implements. */
public abstract class RequestMobileCodeCallback {
	public abstract void done(AVException e);
}
