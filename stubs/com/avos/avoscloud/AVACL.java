// Stand-in for LeanCloud (its Android SDK and service are not to be had here); see the class comment.
package com.avos.avoscloud;

/**
 * Stand-in for LeanCloud's AVACL (the LeanCloud SDK is not served): who may read and write a row. The in-process
 * service has one client, the app itself, and checks no access, so the grants are not kept.
 */
public class AVACL {

	public void setPublicReadAccess(boolean allowed) {
	}

	public void setReadAccess(AVUser user, boolean allowed) {
	}

	public void setWriteAccess(AVUser user, boolean allowed) {
	}
}
