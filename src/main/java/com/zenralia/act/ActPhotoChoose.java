/*
 * Lets the user pick an image for cropping or for a send preview, from a list of recent large
 * MediaStore images, from the system gallery picker, or from the camera. init reads the intent
 * flags and queries MediaStore into cursor, which AdapterPhotoChoose shows. Item clicks come back
 * through onClick, where an Integer tag picks camera or gallery and a String tag is a MediaStore
 * image id. Every source ends in toCropImage or showBigImg, chosen by isMsgSend, and the result of
 * that screen, or a POST_PHOTO result, is handed to the caller before this screen finishes.
 */
package com.zenralia.act;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralia.R;
import com.zenralia.adapter.AdapterPhotoChoose;
import com.zenralia.common.RequestCode;
import com.zenralia.tools.CommonTool;
import com.zenralia.tools.PhotoTool;
import com.zenralia.tools.ToastTool;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActPhotoChoose extends ActBase {
	private boolean isChoose;// 非拍照发送
	/**
	 * Read from the "msgsend" extra, default false; true sends every chosen image to the big-image
	 * preview, false to the crop screen.
	 */
	private boolean isMsgSend;// 拍照发送
	/**
	 * One request code serves both the crop and the preview screen, so onActivityResult handles
	 * their results in a single case.
	 */
	private static final int MSG_SEND_PREVIEW_IMAGE = 5;
	private TextView btnAllPics;
	private ListView photoList;
	private ImageButton cancel;
	/**
	 * Rows of images at least 720 wide or high, newest first; the adapter reads from it, and
	 * onDestroy closes it.
	 */
	private Cursor cursor;
	/**
	 * Camera target file, or the Uri last returned by the camera or gallery; it is saved across
	 * recreation, so the camera result can still find it.
	 */
	private Uri mPhotoOnSDCardUri;
	private ContentResolver contentResolver;
	private File imageSendFile;
	private AdapterPhotoChoose adapter;

	private static final int ACTIVITY_PICKCAMERA_IMAGE = 1;// 拍照

	private static final int ACTIVITY_PICKGALLERY_IMAGE = 4;// 图库

	/**
	 * A single worker runs the per-item MediaStore lookups, one at a time and in tap order, away
	 * from the main thread.
	 */
	private ExecutorService threadPool = Executors.newFixedThreadPool(1);
	/**
	 * Starts as the "selectImageId" extra for the adapter to preselect, then holds the last tapped
	 * id until a non-OK result clears it.
	 */
	private String selectImageId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_photo_choose);
		super.onCreate(savedInstanceState);
		// The camera's output Uri outlives a recreation of this screen while the camera app is open.
		if (savedInstanceState != null)
			mPhotoOnSDCardUri = savedInstanceState.getParcelable("photoUri");
		init();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", mPhotoOnSDCardUri);
	}

	@Override
	public void onClick(View v) {
		// A click that isFastDoubleClick(256) reports as too soon after the previous one is
		// dropped, so a quick double tap cannot open two pickers.
		if (CommonTool.isFastDoubleClick(256)) {
			return;
		}
		switch (v.getId()) {
		case R.id.btnAllPics:
			doPickPhotoFromGallery(ACTIVITY_PICKGALLERY_IMAGE);
			return;
		case R.id.cancel:
			finish();
			return;

		default:
			break;
		}

		// Any other view comes from the adapter, and its tag decides the action: Integer 0 opens
		// the camera, 1 the gallery, a String is an image id, and anything else does nothing.
		Object object = v.getTag();

		if (object == null) {
			return;
		}
		if (object instanceof Integer) {
			int entry = ((Integer) object).intValue();
			switch (entry) {
			case 0:// 拍照
				doTakePhoto();
				break;
			case 1:// 相册
				doPickPhotoFromGallery(ACTIVITY_PICKGALLERY_IMAGE);
				break;
			default:
				break;
			}
		} else if (object instanceof String) {
			selectImageId = ((String) object);
			toStartCropOrPreview(selectImageId);
		}
	}

	/** 相册获取图片 */
	private void doPickPhotoFromGallery(int requestCode) {
		// A null intent from PhotoTool is skipped and any exception is swallowed, so without a
		// picker app the tap simply does nothing.
		try {
			Intent photoPickerIntent = PhotoTool.getPhotoPickIntent();
			if (photoPickerIntent != null) {
				startActivityForResult(photoPickerIntent, requestCode);
			}
		} catch (Exception e) {
		}
	}

	protected void doTakePhoto() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The shot is written under DCIM/Camera on external storage, so without mounted
			// storage only a toast is shown.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File dir = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
				File cameraDir = new File(dir, "Camera");
				if (!cameraDir.exists()) {
					cameraDir.mkdirs();
				}
				// The name is the current time in milliseconds plus ".jpg", which gives each shot
				// its own file.
				File file = new File(cameraDir,
						System.currentTimeMillis() + ".jpg");
				// Stored before the camera starts, because onActivityResult and
				// onSaveInstanceState both depend on it.
				mPhotoOnSDCardUri = Uri.fromFile(file);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoOnSDCardUri);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(intent, ACTIVITY_PICKCAMERA_IMAGE);
			} else {
				ToastTool.zenraliaToast(context,
						getString(R.string.SD_isExist),
						0);
			}
		} catch (Exception e) {
			ToastTool.zenraliaToast(context,
					getString(R.string.obtain_pic_failure),
					0);
		}
	}

	/** 启动进入裁切Activity 或者 预览 */
	private void toStartCropOrPreview(final String selectImageId) {
		// The crop or preview screen is started from the worker thread once the path is known.
		threadPool.submit(new Runnable() {
			@Override
			public void run() {
				// Looks up the DATA path of the one row whose _ID equals the tapped id; if no row
				// matches, nothing is started.
				Cursor cursor = contentResolver.query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.Media._ID,
								MediaStore.Images.Media.DATA },
						MediaStore.Images.Media._ID + "=?",
						new String[] { selectImageId }, null);
				int photoPathIndex = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				if (cursor.moveToFirst()) {
					String path = cursor.getString(photoPathIndex);
					File file = new File(path);
					if (isMsgSend)
						showBigImg(file);
					else
						toCropImage(file);
				}
				cursor.close();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK ends here and drops the pending selection.
		if (resultCode != RESULT_OK) {// 失败
			selectImageId = null;
			return;
		}
		switch (requestCode) {
		// A data Uri from the camera app wins; otherwise the EXTRA_OUTPUT file from doTakePhoto is
		// used.
		case ACTIVITY_PICKCAMERA_IMAGE: // 拍照返回
			if (data != null && data.getData() != null)
				mPhotoOnSDCardUri = data.getData();
			if (!isMsgSend)
				toCropImage(mPhotoOnSDCardUri);
			else
				showBigImg(mPhotoOnSDCardUri);
			// The Uri is passed to PhotoTool.save after the next screen has been launched.
			PhotoTool.save(mPhotoOnSDCardUri, context);
			break;

		case ACTIVITY_PICKGALLERY_IMAGE:
			// 从相册选
			if (data != null && data.getData() != null) {
				mPhotoOnSDCardUri = data.getData();
				if (!isMsgSend)
					toCropImage(mPhotoOnSDCardUri);
				else
					showBigImg(mPhotoOnSDCardUri);
			}
			break;

		// OK from the crop or preview screen: its intent goes back to this screen's caller as
		// RESULT_OK.
		case MSG_SEND_PREVIEW_IMAGE:
			data.getSerializableExtra("photo");
			setResult(RESULT_OK, data);
			finish();
			break;
		// The result code and data are forwarded unchanged.
		case RequestCode.POST_PHOTO:
			setResult(resultCode, data);
			finish();
			break;
		default:
			return;
		}

	}

	/**
	 * Yields "(width>=? or height>=? ) and _data NOT LIKE'%bendi%'"; getSelectionArgs fills both
	 * placeholders, so a 720x480 image passes on width while a 640x480 one is left out.
	 */
	private String getSelectionSegment() {
		return "(" + MediaStore.Images.Media.WIDTH + ">=?"
				+ " or " + MediaStore.Images.Media.HEIGHT
				+ ">=? )" + " and "
				+ MediaStore.Images.Media.DATA + " NOT LIKE'%bendi%'";
	}

	/**
	 * Both limits are 720, turned into strings because selection arguments are strings.
	 */
	public String[] getSelectionArgs() {
		String minWidth = 720 + "";
		String minHeight = 720 + "";
		return new String[] { minWidth, minHeight };
	}

	private void toCropImage(Uri data) {
		// PhotoTool.getPath maps the Uri to a file path; an empty or null path ends in a toast
		// instead of the crop screen.
		String path = PhotoTool.getPath(context, data);
		if (TextUtils.isEmpty(path)) {
			ToastTool.zenraliaToast(context, "获取照片失败",
					0);
		} else {
			File file = new File(path);
			toCropImage(file);
		}
	}

	private void toCropImage(File file) {
		Intent intent = new Intent("com.zenralia.photo.crop");
		intent.putExtra("photo", file);
		startActivityForResult(intent, MSG_SEND_PREVIEW_IMAGE);
	}

	private void showBigImg(Uri data) {
		String path = PhotoTool.getPath(context, data);
		if (TextUtils.isEmpty(path)) {
			ToastTool.zenraliaToast(context, "获取照片失败",
					0);
		} else {
			imageSendFile = new File(path);
			showBigImg(imageSendFile);
		}
	}

	private void showBigImg(File file) {
		Intent intent = new Intent("com.zenralia.chat.big_image");
		intent.putExtra("msgsend", true);
		intent.putExtra("image", "file://" + file.getAbsolutePath());
		startActivityForResult(intent, MSG_SEND_PREVIEW_IMAGE);
	}

	private void setAdapter() {
		// This activity is passed as the click listener, so taps on list items reach onClick.
		adapter = new AdapterPhotoChoose(this, cursor, photoList, contentResolver, this);
		photoList.setAdapter(adapter);
		// The preselected id is handed over once and then cleared.
		if(!TextUtils.isEmpty(selectImageId)){
			adapter.setSelectImgId(selectImageId);
			selectImageId = null;
		}
	}

	public void setCursor() {
		String selection = getSelectionSegment();
		String[] selectionArgs = getSelectionArgs();
		final String[] projection = new String[] { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT };
		cursor = contentResolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " desc");
	}

	private void init() {
		// Order matters here: contentResolver must exist before setCursor queries it, and cursor
		// must exist before setAdapter uses it.
		isChoose = getIntent().getBooleanExtra("choose", true);
		isMsgSend = getIntent().getBooleanExtra("msgsend", false);
		selectImageId = getIntent().getStringExtra("selectImageId");
		photoList = (ListView) findViewById(R.id.ivLV);
		btnAllPics = (TextView) findViewById(R.id.btnAllPics);
		cancel = (ImageButton) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		btnAllPics.setOnClickListener(this);
		contentResolver = getContentResolver();
		setCursor();
		setAdapter();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// The cursor is closed here, after which the adapter must no longer read it.
		if (cursor != null)
			cursor.close();
		contentResolver = null;
		adapter= null;
		super.onDestroy();
	}
}
