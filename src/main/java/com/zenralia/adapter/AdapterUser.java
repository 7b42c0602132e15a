/*
 * Lists users one to a row with avatar, nickname, photo count and a sex icon, reusing recycled row
 * views through a stored holder. setData swaps in the caller's list without a refresh, while
 * addData and deleteAll change the list in place and notify.
 */
package com.zenralia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenralia.R;
import com.zenralia.entity.MJUser;

import java.util.ArrayList;
import java.util.List;

public class AdapterUser extends BaseAdapter {
	private List<MJUser> data = new ArrayList<>();
	private Context context;
	private LayoutInflater inflater;

	public AdapterUser(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is made on each call but is replaced by the stored one when a view is
		// recycled.
		Holder holder = new Holder();
		MJUser user = data.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_user, null);
			holder.avatar = (SimpleDraweeView) convertView
					.findViewById(R.id.item_follow_avtar);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_follow_name);
			holder.photoCount = (TextView) convertView
					.findViewById(R.id.item_follow_photo);
			holder.sexIv = (ImageView) convertView
					.findViewById(R.id.item_follow_sex);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		String url = user.getAvatar() == null ? null : user.getAvatar()
				.getUrl();
		// A missing avatar gives a null Uri, which clears any image left over from a recycled row.
		Uri uri = url == null ? null : Uri
				.parse(url + "?imageView/2/w/128/h/128/q/92/format/jpg");
		holder.avatar.setImageURI(uri);
		holder.name.setText(user.getNickname());
		String photos = context.getString(R.string.photo);
		// The count is formatted into the R.string.photo template.
		photos = String.format(photos, user.getPhotos());
		holder.photoCount.setText(photos);
		// Any sex value other than MALE gets the purple female styling.
		if (user.getSex() == MJUser.MALE) {
			holder.sexIv.setBackgroundResource(R.drawable.shape_circle_blue_white_stroke);
			holder.sexIv.setImageResource(R.drawable.signup_male_pressed);
		} else {
			holder.sexIv.setBackgroundResource(R.drawable.shape_circle_purple_white_stroke);
			holder.sexIv.setImageResource(R.drawable.signup_female_pressed);
		}
		return convertView;
	}

	/**
	 * Keeps the caller's list itself and does not notify, so the caller must call
	 * notifyDataSetChanged; later addData and deleteAll then change that same list. A null list is
	 * ignored.
	 */
	public void setData(List<MJUser> users) {
		if (users != null) {
			data = users;
		}
	}

	public void addData(List<MJUser> users) {
		if (users != null) {
			data.addAll(users);
			notifyDataSetChanged();
		}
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

	public void deleteAll() {
		if (data != null) {
			data.clear();
			notifyDataSetChanged();
		}
	}

	class Holder {
		SimpleDraweeView avatar;
		TextView name, photoCount;
		ImageView sexIv;
	}
}
