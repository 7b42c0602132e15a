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

	private ImageLabel il;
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
		il = (ImageLabel) getIntent().getSerializableExtra("photo");
		Bitmap b = BitmapTool.createImageThumbnail(il.getFile(), 480);
		if (b != null) {
			// 只显示选中的方形区域
			int w = b.getWidth(), h = b.getHeight();
			int x = (int) (il.getX1() * w), y = (int) (il.getY1() * h);
			int cw = Math.min(w - x, (int) ((il.getX2() - il.getX1()) * w));
			int ch = Math.min(h - y, (int) ((il.getY2() - il.getY1()) * h));
			if (cw > 0 && ch > 0)
				b = Bitmap.createBitmap(b, x, y, cw, ch);
		}
		image.setImageBitmap(b);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_title_back:
			finish();
			break;
		case R.id.view_title_right_tv:
			il.setContent(contentEt.getText().toString().trim());
			setResult(RESULT_OK, new Intent().putExtra("photo", il));
			finish();
			break;
		}
	}
}
