/*
 * Shows a user's photos as a grid list, three square thumbnails to each list row. A flat photo
 * list is kept next to a list of rows built from it by formatData; getCount, getItem and getView
 * work on the rows, while a tap maps its row and cell back to a flat index. setData and deleteItem
 * rebuild every row from the flat list, and addData appends to it and tops up the last row. A tap
 * hands the whole flat list to the photo pager under the current user's id, so setUser must be
 * called before taps open anything.
 */
package com.zenralia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenralia.R;
import com.zenralia.common.Constant;
import com.zenralia.common.RequestCode;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.tools.CommonTool;
import com.zenralia.tools.DeviceTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人相册列表
 */
public class AdapterProfile extends BaseAdapter {

	/**
	 * Flat list in display order; the cell c of list row p holds photos.get(p * 3 + c) as long as
	 * rows were built from this list.
	 */
	private List<MJPhoto> photos;
	private List<List<MJPhoto>> rows;

	private LayoutInflater inflater;
	private Context context;

	/**
	 * Side of each square cell in pixels: for a 1080-pixel window, (1080 - 2) / 3 = 359.
	 */
	private int imageWidth;

	private MJUser user;

	public AdapterProfile(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// 获取实际显示图片大小（图片宽高一致）
		imageWidth = (DeviceTool.getWindowWidth() - 2) / 3;
		if (photos == null) {
			photos = new ArrayList<MJPhoto>();
		}
		if (rows == null) {
			rows = new ArrayList<List<MJPhoto>>();
		}
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The current row of up to three photos.
		final List<MJPhoto> row = rows.get(position);
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}
		MyHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.item_userinfo, null);
			holder = getCommonHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		setViewData(holder, row);

		// Built on each call so it captures this row and position; the size checks ignore taps on
		// cells a short row leaves hidden.
		OnClickListener mOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonTool.isFastDoubleClick(CommonTool.FAST_DOUBLE_CLICK_0)) {
					return;
				}
				switch (v.getId()) {
				case R.id.item_userinfo_1:
					if (row.size() > 0) {
						startActivity(position * 3);
					}
					break;
				case R.id.item_userinfo_2:
					if (row.size() > 1) {
						startActivity(position * 3 + 1);
					}
					break;
				case R.id.item_userinfo_3:
					if (row.size() > 2) {
						startActivity(position * 3 + 2);
					}
					break;

				default:
					break;
				}

			}
		};

		for (ImageView v : holder.photo) {
			v.setOnClickListener(mOnClickListener);
		}

		return convertView;
	}

	/**
	 * Stores the full flat list in the shared photoPagerMap under the user's object id, then
	 * passes that key and the tapped index so the pager opens on that photo with sliding allowed.
	 * Nothing opens if the map or the user is null, and the context must be an Activity.
	 */
	private void startActivity(final int position) {
		Intent intent = new Intent("com.zenralia.photo_pager");
		if (Constant.photoPagerMap == null || user == null) {
			return;
		}
		String currentKey = user.getObjectId();
		Constant.photoPagerMap.put(currentKey, photos);
		intent.putExtra("currentKey", currentKey);
		intent.putExtra("currentPosition", position);
		intent.putExtra("canSlide", true);
		((Activity) context).startActivityForResult(intent, RequestCode.PHOTO);
	}

	private LayoutParams getLP(View view) {
		LayoutParams lp = view.getLayoutParams();
		lp.width = imageWidth;
		lp.height = imageWidth;
		return lp;
	}

	private MyHolder getCommonHolder(View convertView) {
		MyHolder holder = new MyHolder();
		for (int i = 0; i < holder.photo.length; i++) {
			holder.photo[i] = (SimpleDraweeView) convertView
					.findViewById(R.id.item_userinfo_1 + i);
			holder.photo[i].setLayoutParams(getLP(holder.photo[i]));
		}
		return holder;
	}

	private void setViewData(MyHolder holder, List<MJPhoto> row) {
		for (int i = 0; i < row.size(); i++) {
			holder.photo[i].setVisibility(View.VISIBLE);
			setImage(holder.photo[i], row.get(i));
		}
		// Counts down from the third cell and hides each cell past the row's end; INVISIBLE keeps
		// the space so the grid stays aligned. A full row skips this loop.
		for (int i = 2; i >= row.size(); i--) {
			holder.photo[i].setVisibility(View.INVISIBLE);
		}
	}

	private void setImage(SimpleDraweeView image, MJPhoto photo) {
		String url = (photo.getPicture() == null) ? null : photo.getPicture()
				.getUrl();
		Uri uri = Uri.parse(url
				+ "?imageView/2/w/320/h/320/q/92/format/jpg");
		image.setImageURI(uri);
	}

	/**
	 * Appends rows of three to rows without clearing it. A photo that meets a full group is
	 * visited again after i-- with a new group, and the last photo closes whatever group is open:
	 * 7 photos add [0,1,2], [3,4,5] and [6].
	 */
	private void formatData(List<MJPhoto> items) {
		if (items == null || items.size() == 0) {
			return;
		}
		List<MJPhoto> tmp = null;
		for (int i = 0; i < items.size(); i++) {
			if (tmp == null) {
				tmp = new ArrayList<MJPhoto>();
			}
			if (tmp.size() < 3) {
				tmp.add(items.get(i));
				if (i == items.size() - 1) {
					rows.add(tmp);
					tmp = null;
				}
			} else {
				i--;
				rows.add(tmp);
				tmp = null;
			}
		}
	}

	/**
	 * Tops up the last row before starting new rows; with no rows yet the photos are grouped from
	 * the start. The given list is emptied in the process, e.g. last row 2 photos plus 4 new: 1
	 * moves up, the other 3 form a new row.
	 */
	private void formatAddData(List<MJPhoto> items) {
		if (items == null || items.size() == 0) {
			return;
		}
		if (rows.isEmpty()) {
			formatData(items);
			return;
		}
		List<MJPhoto> lastRow = rows.get(rows.size() - 1);
		int free = 3 - lastRow.size();
		if (free >= items.size()) {
			rows.get(rows.size() - 1).addAll(items);
			items.clear();
			items = null;
		} else {
			// 依次把头部的图片补进最后一行
			for (int j = 0; j < free; j++) {
				rows.get(rows.size() - 1).add(items.get(0));
				items.remove(0);
			}
		}
		formatData(items);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null list is ignored; otherwise the given list itself becomes the flat list and the rows
	 * are rebuilt from scratch.
	 */
	public void setData(List<MJPhoto> photos) {
		if (photos != null) {
			this.photos = photos;
			rows.clear();
			formatData(photos);
			notifyDataSetChanged();
		}
	}

	public void addData(List<MJPhoto> photos) {
		if (photos != null) {
			// Copied into the flat list first, because formatAddData then empties the caller's
			// list.
			this.photos.addAll(photos);
			formatAddData(photos);
			notifyDataSetChanged();
		}
	}

	/**
	 * 删除数据
	 *
	 * @param position
	 */
	public void deleteItem(int position) {
		// Out-of-range positions are ignored; a valid removal regroups everything, so each later
		// photo moves back one cell.
		if (position < 0 || position >= photos.size()) {
			return;
		} else {
			photos.remove(position);
			rows.clear();
			formatData(photos);
			notifyDataSetChanged();
		}
	}

	/**
	 * 头部插入
	 *
	 * @param photo
	 */
	public void addStartItem(MJPhoto photo) {
		// Changes only the flat list: rows and the display stay as they were until setData or
		// deleteItem rebuilds them, and no change is notified.
		this.photos.add(0, photo);
	}

	/**
	 * 尾部插入
	 *
	 * @param photo
	 */
	public void addEndItem(MJPhoto photo) {
		this.photos.add(photo);
	}

	public void setUser(MJUser user) {
		this.user = user;
	}

	private class MyHolder {
		SimpleDraweeView[] photo = new SimpleDraweeView[3];
	}

	public List<MJPhoto> getPhotos() {
		return photos;
	}

	public void setPhotos(List<MJPhoto> photos) {
		this.photos = photos;
	}
}
