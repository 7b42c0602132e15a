/*
 * Shows the current user's avatar, nickname, sex, birth date and self-introduction, and lets each
 * one be changed. Tapping a text row opens a separate editor for a result; when it returns
 * RESULT_OK, onActivityResult reloads the current user and refreshes only the matching view.
 * Changing the avatar is a chain of results: a chooser dialog leads to the camera or a gallery
 * picker, each result goes to startPhotoZoom for cropping, and the PHOTOZOOM result shows a
 * thumbnail and uploads the cropped file before setting it on the user. The fields avatar,
 * croppedImageUri and mCurrentPhotoFile carry files between these steps.
 */
package com.zenralia.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.SaveCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenralia.R;
import com.zenralia.entity.MJUser;
import com.zenralia.tools.BitmapTool;
import com.zenralia.tools.DateTool;
import com.zenralia.tools.PhotoTool;
import com.zenralia.tools.SysConfigTool;
import com.zenralia.tools.ToastTool;

import java.io.File;
import java.util.Date;

/**
 * 用户信息界面
 */
public class ActEditProfile extends ActBase {

	private RelativeLayout avatarRL, nameRL, sexRL, birthRL, introduceRL;
	private SimpleDraweeView avatarIv;
	private TextView nameTv, sexTv, birthTv, mindTv;
	/**
	 * Request codes for startActivityForResult; onActivityResult dispatches on them, so each value
	 * has to stay distinct from the others in this class.
	 */
	private static final int EDIT_NAME = 16;
	private static final int EDIT_SEX = 17;
	private static final int EDIT_BIRTH = 18;
	private static final int EDIT_INTRODUCE = 19;
	private static final int CAMERA_WITH_DATA = 3023;
	/**
	 * LOCAL_PIC and LOCAL both mark a gallery pick. doPickPhotoFromGallery picks one by SDK
	 * version, and only the LOCAL branch turns the returned Uri into a file path before cropping.
	 */
	public static final int LOCAL_PIC = 528;
	public static final int PHOTOZOOM = 529;
	public static final int LOCAL = 530;

	private MJUser user;

	/**
	 * The layout is set before super.onCreate runs, the same order every screen here uses.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_edit_profile);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		setTitle(R.drawable.selector_back_black, "",
				getString(R.string.title_edit_profile), 0);
		avatarRL = (RelativeLayout) findViewById(R.id.act_edit_profile_avatar_rl);
		nameRL = (RelativeLayout) findViewById(R.id.act_edit_profile_name_rl);
		sexRL = (RelativeLayout) findViewById(R.id.act_edit_profile_sex_rl);
		birthRL = (RelativeLayout) findViewById(R.id.act_edit_profile_birth_rl);
		introduceRL = (RelativeLayout) findViewById(R.id.act_edit_profile_introduce_rl);

		nameTv = (TextView) findViewById(R.id.act_edit_profile_name);
		sexTv = (TextView) findViewById(R.id.act_edit_profile_sex);
		birthTv = (TextView) findViewById(R.id.act_edit_profile_birth);
		mindTv = (TextView) findViewById(R.id.act_edit_profile_mind);
		avatarIv = (SimpleDraweeView) findViewById(R.id.act_edit_profile_avatar);

		user = (MJUser) MJUser.getCurrentUser();
		// Without a logged-in user there is no profile to edit, so the screen closes, as ActSetting
		// does.
		if (user == null) {
			finish();
			return;
		}
		birthTv.setText(DateTool.formatBirth((user == null) ? new Date() : user
				.getBirth()));

		// 128x128 缩略图
		Uri uri = Uri.parse(user.getAvatar().getUrl()
				+ "?imageView/2/w/128/h/128/q/92/format/jpg");
		avatarIv.setImageURI(uri);
		nameTv.setText(user.getNickname());
		// Any value other than MJUser.MALE is shown as female.
		if (user.getSex() == MJUser.MALE)
			sexTv.setText(getString(R.string.sex_male));
		else
			sexTv.setText(getString(R.string.sex_female));
		mindTv.setText(user.getMind());

		avatarRL.setOnClickListener(this);
		nameRL.setOnClickListener(this);
		sexRL.setOnClickListener(this);
		birthRL.setOnClickListener(this);
		introduceRL.setOnClickListener(this);
	}

	/**
	 * Each profile row opens its editor through an implicit action string with its own request
	 * code. onActivityResult never reads the Intent those editors return; it only rereads the
	 * current user.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_edit_profile_avatar_rl:
			doPickPhotoAction();
			break;
		case R.id.act_edit_profile_name_rl:
			Intent intent1 = new Intent("com.zenralia.edit_name");
			startActivityForResult(intent1, EDIT_NAME);
			break;
		case R.id.act_edit_profile_sex_rl:
			Intent intent2 = new Intent("com.zenralia.edit_sex");
			startActivityForResult(intent2, EDIT_SEX);
			break;
		case R.id.act_edit_profile_birth_rl:
			Intent intent3 = new Intent("com.zenralia.edit_birth");
			startActivityForResult(intent3, EDIT_BIRTH);
			break;
		case R.id.act_edit_profile_introduce_rl:
			Intent intent4 = new Intent("com.zenralia.edit_introduce");
			startActivityForResult(intent4, EDIT_INTRODUCE);
			break;
		case R.id.view_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result skips every branch. So backing out of the camera, the picker or the
		// crop leaves the shown avatar and the stored one unchanged.
		if (resultCode == Activity.RESULT_OK) {
			// The text is refreshed from the current user, not from the returned Intent, so an
			// editor must change that user for the new value to appear here.
			user = (MJUser) MJUser.getCurrentUser();
			switch (requestCode) {
			case EDIT_NAME:
				if (user != null) {
					nameTv.setText(user.getNickname());
					// Of the four editors, only a name change is passed back to this screen's
					// caller as RESULT_OK.
					setResult(Activity.RESULT_OK);
				}
				break;
			case EDIT_SEX:
				if (user != null) {
					sexTv.setText((user.getSex() == MJUser.MALE) ? getString(R.string.sex_male)
							: getString(R.string.sex_female));
				}
				break;
			case EDIT_BIRTH:
				if (user != null)
					birthTv.setText(DateTool.formatBirth(user.getBirth()));
				break;
			case EDIT_INTRODUCE:
				if (user != null)
					mindTv.setText(user.getMind());
				break;
			case LOCAL_PIC:
				if (data != null)
					startPhotoZoom(data.getData());
				break;
			case PHOTOZOOM:
				getImageToView();
				break;
			case LOCAL:
				if (data != null) {
					// On KitKat and later the picked Uri is turned into a path by
					// PhotoTool.getPath, then wrapped again as a file Uri for the crop screen.
					String path = PhotoTool.getPath(context, data.getData());
					File file = new File(path);
					startPhotoZoom(Uri.fromFile(file));
				}
				break;
			case CAMERA_WITH_DATA:

				// mCurrentPhotoFile is a plain field set in doTakePhoto. When it is null here, the
				// photo path falls back to SysConfigTool.getPhotoPath().
				if (mCurrentPhotoFile == null) {
					mCurrentPhotoFile = new File(SysConfigTool.getPhotoPath());// 照片的路径
				}

				// 保存拍摄的照片并进入裁剪
				PhotoTool.save(Uri.fromFile(mCurrentPhotoFile), context);
				startPhotoZoom(Uri.fromFile(mCurrentPhotoFile));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Both choices need mounted external storage; without it a toast is shown and nothing is
	 * launched. The dialog is dismissed before the chosen action starts.
	 */
	private void doPickPhotoAction() {

		Context dialogContext = new ContextThemeWrapper(this,
				android.R.style.Theme_Holo_Light);
		String cancel = getResources().getString(R.string.cancel);
		String[] choices;
		choices = new String[2];
		choices[0] = getResources().getString(R.string.take_photo);
		choices[1] = getResources().getString(R.string.all_image); 
		final ListAdapter adapter = new ArrayAdapter<String>(dialogContext,
				android.R.layout.simple_list_item_1, choices);

		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle(R.string.set_head);
		// Passing -1 leaves no item checked when the list opens.
		builder.setSingleChoiceItems(adapter, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						switch (which) {
						case 0:
							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {
								doTakePhoto();
							} else {
								toast(getString(R.string.not_found_SD));
							}
							break;
						case 1:
							if (Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {
								doPickPhotoFromGallery();
							} else {
								toast(getString(R.string.not_found_SD));
							}
							break;
						default:
							break;
						}

					}
				});
		builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void toast(String text) {
		ToastTool.zenraliaToast(context, text, 0);
	}

