/*
 * Shows a single non-cancelable update dialog and drives its progress bar from DownloadManager
 * status. show() copies the title, log text, must-update flag and button listeners into static
 * fields, then creates the dialog, whose onCreate reads them through initView. queryDownloadStatus
 * reads one download row and posts a message to the static handler: what 1 moves the progress bar,
 * what 2 dismisses the dialog. progress_bar and btn_container are only set in initView, so
 * typeNoCancel and handler message 1 rely on show() having run and the dialog having been created
 * first.
 */
package com.zenralia.view;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenralia.R;

public class DialogUpdate extends Dialog{

	/**
	 * Only the latest dialog is kept; each show() replaces it, and dismissDialog acts on that one.
	 */
	private static DialogUpdate dialog;
	private static View.OnClickListener mCancelClick;
	private static View.OnClickListener mOKClick;
	private TextView titleTV;
	private TextView cancelTV;
	private TextView okTV;
	private TextView logTV;
	/**
	 * Static so show() can pass the values to onCreate, which runs after the constructor; they
	 * hold whatever the last show() call set.
	 */
	private static String title;
	private static String log;
	private static LinearLayout btn_container;
	private static int isType;
	private static ProgressBar progress_bar;
	private static boolean mMustUpdate;

	/**
	 * The no-argument Handler binds to the looper of the thread that first initializes this class,
	 * so messages run on that thread.
	 */
	public static Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Max is set before progress so the new value is not clamped to the old max; arg2
				// 1000 and arg1 400 show 40%.
				progress_bar.setMax(msg.arg2);
				progress_bar.setProgress(msg.arg1);
				break;
			case 2:
				dismissDialog();
				break;
			default:
				break;
			}
		}
	};

	private DialogUpdate(Context context) {
		super(context, R.style.myDialog);
		// The back key cannot dismiss the dialog; only dismissDialog or the button listeners can
		// close it.
		setCancelable(false);
	}
	
	/**
	 * 更新的对话框
	 * @param context
	 * @param title
	 * @param log
	 * @param mustUpdate
	 * @param onOKClick
	 * @param onCancelClick
	 */
    public static void show(Context context,  String title, String log, boolean mustUpdate, View.OnClickListener onOKClick, View.OnClickListener onCancelClick) {
    	// These must be set before dialog.show(), since onCreate, which reads them, runs during
    	// that call.
    	DialogUpdate.mCancelClick = onCancelClick;
    	DialogUpdate.mOKClick = onOKClick;
    	DialogUpdate.title = title;
    	DialogUpdate.log = log;
    	DialogUpdate.mMustUpdate = mustUpdate;
    	dialog = new DialogUpdate(context);
    	dialog.show();
    	dialog.setCanceledOnTouchOutside(false);
    }
    
    /**
	 * 消失
	 */
	public static void dismissDialog() {
		// Does nothing before the first show() or once the dialog is already dismissed, so it can
		// be called repeatedly.
		if (dialog!=null&&dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * 无取消按钮，显示进度条的dialog
	 */
	public static void typeNoCancel(){
		// Swaps the button row for a progress bar starting at 0, so the user can no longer cancel
		// while downloading.
		btn_container.setVisibility(View.GONE);
		progress_bar.setVisibility(View.VISIBLE);
		progress_bar.setProgress(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update);
		initView();
	}
	/**
	 *  初始化view
	 */
	private void initView() {
		btn_container = (LinearLayout) findViewById(R.id.btn_container);
		titleTV = (TextView) findViewById(R.id.title_tick);
		logTV = (TextView) findViewById(R.id.msg);
		cancelTV = (TextView) findViewById(R.id.cancel_down);
		okTV = (TextView) findViewById(R.id.ok_down);
		progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
		// Must-update only relabels the cancel button with fixed text; the cancel listener is
		// still attached below.
		if (mMustUpdate) {
			cancelTV.setText("现在不方便");
		}
		
		titleTV.setText(title);
		logTV.setText(log);
		cancelTV.setOnClickListener(mCancelClick);
		okTV.setOnClickListener(mOKClick);
		
	}
	/**
	 * 查询下载进度信息
	 */
	  public static void queryDownloadStatus(DownloadManager downloadManager,long lastDownloadId) {
		    DownloadManager.Query query = new DownloadManager.Query();	      
		    query.setFilterById(lastDownloadId);	      
		    Cursor cursor = downloadManager.query(query);	      
		    if (cursor != null && cursor.moveToFirst()) {	        
		    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));	        
		    int reasonIdx = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);	        
		    int titleIdx = cursor.getColumnIndex(DownloadManager.COLUMN_TITLE);	        
		    int fileSizeIdx =cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);	        
		    int bytesDLIdx =cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);	        
		    String title =cursor.getString(titleIdx);	        
		    int fileSize = cursor.getInt(fileSizeIdx);	        
		    int bytesDL = cursor.getInt(bytesDLIdx);	        
		    cursor.getInt(reasonIdx);	        
		    StringBuilder sb = new StringBuilder();	        
		    sb.append(title).append("\n");	        
		    sb.append("Downloaded ").append(bytesDL).append(" / ").append(fileSize);	        
		    Message msg = new Message();
	
		    // Paused, pending and running all report progress; success dismisses the dialog;
		    // failure removes the download and sends no message, and any other status sends
		    // nothing.
		    switch (status) {	          
		    case DownloadManager.STATUS_PAUSED:	          
		    case DownloadManager.STATUS_PENDING:	          
		    case DownloadManager.STATUS_RUNNING: 	        	 
		    	msg.what = 1;
		    	msg.arg1 = bytesDL;
		    	msg.arg2 = fileSize;
		    	handler.sendMessage(msg);
		    	break;	        
		    case DownloadManager.STATUS_SUCCESSFUL: 	        	 
		    	msg.what = 2;
		    	handler.sendMessage(msg);
		    	break;	        
		    case DownloadManager.STATUS_FAILED: 	        	 
		    	downloadManager.remove(lastDownloadId);	          
		    	break; 
		    }	      
		    } 
		    // Closed whether or not the query found a row.
		    if (cursor != null) cursor.close();
		  }
	
}
