package com.avos.avoscloud;

/** Stand-in for LeanCloud's SignUpCallback (the LeanCloud SDK is not served): the callback the app implements. */
public abstract class SignUpCallback extends Callback<Void> {
	public abstract void done(AVException e);

	final void deliver(Void result, AVException e) {
		done(e);
	}
}
