/*
 * Builds the intents for picking from the gallery and for square cropping, and creates a
 * time-named file under the public Pictures directory for a camera shot. It also asks the media
 * scanner to index a saved photo, and turns file, content and document Uris into filesystem paths
 * by querying the media provider's DATA column.
 */
package com.zenralia.tools;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照、相册与裁剪工具类
 */
public class PhotoTool {

	/** 从相册选图 */
	public static Intent getPhotoPickIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		return intent;
	}

	/** 拍照后通知媒体库，使照片出现在相册里 */
	public static void save(Uri uri, Context context) {
		if (uri == null)
			return;
		// The scanner only indexes the given file Uri; nothing is copied.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
	}

	/** file:// 与 content:// （含 4.4 的文档 Uri）转为文件路径；取不到返回 null */
	public static String getPath(Context context, Uri uri) {
		if (uri == null)
			return null;
		// A file Uri already holds the path.
		if ("file".equalsIgnoreCase(uri.getScheme()))
			return uri.getPath();
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			String authority = uri.getAuthority();
			if ("com.android.externalstorage.documents".equals(authority)) {
				// Document ids look like "primary:DCIM/a.jpg"; only the primary volume is mapped,
				// giving the external storage root plus "/DCIM/a.jpg".
				String[] split = docId.split(":");
				if ("primary".equalsIgnoreCase(split[0]) && split.length > 1)
					return Environment.getExternalStorageDirectory() + "/" + split[1];
			} else if ("com.android.providers.media.documents".equals(authority)) {
				// Ids like "image:42" are reduced to the part after the last colon and looked up
				// by _ID in the images table.
				String[] split = docId.split(":");
				return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						MediaStore.Images.Media._ID + "=?", new String[] { split[split.length - 1] });
			}
			// Other document providers yield null.
			return null;
		}
		// Plain content Uris are queried directly for their DATA column.
		if ("content".equalsIgnoreCase(uri.getScheme()))
			return getDataColumn(context, uri, null, null);
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, selection, selectionArgs, null);
			// Only the first row is read; a null or empty cursor gives null.
			if (cursor != null && cursor.moveToFirst())
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including exceptions.
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/** 在相册目录下新建一个以时间命名的图片文件，并记下路径（拍照时进程被回收后用来找回） */
	public static File createImageFile() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "zenralia");
		if (!dir.exists())
			dir.mkdirs();
		// Milliseconds in the name keep two shots in the same second apart; Locale.US keeps the
		// digits ASCII.
		String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
		File file = new File(dir, "IMG_" + name + ".jpg");
		// The path is stored through SysConfigTool.setPhotoPath; the file itself is not created
		// here.
		SysConfigTool.setPhotoPath(file);
		return file;
	}

	/** 系统裁剪：正方形，输出到 output */
	public static Intent getHeadImageCropIntent(Uri source, Uri output) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 1:1 aspect at 480 by 480 output; return-data false means the cropped image is written to
		// output instead of being returned in the result intent.
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 480);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("outputFormat", "JPEG");
		return intent;
	}
}
