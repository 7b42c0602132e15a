/*
 * Hands a photo or text to a specific installed app through ACTION_SEND, targeting either an
 * explicit activity or just a package. init must be called first: every method except
 * sharePhoto2Weibo uses the stored context and does nothing while it is null. A null bitmap
 * switches to sharing text with the app's download address; a bitmap is written to a cache file
 * and shared as a file Uri.
 */
package com.zenralia.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.zenralia.common.Constant;

import java.io.File;

/**
 * 分享到微信、朋友圈、微博、QQ 空间和 QQ：用系统的 ACTION_SEND 把图片和文字交给对应的应用。
 * 图片为空时分享魔镜本身（文字加下载地址）。
 */
public class ShareTool {

	/**
	 * Set by init and used by all later calls for the life of the process.
	 */
	private static Context context;

	public static void init(Context ctx) {
		context = ctx;
	}

	/** 分享文字："无" 表示还没有分值 */
	public static String getContent(String gradeStr, boolean isSelf) {
		// Empty text or Constant.GRADE_STR counts as no grade; otherwise the grade is appended,
		// e.g. "8.5" gives "魔镜说我的颜值是 8.5".
		boolean noGrade = TextUtils.isEmpty(gradeStr) || TextUtils.equals(gradeStr, Constant.GRADE_STR);
		if (isSelf)
			return noGrade ? "魔镜问我颜值几分？求给 5 颗心" : "魔镜说我的颜值是 " + gradeStr;
		return noGrade ? "魔镜问TA颜值几分？快来给 TA 打分" : "魔镜说TA的颜值是 " + gradeStr;
	}

	/** 朋友圈 */
	public static void sharePhoto2Circle(Bitmap bitmap, String content) {
		share(context, Constant.PKG_NAME_WECHAT, "com.tencent.mm.ui.tools.ShareToTimeLineUI", bitmap, content);
	}

	/** 微信好友 */
	public static void sharePhoto2Weixin(Bitmap bitmap) {
		share(context, Constant.PKG_NAME_WECHAT, "com.tencent.mm.ui.tools.ShareImgUI", bitmap, null);
	}

	public static void sharePhoto2Weibo(Context ctx, Bitmap bitmap, String content) {
		share(ctx, Constant.PKG_NAME_WEIBO, null, bitmap, content);
	}

	/** QQ 空间：交给 QQ，由它发到空间 */
	public static void sharePhoto2Zone(String content) {
		share(context, Constant.PKG_NAME_QQ, null, null, content);
	}

	/** QQ 好友 */
	public static void sharePhoto2Qq(Bitmap bitmap) {
		share(context, Constant.PKG_NAME_QQ, null, bitmap, null);
	}

	private static void share(Context ctx, String pkg, String cls, Bitmap bitmap, String content) {
		if (ctx == null)
			return;
		int type = bitmap == null ? Constant.TYPE_SHARE_ZENRALIA : Constant.TYPE_SHARE_PHOTO;
		Intent intent = new Intent(Intent.ACTION_SEND);
		// An explicit class opens one screen of the target app; otherwise setPackage limits the
		// ACTION_SEND match to that package.
		if (cls != null)
			intent.setClassName(pkg, cls);
		else
			intent.setPackage(pkg);
		if (type == Constant.TYPE_SHARE_PHOTO) {
			// Falls back to the internal cache when the external one is unavailable; the same
			// share.jpg is overwritten on each share.
			File dir = ctx.getExternalCacheDir() != null ? ctx.getExternalCacheDir() : ctx.getCacheDir();
			File file = BitmapTool.bitmap2File(bitmap, new File(dir, "share.jpg"));
			// If the bitmap cannot be written, nothing is started.
			if (file == null)
				return;
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		} else {
			intent.setType("text/plain");
			if (TextUtils.isEmpty(content))
				content = "魔镜：看看身边的人给你的颜值打几分";
			// The download address is appended even to caller text, e.g. "text" becomes "text "
			// followed by Constant.URL_WEIXiN.
			content += " " + Constant.URL_WEIXiN;
		}
		if (content != null) {
			intent.putExtra(Intent.EXTRA_TEXT, content);
			// 微信朋友圈读取这个字段作为说明文字
			intent.putExtra("Kdescription", content);
		}
		// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(ctx instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			ctx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// A missing target app is reported with a toast instead of an exception.
			ToastTool.normalToast(ctx, "没有安装该应用");
		}
	}
}
