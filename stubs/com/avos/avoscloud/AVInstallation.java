package com.avos.avoscloud;

/** Stand-in for LeanCloud's AVInstallation (the LeanCloud SDK is not served): this device's _Installation row. */
public class AVInstallation extends AVObject {

	public static AVInstallation getCurrentInstallation() {
		return Store.installation;
	}

	public static AVQuery<AVInstallation> getQuery() {
		return new AVQuery<AVInstallation>("_Installation");
	}
}
