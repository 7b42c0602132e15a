// Stand-in for LeanCloud (its Android SDK and service are not to be had here); see the class comment.
package com.avos.avoscloud;

import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for LeanCloud's AVFile (the LeanCloud SDK is not served): saving copies the bytes into the app's
 * files directory, gives the file an objectId (a _File row) and a file:// URL without a query string.
 */
public class AVFile {
	String objectId;
	String name;
	String url;
	private File source;

	public AVFile() {
	}

	public static AVFile withFile(String name, File file) throws FileNotFoundException {
		if (file == null || !file.isFile())
			throw new FileNotFoundException(String.valueOf(file));
		AVFile f = new AVFile();
		f.name = name;
		f.source = file;
		return f;
	}

	/** Calls back with the file, or with an error for a null or unknown id. */
	public static void withObjectIdInBackground(String objectId, GetFileCallback<AVFile> callback) {
		AVFile f;
		synchronized (Store.class) {
			Map<String, Object> row = Store.row("_File", objectId);
			f = row == null ? null : new AVFile();
			if (f != null) {
				f.objectId = objectId;
				f.name = (String) row.get("name");
				f.url = (String) row.get("url");
			}
		}
		Store.answer(callback, f, f == null ? Store.notFound() : null);
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getUrl() {
		return url;
	}

	public void saveInBackground(SaveCallback callback) {
		saveInBackground(callback, null);
	}

	public void saveInBackground(SaveCallback callback, ProgressCallback progressCallback) {
		AVException e = null;
		if (objectId == null) {
			synchronized (Store.class) {
				Map<String, Object> row = new HashMap<String, Object>();
				row.put("name", name);
				Store.insert("_File", row);
				try {
					File dir = new File(Store.context.getFilesDir(), "avoscloud/" + row.get("objectId"));
					dir.mkdirs();
					File to = new File(dir, name == null ? "file" : name);
					Files.copy(source.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
					row.put("size", to.length());
					row.put("url", Uri.fromFile(to).toString());
					objectId = (String) row.get("objectId");
					url = (String) row.get("url");
				} catch (Exception x) {
					Store.table("_File").remove(row.get("objectId"));
					e = new AVException(1, "file not saved: " + x);
				}
			}
		}
		if (e == null)
			Store.answer(progressCallback, 100, null);
		Store.answer(callback, null, e);
	}
}
