package com.zenralia.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Images.Media;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Host side (test tree): the device's media store. MediaStore.Images rows live in an in-memory
 * SQLite table, so the app's selections, arguments and sort orders are evaluated for real; a row's
 * file is served as its thumbnail.
 */
public class HostMediaStore extends ContentProvider {

	private SQLiteDatabase db;

	/** Registers the store under the "media" authority of the running test's application. */
	public static void install() {
		Robolectric.setupContentProvider(HostMediaStore.class, "media");
	}

	/** A real JPEG of w x h pixels in one colour at path; returns the file. */
	public static File picture(File path, int w, int h, int color) throws IOException {
		path.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		FileOutputStream out = new FileOutputStream(path);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return path;
	}

	/** The picture put on the device and into the store, as the camera app or a download does; returns its row's uri. */
	public static Uri add(android.content.Context context, File path, int w, int h, long dateAdded)
			throws IOException {
		picture(path, w, h, Color.rgb(60, 120 + (int) (dateAdded % 100), 200));
		ContentValues v = new ContentValues();
		v.put(Media.DISPLAY_NAME, path.getName());
		v.put(Media.DATA, path.getAbsolutePath());
		v.put(Media.DATE_ADDED, dateAdded);
		v.put(Media.WIDTH, w);
		v.put(Media.HEIGHT, h);
		return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, v);
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table images (_id integer primary key autoincrement, _display_name text,"
				+ " date_added integer, _data text, width integer, height integer)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		if (uri.getPathSegments().size() > 3) { // .../images/media/<id>
			selection = "_id=" + ContentUris.parseId(uri);
			args = null;
		}
		return db.query("images", projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert("images", null, values));
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		Cursor c = query(uri, new String[] { Media.DATA }, null, null, null);
		String path = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		if (path == null)
			throw new FileNotFoundException(uri.toString());
		return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
