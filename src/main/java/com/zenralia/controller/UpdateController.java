/*
 * Shows the update dialog and, once the user confirms, downloads the new APK through the system
 * DownloadManager. confirmUpdate wires the dialog's two buttons. Confirming calls download, which
 * stores the target path, enqueues the request, registers a completion receiver and saves the
 * download id. For a nonzero type it also hands the manager and id to a content observer on the
 * downloads provider. unRegister releases the receiver and the observer.
 */
package com.zenralia.controller;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.zenralia.common.DownLoadManagerListener;
import com.zenralia.tools.DownloadChangeObserver;
import com.zenralia.tools.SysConfigTool;
import com.zenralia.tools.ToastTool;
import com.zenralia.view.DialogUpdate;

public class UpdateController {

	/**
	 * URI of the download provider's own-downloads table; the observer is registered on it with
	 * descendants included.
	 */
	public static final Uri CONTENT_URI = Uri
			.parse("content://downloads/my_downloads");

	/**
	 * 最后一次记录
	 */
	private long lastDownloadId = 0L;
	private Context context;
	private DownloadManager downloadManager;
	private DownloadChangeObserver observer;
	private DownloadCancelListener cancelListener;
	private DownLoadManagerListener downloadReceiver;
	private int ver;
	
	public interface DownloadCancelListener {
		void onCancel();
	}


	/**
	 * The ver passed here, not the one passed to confirmUpdate, names the downloaded file.
	 */
	public UpdateController(Context context, DownloadCancelListener cancelListener, int ver) {
		this.context = context;
		this.ver = ver;
		this.cancelListener = cancelListener;
	}

	public void confirmUpdate(final String url, final int ver, final int type,
			final String notify, String changelog, final boolean mustUpdate) {
		DialogUpdate.show(context, notify, changelog, mustUpdate,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				download(url);
				if (type != 0) {
					// download has just run, so downloadManager and lastDownloadId already hold
					// the new manager and the enqueued id when the observer receives them.
					observer = new DownloadChangeObserver(DialogUpdate.handler);
					observer.setDownloadMsg(downloadManager, lastDownloadId);
					context.getContentResolver().registerContentObserver(
							CONTENT_URI, true, observer);
					// For a nonzero type the dialog stays open and can no longer be cancelled;
					// type 0 simply closes it.
					DialogUpdate.typeNoCancel();
				} else {
					DialogUpdate.dismissDialog();
				}

			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling reports to the listener only for a mandatory update; an optional
				// update just closes the dialog.
				if(mustUpdate && cancelListener != null) {
					cancelListener.onCancel();
				}
				DialogUpdate.dismissDialog();
			}
		});
	}

	public void download(String url) {
		// With ver 12 this gives "zenralia12.apk", which lands in the public Downloads directory.
		String name = "zenralia"+ver+".apk";
		String path = Environment.getExternalStorageDirectory()+"/"+Environment.DIRECTORY_DOWNLOADS+"/"+name;
		// The path is saved before the try block, so it is recorded even when enqueueing later
		// throws.
		SysConfigTool.saveDownloadPath(path);
		
		try {
			downloadManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(
					Uri.parse(url));
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
					| DownloadManager.Request.NETWORK_WIFI);
			request.setVisibleInDownloadsUi(true);
			// Creates the public Downloads directory if it is absent; the boolean result of mkdir
			// is not checked.
			Environment
					.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_DOWNLOADS).mkdir();
			request.setDestinationInExternalPublicDir(
					Environment.DIRECTORY_DOWNLOADS, name);
			// enqueue returns the id that the observer, the saved setting and the completion
			// receiver all use to identify this download.
			lastDownloadId = downloadManager.enqueue(request);
			register();//开启广播
			SysConfigTool.saveDownloadId(lastDownloadId);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure here, such as the system download manager being disabled, ends in a
			// toast asking the user to turn the download manager on.
			ToastTool.zenraliaToast(context, "请设置手机下载管理器/下载列表为开启状态", 0);
		}
	}

	
	public void register(){
		// Each call builds and registers a new receiver, and the field keeps only the most recent
		// one.
		downloadReceiver = new DownLoadManagerListener();
		IntentFilter filter = new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		context.registerReceiver(downloadReceiver, filter);
	}
	
	public void unRegister(){
		// Unregistering a receiver that is not registered throws IllegalArgumentException; this
		// catch prints it and lets the observer step be skipped.
		try {
			if (downloadReceiver != null && context != null) {
			    context.getApplicationContext().unregisterReceiver(downloadReceiver);
			}
			if (observer != null) {
				context.getContentResolver()
				.unregisterContentObserver(observer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