	/**
	 * The camera writes the full-size image to the file given as EXTRA_OUTPUT. This is why the
	 * CAMERA_WITH_DATA branch reads mCurrentPhotoFile instead of the result Intent.
	 */
	private void doTakePhoto() {
		mCurrentPhotoFile = PhotoTool.createImageFile();// 用来存原图，设置路径
		Intent intent = getTakePickIntent(mCurrentPhotoFile);
		startActivityForResult(intent, CAMERA_WITH_DATA);
	}

	protected void doPickPhotoFromGallery() {
		Intent pickIntent = new Intent("android.intent.action.GET_CONTENT");
		pickIntent.setType("image/*");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			startActivityForResult(pickIntent, LOCAL);
		else
			startActivityForResult(pickIntent, LOCAL_PIC);

	}

	public static Intent getTakePickIntent(File f) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
		return intent;
	}

	/**
	 * avatar and croppedImageUri name the same crop output file; mCurrentPhotoFile holds the
	 * camera output until it is handed to the crop step.
	 */
	private File avatar;
	private Uri croppedImageUri;
	private File mCurrentPhotoFile;

	/**
	 * Each crop writes to a new file. PHOTOZOOM later reads it through avatar and croppedImageUri.
	 */
	public void startPhotoZoom(Uri uri) {
		avatar = PhotoTool.createImageFile();
		croppedImageUri = Uri.fromFile(avatar);
		Intent intent = PhotoTool.getHeadImageCropIntent(uri, croppedImageUri);
		startActivityForResult(intent, PHOTOZOOM);
	}

	/**
	 * The 96-pixel thumbnail is shown before the upload runs, so the view changes even if the
	 * upload later fails. The user gets the new AVFile and is saved only after the file itself is
	 * saved; a failed upload shows a toast and leaves the user's avatar unchanged.
	 */
	private void getImageToView() {
		if (croppedImageUri != null && avatar != null) {
			Bitmap photo = BitmapTool.createImageThumbnail(avatar, 96);
			avatarIv.setImageBitmap(photo);
			try {
				final AVFile file = AVFile.withFile("avatar.jpg", avatar);
				file.saveInBackground(new SaveCallback() {
					@Override
					public void done(AVException e) {
						if (e != null) {
							ToastTool.zenraliaToast(context, "头像更新失败", 0);
						} else {
							user.setAvatar(file);
							user.saveInBackground();
						}
					}
				});
			} catch (Exception e) {
				// An exception from AVFile.withFile, for example while reading the crop file, is
				// only printed; the thumbnail already shown stays in place.
				e.printStackTrace();
			}
		}
	}
}
