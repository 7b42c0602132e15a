package com.avos.avoscloud;

/** Stand-in for LeanCloud's ProgressCallback (the LeanCloud SDK is not served): the callback the app implements. */
public abstract class ProgressCallback {
	public abstract void done(Integer percent);
}
