/*
 * Shows the device images from a MediaStore cursor as a list whose rows each hold three square
 * cells, with a camera cell first in row 0. getView maps a row to the cursor position of its first
 * image, and bindView reads up to three cursor rows into that row's cells, marking the cell whose
 * id matches selectImgId. Thumbnails come from an LRU cache or are decoded on one background
 * thread and posted back through a Handler. The Handler drops the result if the cell now shows
 * another image.
 */
package com.zenralia.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Thumbnails;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenralia.R;
import com.zenralia.tools.BitmapTool;
import com.zenralia.tools.DeviceTool;
import com.zenralia.tools.LruImageCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AdapterPhotoChoose extends CursorAdapter {

	// 解析数据线程池
	private ExecutorService imgParseThreadPool;

	private View.OnClickListener onClick;
	/**
	 * Background tasks read its visible range so that rows scrolled away are not decoded.
	 */
	private AdapterView<ListAdapter> photoList;
	private LruImageCache imageCache;
	private ContentResolver contentResolver;
	private LayoutInflater inflater;
	private Drawable cameraDrawable;
	/**
	 * Kept apart from CursorAdapter's own cursor; getCount reads this one.
	 */
	private Cursor cursor;
	private int lineCount = 3;// 每行图片的个数
	private int functionCount = 1;// 功能Item的个数
	/**
	 * Side length in pixels of each square cell.
	 */
	private int width;

	// 选中上传图片的ID
	private String selectImgId;

	public AdapterPhotoChoose(Context context, Cursor c, ListView photoList,
			ContentResolver contentResolver, View.OnClickListener onClick) {
		// FLAG_REGISTER_CONTENT_OBSERVER makes CursorAdapter watch the cursor for content changes.
		super(context, c, FLAG_REGISTER_CONTENT_OBSERVER);
		this.cursor = c;
		this.onClick = onClick;
		this.photoList = photoList;
		this.contentResolver = contentResolver;
		inflater = LayoutInflater.from(context);
		// There is one worker, so thumbnails decode one at a time in submission order. It ends
		// after a second without work, so an adapter whose screen is gone leaves no thread behind.
		ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		pool.allowCoreThreadTimeOut(true);
		imgParseThreadPool = pool;
		cameraDrawable = context.getResources().getDrawable(
				R.drawable.take_photo);
		imageCache = new LruImageCache();
		// Three equal cells share the window width minus two 1dp gaps; a 1080px window at 3px per
		// dp gives (1080 - 6) / 3 = 358px.
		width = DeviceTool.getWindowWidth()
				- DeviceTool.dp2Px(context, 1.0f) * 2;
		width = width / 3;
	}

	@Override
	public int getCount() {
		// The row count is the cell count (the camera cell and the images) over lineCount, rounded
		// up, and at least 1 so the camera row shows on an empty cursor. For example, 7 images give
		// 8 cells, 2 with remainder 2, so 3 rows.
		int rowCount = (cursor.getCount() + functionCount) / lineCount;
		int remainder = (cursor.getCount() + functionCount) % lineCount;
		if (remainder > 0) {
			rowCount++;
		}
		if (rowCount == 0) {
			rowCount++;
		}
		return rowCount;
	}

	public void setSelectImgId(String id) {
		selectImgId = id;
	}

	public String getSelectImgId() {
		return selectImgId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (!mDataValid) {
			throw new IllegalStateException(
					"this should only be called when the cursor is valid");
		}
		// Row 0 holds the camera cell plus two images, so row p starts at cursor position 3p - 1,
		// clamped to 0 for row 0; row 1 starts at 2 and row 2 at 5.
		int newPos = lineCount * position - functionCount;
		if (newPos < 0) {
			newPos = 0;
		}
		mCursor.moveToPosition(newPos);
		View v;
		if (convertView == null) {
			v = newView(mContext, mCursor, parent);
		} else {
			v = convertView;
		}
		// bindView moves the cursor forward while reading the rest of the row.
		bindView(v, mContext, mCursor);
		return v;
	}

	@Override
	public void bindView(View view, final Context context, Cursor c) {
		// ViewHolder's arrays are static and shared by every row and adapter, so they are refilled
		// from the given view on each bind and hold meaning only during this call.
		ViewHolder.imgs[0] = (ImageView) view.findViewById(R.id.iv0);
		ViewHolder.imgs[1] = (ImageView) view.findViewById(R.id.iv1);
		ViewHolder.imgs[2] = (ImageView) view.findViewById(R.id.iv2);
		ViewHolder.tags[0] = (ImageView) view.findViewById(R.id.tag0);
		ViewHolder.tags[1] = (ImageView) view.findViewById(R.id.tag1);
		ViewHolder.tags[2] = (ImageView) view.findViewById(R.id.tag2);
		ViewHolder.imgs[0].setOnClickListener(onClick);
		ViewHolder.imgs[1].setOnClickListener(onClick);
		ViewHolder.imgs[2].setOnClickListener(onClick);

		final int position = c.getPosition();
		int imgIndex = c.getColumnIndex(BaseColumns._ID);
		int uriIndex = c.getColumnIndex(MediaStore.MediaColumns.DATA);
		// Recovers the row index from the first image's position: cursor 0 gives row 0, 2 gives 1,
		// 5 gives 2; bindImage uses it to skip rows far off screen.
		final int line = (position + functionCount) / lineCount;

		String[] imgIds = new String[3];
		String[] uris = new String[3];
		// Cursor position 0 occurs only for row 0, so this branch lays out the camera cell and the
		// first two images.
		if (position == 0) {
			// 第一行添加拍照按钮
			ViewHolder.imgs[0].setScaleType(ScaleType.CENTER);
			// On an empty cursor, moving to position 0 leaves it after the last row, so only the
			// camera cell shows.
			if (c.isAfterLast()) {
				ViewHolder.imgs[1].setVisibility(View.GONE);
				imgIds[1] = null;
				uris[1] = null;
			} else {
				imgIds[1] = c.getString(imgIndex);
				uris[1] = c.getString(uriIndex);

				ViewHolder.imgs[1].setVisibility(View.VISIBLE);
			}
			boolean flag = c.moveToNext();
			if (flag) {
				imgIds[2] = c.getString(imgIndex);
				uris[2] = c.getString(uriIndex);
				ViewHolder.imgs[2].setVisibility(View.VISIBLE);
			} else {
				ViewHolder.imgs[2].setVisibility(View.GONE);
				imgIds[2] = null;
				uris[2] = null;
			}

			for (int i = 0; i < ViewHolder.imgs.length; i++) {
				ImageView iv = null;
				ImageView tag = null;
				iv = ViewHolder.imgs[i];
				tag = ViewHolder.tags[i];
				iv.getLayoutParams().width = width;
				iv.getLayoutParams().height = width;

				if (i == 0) {
					iv.setImageDrawable(cameraDrawable);
					// The camera cell is tagged with the Integer 0, while image cells carry their
					// id string.
					iv.setTag(i);
					tag.setVisibility(View.GONE);
					iv.setBackgroundResource(R.drawable.selector_dark);
					continue;
				}

				if (iv.getVisibility() == View.VISIBLE && imgIds[i] != null) {
					iv.setTag(imgIds[i]);
					bindImage(iv, imgIds[i], line, uris[i]);
					if (!TextUtils.isEmpty(imgIds[i])
							&& TextUtils.equals(imgIds[i], selectImgId)) {
						tag.setVisibility(View.VISIBLE);
					} else {
						tag.setVisibility(View.GONE);
					}
				}
			}
		} else {
			// CENTER_CROP is set again because this view may have been row 0, where the first cell
			// was centred for the camera icon.
			ViewHolder.imgs[0].setScaleType(ScaleType.CENTER_CROP);
			imgIds[0] = c.getString(imgIndex);
			uris[0] = c.getString(uriIndex);
			ViewHolder.imgs[0].setVisibility(View.VISIBLE);
			boolean flag = c.moveToNext();
			if (flag) {
				imgIds[1] = c.getString(imgIndex);
				uris[1] = c.getString(uriIndex);
				ViewHolder.imgs[1].setVisibility(View.VISIBLE);
			} else {
				ViewHolder.imgs[1].setVisibility(View.GONE);
				imgIds[1] = null;
				uris[1] = null;
			}
			flag = c.moveToNext();
			if (flag) {
				imgIds[2] = c.getString(imgIndex);
				uris[2] = c.getString(uriIndex);
				ViewHolder.imgs[2].setVisibility(View.VISIBLE);
			} else {
				ViewHolder.imgs[2].setVisibility(View.GONE);
				imgIds[2] = null;
				uris[2] = null;
			}
			for (int i = 0; i < ViewHolder.imgs.length; i++) {

				ImageView iv = null;
				ImageView tag = null;
				iv = ViewHolder.imgs[i];
				tag = ViewHolder.tags[i];
				iv.getLayoutParams().width = width;
				iv.getLayoutParams().height = width;

				if (iv.getVisibility() == View.VISIBLE) {
					if (imgIds[i] != null) {
						iv.setTag(imgIds[i]);
						bindImage(iv, imgIds[i], line, uris[i]);
						if (TextUtils.equals(imgIds[i], selectImgId)) {
							tag.setVisibility(View.VISIBLE);
						} else {
							tag.setVisibility(View.GONE);
						}
					} else {
						iv.setVisibility(View.GONE);
					}
				}
			}
		}

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return inflater.inflate(R.layout.item_photo_choose, null);
	}

	/**
	 * Shows the cached bitmap for imgId at once, otherwise clears the cell and queues a decode;
	 * the view's tag must already be imgId, since the Handler compares against it.
	 */
	private void bindImage(final ImageView iv, final String imgId, final int line,
			final String uri) {
		Bitmap b = imageCache.getBitmap(imgId);
		// A Handler made with no Looper argument binds to the calling thread, the UI thread during
		// a list bind, so handleMessage runs there; the tag check drops a bitmap whose cell was
		// recycled for another image.
		final Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				try {
					String tag = iv.getTag() + "";
					if (TextUtils.equals(imgId, tag)) {
						iv.setImageBitmap((Bitmap) msg.obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		if (b == null) {
			// The placeholder stops a recycled cell from showing its previous image while the
			// decode waits.
			iv.setImageResource(R.drawable.transparent);
			// When it runs, the task stops if its row lies more than one row outside the visible
			// range; with rows 4 to 7 visible, rows 3 through 8 still decode. A skipped cell keeps
			// the placeholder until it is bound again.
			imgParseThreadPool.submit(new Runnable() {
				@Override
				public void run() {
					// 判断是否不是当前屏幕的位置
					if (photoList.getFirstVisiblePosition() - 1 > line
							|| photoList.getLastVisiblePosition() + 1 < line)
						return;
					BitmapFactory.Options options = new BitmapFactory.Options();
					// RGB_565 stores two bytes per pixel instead of four.
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inSampleSize = 1; // 不缩小
					options.inPurgeable = true;
					// The cursor's _ID is used as the MediaStore image id, and the orientation is
					// read from the DATA column path so the thumbnail can be turned upright.
					Bitmap b = Thumbnails.getThumbnail(contentResolver,
							Integer.parseInt(imgId), Thumbnails.MINI_KIND,
							options);
					int degree = BitmapTool.getOrientation(uri);
					if (degree != 0) {
						b = BitmapTool.rotation(b, degree);
					}
					// Caching before posting lets a later bind of the same id skip decoding even
					// when the tag check drops this post.
					imageCache.putBitmap(imgId, b);
					Message msg = handler.obtainMessage();
					msg.obj = b;
					handler.sendMessage(msg);
				}
			});
		} else {
			iv.setImageBitmap(b);
		}
	}

	/**
	 * Static holder arrays, filled afresh by every bindView call.
	 */
	static class ViewHolder {
		public static final ImageView[] imgs = new ImageView[3];
		public static final ImageView[] tags = new ImageView[3];
	}

}
