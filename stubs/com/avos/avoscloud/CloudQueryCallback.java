package com.avos.avoscloud;

/** Stand-in for LeanCloud's CloudQueryCallback (the LeanCloud SDK is not served): the callback the app implements. */
public abstract class CloudQueryCallback<T extends AVCloudQueryResult> {
	public abstract void done(T result, AVException e);
}
