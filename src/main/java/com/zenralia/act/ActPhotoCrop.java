/*
 * Shows the image File passed as "photo" in a square view as wide as the window, where
 * TranslateImageView lets the user place it. The user then sends the resulting ImageLabel, with a
 * file attached, to the send screen. The bitmap shown is a thumbnail turned to the file's
 * orientation, and a background thread saves it to a file that replaces image before next uses it.
 */
package com.zenralia.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.zenralia.R;
import com.zenralia.common.Constant;
import com.zenralia.entity.ImageLabel;
import com.zenralia.tools.BitmapTool;
import com.zenralia.tools.DeviceTool;
import com.zenralia.tools.ToastTool;
import com.zenralia.view.TranslateImageView;

import java.io.File;

public class ActPhotoCrop extends ActBase{

	private static final int PHOTO_POST = 16;
	private TranslateImageView photoCropImage;
	private Button nextBtn;
	private File image;
	private Thread saving;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_photo_crop);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView(){
		setTitle(R.drawable.selector_back_white, null, getResources().getString(R.string.title_select_picture_area), 0);
		titleTV.setTextColor(getResources().getColor(R.color.white_text));
		nextBtn = (Button) findViewById(R.id.act_photo_crop_next);
		photoCropImage = (TranslateImageView) findViewById(R.id.act_photo_crop_image);
		// The window width is used for both sides, which makes the view square.
		int width = DeviceTool.getWindowWidth();
		photoCropImage.getLayoutParams().width = width;
		photoCropImage.getLayoutParams().height = width;
		image = (File) getIntent().getSerializableExtra("photo");
		// A thumbnail at Constant.PHOTO_WIDTH; if getOrientation reports, say, 90, the bitmap is
		// rotated by that much.
		Bitmap bitmap = BitmapTool.createImageThumbnail(image, Constant.PHOTO_WIDTH);
		int degree = BitmapTool.getOrientation(image);
		if(degree != 0)
			bitmap = BitmapTool.rotation(bitmap,degree);
		photoCropImage.setImageBitmap(bitmap);
		// The saved copy is the rotated bitmap, so the file that is sent matches what is shown.
		saveBitmap(bitmap);
		nextBtn.setOnClickListener(this);
	}
	
	private void saveBitmap(final Bitmap bitmap){
		// With a null bitmap no thread starts and image stays the original file.
		if(bitmap == null)
			return;
		// Writes the shown bitmap to the app's Pictures folder as zenralia.jpg, then points image at
		// that file. Until the write ends, image is still the original file, so next() waits for it.
		saving = new Thread(new Runnable() {
			public void run() {
				File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
				image = BitmapTool.bitmap2File(bitmap, new File(dir,"zenralia.jpg"));
			}
		});
		saving.start();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.view_title_back:
			finish();
			break;
		case R.id.act_photo_crop_next:
			next();
			break;
		}
	}
	
	private void next(){
		try {
			// join blocks the main thread until the copy is written; an interrupt skips the wait.
			if (saving != null)
				saving.join();
		} catch (InterruptedException e) {
		}
		if(image == null)
			ToastTool.zenraliaToast(context, "图片选择失败", 0);
		else{
			ImageLabel label = photoCropImage.getImageLabel();
			label.setFile(image);
			Intent intent = new Intent("com.zenralia.photo_send");
			intent.putExtra("photo", label);
			startActivityForResult(intent,PHOTO_POST);
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Any other result keeps this screen open.
    	if(resultCode == RESULT_OK){
    		setResult(resultCode, data);
    		finish();
    	}
    }

}
