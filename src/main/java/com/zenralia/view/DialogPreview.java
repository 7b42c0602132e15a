/*
 * Shows a picture file full screen on a black background and closes on any tap. The file goes into
 * the fragment arguments, onCreate reads it back, and initView draws a thumbnail of it.
 */
package com.zenralia.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenralia.R;
import com.zenralia.tools.BitmapTool;

import java.io.File;

public class DialogPreview extends DialogFragment {

	private File imageFile;

	public DialogPreview() {
	}

	public DialogPreview(File file) {
		Bundle args = new Bundle();
		// File is Serializable, so it can sit in the Bundle and be restored when the fragment is
		// recreated.
		args.putSerializable("file", file);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_preview, container, false);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogPreview.this.dismiss();
			}
		});
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getDialog().getWindow().setBackgroundDrawableResource(R.color.black_bg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageFile = (File) getArguments().getSerializable("file");
		this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_translate);
	}

	private void initView(View view) {
		// The cast requires the root of the preview layout to be an ImageView.
		ImageView iv = (ImageView) view;
		// Draws the bitmap that BitmapTool.createImageThumbnail builds from the file with the
		// argument 1024, not the file itself.
		iv.setImageBitmap(BitmapTool.createImageThumbnail(imageFile, 1024));
	}
}
