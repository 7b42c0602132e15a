/*
 * Shows the chosen square region of a photo as a preview, takes a description, and hands the
 * ImageLabel back. The label arrives in the launching Intent under the "photo" extra. Tapping the
 * title's right text returns the same object under the same key with RESULT_OK. Back closes the
 * screen without a result.
 */
package com.zenralia.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenralia.R;
import com.zenralia.entity.ImageLabel;
import com.zenralia.tools.BitmapTool;

/**
 * 发布照片的最后一步：显示选中的方形区域，填写描述，点“发布”把 ImageLabel 交回（photo）
 */
public class ActPhotoSend extends ActBase {

	private ImageLabel imageLabel;
	private EditText contentEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_photo_send);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		setTitle(R.drawable.selector_back_black, null,
				getString(R.string.title_photo_send),
				getString(R.string.photo_send));
		contentEt = (EditText) findViewById(R.id.photo_send_content);
		ImageView image = (ImageView) findViewById(R.id.photo_post_image);
		imageLabel = (ImageLabel) getIntent().getSerializableExtra("photo");
		// The thumbnail is decoded at no more than 480 px on the long side. It is null when the
		// file is missing or can't be decoded, and then the ImageView is given null and shows
		// nothing.
		Bitmap bitmap = BitmapTool.createImageThumbnail(imageLabel.getFile(), 480);
		if (bitmap != null) {
			// 只显示选中的方形区域
			int w = bitmap.getWidth(), h = bitmap.getHeight();
			// The label stores the region as fractions of width and height. For a 480x360
			// thumbnail with x1=0.25 and y1=0, the crop starts at pixel (120, 0).
			int x = (int) (imageLabel.getX1() * w), y = (int) (imageLabel.getY1() * h);
			// Clamping to w - x keeps the crop inside the bitmap when the fractions run to the
			// edge. For example, w=480, x=120 and a region 0.75 wide gives min(360, 360)=360.
			int cw = Math.min(w - x, (int) ((imageLabel.getX2() - imageLabel.getX1()) * w));
			int ch = Math.min(h - y, (int) ((imageLabel.getY2() - imageLabel.getY1()) * h));
			// An empty or reversed region gives a zero or negative size, which createBitmap
			// rejects. In that case the whole thumbnail is shown instead.
			if (cw > 0 && ch > 0)
				bitmap = Bitmap.createBitmap(bitmap, x, y, cw, ch);
		}
		image.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_title_back:
			finish();
			break;
		case R.id.view_title_right_tv:
			// The trimmed text is written into the label that was received, so its file and region
			// go back unchanged.
			imageLabel.setContent(contentEt.getText().toString().trim());
			setResult(RESULT_OK, new Intent().putExtra("photo", imageLabel));
			finish();
			break;
		}
	}
}
