/*
 * Full-screen share sheet: a grid of labelled share targets plus an optional delete or report
 * action chosen by the caller. The constructor records the action mode, the listener and which of
 * three packages are installed; ShareAdapter builds labelled items from those flags and the mode.
 * Tapping an item closes the sheet and passes the tapped view, tagged with the item's drawable id,
 * to the listener; tapping the background closes it with no callback.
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

public class DialogShareFill extends DialogFragment {

	/**
	 * Modes for the extra action: SHOW_DELETE adds a delete item, SHOW_REPORT a report item, and
	 * SHOW_NONE or any other value adds nothing.
	 */
	public static final int SHOW_DELETE = 0;
	public static final int SHOW_REPORT = 1;
	public static final int SHOW_NONE = 2;
	private GridView gv;
	private View.OnClickListener mOnClick;
	private Context context;
	private boolean[] showBtn = new boolean[3];
	private int showDelete;

	public DialogShareFill(Context context, View.OnClickListener onClick,
			int showDelete) {
		// With a null context no field is set, so showDelete stays 0, which equals SHOW_DELETE,
		// and showBtn keeps three false entries.
		if (context != null) {
			this.showDelete = showDelete;
			this.mOnClick = onClick;
			this.context = context;
			String[] packages = new String[] { "com.tencent.mm",
					"com.sina.weibo", "com.tencent.mobileqq" };
			showBtn = DeviceTool.isAvailable(context, packages);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_share_fill, container,
				false);
		// Tapping outside the grid items closes the sheet without calling the listener.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogShareFill.this.dismiss();
			}
		});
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
		this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_translate);
	}

	private void initView(View view) {
		gv = (GridView) view.findViewById(R.id.dialog_share_fill_gv);
		ShareAdapter adapter = new ShareAdapter();
		gv.setAdapter(adapter);
	}

	class ShareAdapter extends BaseAdapter {

		/**
		 * Runs when the adapter is built, so the outer constructor must already have set context.
		 */
		LayoutInflater inflater = LayoutInflater.from(context);
		List<ShareItem> data = new ArrayList<DialogShareFill.ShareItem>();

		public ShareAdapter() {
			initData();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.item_share, null);
			TextView iv = (TextView) view.findViewById(R.id.item_share_iv);
			TextView tv = (TextView) view.findViewById(R.id.item_share_tv);
			tv.setVisibility(View.VISIBLE);
			iv.setBackgroundResource(data.get(position).getImage());
			// The tag is the drawable id, the value the listener uses to identify the chosen
			// action.
			iv.setTag(data.get(position).getImage());
			tv.setText(data.get(position).getText());
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DialogShareFill.this.dismiss();
					DialogShareFill.this.mOnClick.onClick(v);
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

		private void initData() {
			// Items come in this order: two for the first package, one for the second, two for the
			// third, then the optional action last; e.g. only the third installed with SHOW_REPORT
			// gives three items with report last.
			if (showBtn[0]) {
				ShareItem item = new ShareItem();
				item.setImage(R.drawable.selector_share_circle);
				item.setText("朋友圈");
				data.add(item);
				item = new ShareItem();
				item.setImage(R.drawable.selector_share_weixin);
				item.setText("微信");
				data.add(item);
			}
			if (showBtn[1]) {
				ShareItem item = new ShareItem();
				item.setImage(R.drawable.selector_share_weibo);
				item.setText("微博");
				data.add(item);
			}
			if (showBtn[2]) {
				ShareItem item = new ShareItem();
				item.setImage(R.drawable.selector_share_zone);
				item.setText("QQ空间");
				data.add(item);
				item = new ShareItem();
				item.setImage(R.drawable.selector_share_qq);
				item.setText("QQ");
				data.add(item);
			}
			// SHOW_NONE matches no case, so no action item is added.
			switch (showDelete) {
			case SHOW_DELETE:
				ShareItem item = new ShareItem();
				item.setImage(R.drawable.selector_share_delete);
				item.setText("删除");
				data.add(item);
				break;
			case SHOW_REPORT:
				// item is declared in the SHOW_DELETE case, and its scope covers the whole switch
				// block, so this case reuses it. Moving that declaration breaks this case.
				item = new ShareItem();
				item.setImage(R.drawable.selector_share_report);
				item.setText("举报");
				data.add(item);

				break;
			}
		}
	}

	/**
	 * Holder pairing a label with a drawable resource id for one grid cell.
	 */
	class ShareItem {

		private String text;
		private int image;

		public int getImage() {
			return image;
		}

		public void setImage(int image) {
			this.image = image;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}
	}
}
