/*
 * Observes content changes on the given Handler and stores a DownloadManager and a download id
 * through setDownloadMsg; onChange does not use them.
 */
package com.zenralia.tools;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.os.Handler;

public class DownloadChangeObserver extends ContentObserver {
	private DownloadManager downloadManager;
	private long lastDownloadId;

	public DownloadChangeObserver(Handler handler) {
		super(handler);
	}

	@Override
	public void onChange(boolean selfChange) {
	}

	public void setDownloadMsg(DownloadManager downloadManager,
			long lastDownloadId) {
		this.downloadManager = downloadManager;
		this.lastDownloadId = lastDownloadId;
	}

}
