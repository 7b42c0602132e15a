// Stand-in for LeanCloud (its Android SDK and service are not to be had here); see the class comment.
package com.avos.avoscloud;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for LeanCloud's AVACL (the LeanCloud SDK is not served): who may read and write a row; kept with the row. */
public class AVACL {
	boolean publicRead;
	/** user objectId -> {read, write} */
	final Map<String, boolean[]> users = new HashMap<String, boolean[]>();

	public void setPublicReadAccess(boolean allowed) {
		publicRead = allowed;
	}

	public void setReadAccess(AVUser user, boolean allowed) {
		access(user)[0] = allowed;
	}

	public void setWriteAccess(AVUser user, boolean allowed) {
		access(user)[1] = allowed;
	}

	private boolean[] access(AVUser user) {
		boolean[] a = users.get(user.getObjectId());
		if (a == null)
			users.put(user.getObjectId(), a = new boolean[2]);
		return a;
	}

	AVACL copy() {
		AVACL c = new AVACL();
		c.publicRead = publicRead;
		for (Map.Entry<String, boolean[]> e : users.entrySet())
			c.users.put(e.getKey(), e.getValue().clone());
		return c;
	}
}
