/*
 * Share picker dialog that shows icons only for share targets installed on the device. The
 * constructor asks DeviceTool which of three package names are available, ShareAdapter turns those
 * flags into a list of drawable ids, and tapping an icon closes the dialog and passes the tapped
 * view to the caller's listener. The caller tells targets apart by the drawable id set as the
 * view's tag.
 */
package com.zenralia.view;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenralia.R;
import com.zenralia.tools.DeviceTool;

import java.util.ArrayList;
import java.util.List;

public class DialogShare extends DialogFragment {

	private GridView gv;
	/**
	 * One flag per package, in the order of the packages array; replaced by DeviceTool's result in
	 * the constructor.
	 */
	private boolean[] showBtn = new boolean[3];
	private Context context;
	private View.OnClickListener mOnClick;

	public DialogShare(Context context, View.OnClickListener onClick) {
		this.context = context;
		this.mOnClick = onClick;
		String[] packages = new String[] { "com.tencent.mm",
				"com.sina.weibo", "com.tencent.mobileqq" };
		// initData reads indexes 0 to 2, so this result needs at least three entries in the
		// array's order.
		showBtn = DeviceTool.isAvailable(context, packages);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_share, container, false);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDialog().getWindow()
				.setBackgroundDrawableResource(R.drawable.transparent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCancelable(true);
		this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_sacle);
	}

	private void initView(View view) {
		gv = (GridView) view.findViewById(R.id.dialog_share_gv);
		ShareAdapter adapter = new ShareAdapter();
		gv.setAdapter(adapter);
	}

	class ShareAdapter extends BaseAdapter {

		LayoutInflater inflater;
		List<Integer> data;

		public ShareAdapter() {
			if (context != null) {
				inflater = LayoutInflater.from(context);
				data = new ArrayList<Integer>();
				initData();
			}
		}

		private void initData() {
			// The first and third flags add two icons each and the second adds one, so all three
			// installed gives five items and only the second gives one.
			if (showBtn[0]) {
				data.add(R.drawable.selector_share_circle);
				data.add(R.drawable.selector_share_weixin);
			}
			if (showBtn[1]) {
				data.add(R.drawable.selector_share_weibo);
			}
			if (showBtn[2]) {
				data.add(R.drawable.selector_share_zone);
				data.add(R.drawable.selector_share_qq);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh item view is inflated for every position; convertView is not reused.
			View view = inflater.inflate(R.layout.item_share, null);
			TextView iv = (TextView) view.findViewById(R.id.item_share_iv);
			iv.setBackgroundResource(data.get(position));
			// The tag holds the drawable id so the listener can tell which target was tapped.
			iv.setTag(data.get(position));
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismiss runs before the callback, so the dialog is already closing when the
					// caller handles the share.
					DialogShare.this.dismiss();
					DialogShare.this.mOnClick.onClick(v);
				}
			});
			return view;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
}
