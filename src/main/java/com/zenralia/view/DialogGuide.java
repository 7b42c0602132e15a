/*
 * Two-step guide overlay shown over a photo screen. The texts and photo height arrive through the
 * fragment arguments, onCreate reads them back, and initView fills the views and shifts the score
 * panel in line with the photo. The first tap hides the two scroll hints and shows the score
 * panel; the second tap records through SysConfigTool that the guide was seen and closes it.
 */
package com.zenralia.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenralia.R;
import com.zenralia.tools.DeviceTool;
import com.zenralia.tools.SysConfigTool;

public class DialogGuide extends DialogFragment {

	private TextView scrollLeft;
	private TextView scrollRight;
	private TextView scoreLeft;
	private TextView scoreRight;
	private LinearLayout scoreLl;
	private String scrollText;
	private String grade;
	private int photoHeight;

	/**
	 * Empty constructor lets the framework recreate the fragment; values then come from the saved
	 * arguments.
	 */
	public DialogGuide() {
	}

	/**
	 * Values go into the argument Bundle rather than fields so they survive recreation; onCreate
	 * reads them back.
	 */
	public DialogGuide(String scrollText, String grade, int photoHeight) {
		Bundle args = new Bundle();
		args.putString("scrollText", scrollText);
		args.putString("grade", grade);
		args.putInt("photoHeight", photoHeight);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_guide, container, false);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Set here because the dialog exists by this point; the transparent background lets the
		// screen beneath show through.
		getDialog().getWindow()
				.setBackgroundDrawableResource(R.drawable.transparent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		scrollText = getArguments().getString("scrollText");
		grade = getArguments().getString("grade");
		photoHeight = getArguments().getInt("photoHeight");
		// Not cancelable, so only the two-tap sequence in the click listener closes it.
		this.setCancelable(false);
		this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_alpha);
	}

	private void initView(View view) {
		scrollLeft = (TextView) view.findViewById(R.id.dialog_guide_scroll_left);
		scrollRight = (TextView) view
				.findViewById(R.id.dialog_guide_scroll_right);
		scoreLeft = (TextView) view.findViewById(R.id.dialog_guide_score_left);
		scoreRight = (TextView) view
				.findViewById(R.id.dialog_guide_score_right_tv);
		scoreLl = (LinearLayout) view.findViewById(R.id.dialog_guide_score_ll);
		scrollLeft.setText("根据你的当前位置，魔镜为你搜寻出此距离范围内最美的照片。");
		scrollRight.setText(scrollText);
		scoreRight.setText(grade);
		String gradeText = "该照片颜值是 " + grade + "，点击可查看详情。";
		// A grade equal to the fixed text compared here replaces the score sentence with a
		// different hint.
		if (TextUtils.equals(grade, "无")) {
			gradeText = "该照片暂无颜值，查看图片进行投票。";
		}
		scoreLeft.setText(gradeText);

		// 修改scoreLl的y坐标
		int windowHeight = DeviceTool.getWindowHeigh();
		int titleH = getResources().getDimensionPixelSize(R.dimen.title_height);
		// Example: window height 1920, title 144, status bar 72 gives contentHeight = 1704. With
		// photoHeight 1080, dy = 1704 − 1080 − 144 = 480, so scoreLl moves up 480px. When dy ≤ 0,
		// scoreLl keeps its layout position.
		int contentHeight = windowHeight - titleH - DeviceTool.getStatusbarHeigh(getActivity());
		int dy = contentHeight - photoHeight - titleH;
		if (dy > 0) {
			scoreLl.setTranslationY(-dy);
		}

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// scrollLeft's visibility marks the step: visible means the first step, so the tap
				// advances; otherwise the guide is finished.
				if (scrollLeft.getVisibility() == View.VISIBLE) {
					scrollLeft.setVisibility(View.GONE);
					scrollRight.setVisibility(View.GONE);
					scoreLl.setVisibility(View.VISIBLE);
				} else {
					SysConfigTool.setFirstPopular();
					DialogGuide.this.dismiss();
				}
			}
		});
	}
}
