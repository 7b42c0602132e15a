package com.zenralia.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Host side (test tree): the device's media store. MediaStore.Images rows are kept in a list (no
 * SQLite, whose native library Robolectric lacks on Arm Linux). The queries the app makes are answered
 * as the system's provider would: a row by its id, or the rows at least as wide or as high as the two
 * arguments and not under a "bendi" path, in date order; a row's file is served as its thumbnail.
 */
public class HostMediaStore extends ContentProvider {

	private static final String[] COLUMNS = { Media._ID, Media.DISPLAY_NAME, Media.DATE_ADDED, Media.DATA,
			Media.WIDTH, Media.HEIGHT };
	private final List<Object[]> rows = new ArrayList<Object[]>();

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
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		List<Object[]> found = new ArrayList<Object[]>();
		for (Object[] row : rows) {
			long id = (Long) row[0];
			if (uri.getPathSegments().size() > 3) { // .../images/media/<id>
				if (id != ContentUris.parseId(uri))
					continue;
			} else if (selection != null && selection.startsWith(Media._ID + "=")) {
				if (!String.valueOf(id).equals(args[0]))
					continue;
			} else if (selection != null && selection.contains(Media.WIDTH + ">=?")) {
				boolean big = (Integer) row[4] >= Integer.parseInt(args[0]) || (Integer) row[5] >= Integer.parseInt(args[1]);
				if (!big || ((String) row[3]).contains("bendi"))
					continue;
			}
			found.add(row);
		}
		if (sortOrder != null && sortOrder.startsWith(Media.DATE_ADDED))
			Collections.sort(found, new Comparator<Object[]>() {
				public int compare(Object[] a, Object[] b) {
					return Long.compare((Long) a[2], (Long) b[2]);
				}
			});
		if (sortOrder != null && sortOrder.endsWith("desc"))
			Collections.reverse(found);
		String[] columns = projection == null ? COLUMNS : projection;
		MatrixCursor cursor = new MatrixCursor(columns);
		for (Object[] row : found) {
			Object[] values = new Object[columns.length];
			for (int i = 0; i < columns.length; i++)
				for (int j = 0; j < COLUMNS.length; j++)
					if (COLUMNS[j].equals(columns[i]))
						values[i] = row[j];
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues v) {
		long id = rows.size() + 1;
		rows.add(new Object[] { id, v.getAsString(Media.DISPLAY_NAME), v.getAsLong(Media.DATE_ADDED),
				v.getAsString(Media.DATA), v.getAsInteger(Media.WIDTH), v.getAsInteger(Media.HEIGHT) });
		return ContentUris.withAppendedId(uri, id);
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
