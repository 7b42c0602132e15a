/*
 * Receives DownloadManager's download-complete broadcast and starts the package installer on the
 * saved file. It does this only when the finished id matches the id stored through SysConfigTool,
 * and only when the stored path exists.
 */
package com.zenralia.common;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenralia.tools.SysConfigTool;

import java.io.File;

public class DownLoadManagerListener extends BroadcastReceiver  
{  
  @Override  
  public void onReceive(Context context, Intent intent)   
  {  
    String action = intent.getAction();  
    
    if (TextUtils.equals(action, DownloadManager.ACTION_DOWNLOAD_COMPLETE))   
    {//下载完毕，启动安装Activity
    	long curID   = SysConfigTool.getDownloadId();
    	// A missing extra gives -1, which never matches a real stored id.
    	long doneID  = intent.getLongExtra(  DownloadManager.EXTRA_DOWNLOAD_ID, -1 );
    	// The broadcast also fires for other downloads, so any id other than this app's stored one
    	// skips the install.
    	final		  File file = new File(0 == doneID || curID != doneID
    			? "" : SysConfigTool.getDownloadPath() );

	    // The file may have been deleted since the download finished.
	    if (file.exists()) 
	    {
	        Uri uri = Uri.fromFile(file);  

	        Intent install = new Intent(Intent.ACTION_VIEW);  
	        // A receiver's Context is not an Activity, so starting an activity from it needs
	        // FLAG_ACTIVITY_NEW_TASK.
	        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
	        install.setDataAndType(uri,"application/vnd.android.package-archive");  
	        context.startActivity(install);  
	    } 
    }//.if action
  }//onReceive
}//class
