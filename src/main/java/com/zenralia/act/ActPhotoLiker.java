/*
 * Lists the users who liked one photo, in pages loaded from the server. The photo is found in
 * Constant.photoMap by the "photoId" extra, and the screen finishes if it is missing.
 * ptr.setRefreshing(true) starts the first load through the pull-down listener, which resets
 * startId, while pull-up fetches the page after startId. The getLikes callback replaces or appends
 * rows in AdapterListView and moves startId forward. Tapping a row caches that user and opens the
 * profile screen.
 */
package com.zenralia.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenralia.R;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.entity.MJUser2photo;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.DateTool;
import com.zenralia.tools.ToastTool;
import com.zenralia.view.MJTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActPhotoLiker extends ActBase {

	private MJPhoto photo;
	private PullToRefreshListView ptr;
	/**
	 * Paging position: 0 asks for the first page, and after each load it holds the mjId of the
	 * last row received.
	 */
	private long startId;
	private AdapterListView adapterListView;
	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_photo_liker);
		super.onCreate(savedInstanceState);
		String photoId = getIntent().getStringExtra("photoId");
		photo = Constant.photoMap.get(photoId);
		if(photo == null){
			finish();
		}else{
			inflater = LayoutInflater.from(context);
			initView();
			ptr.setRefreshing(true);
		}
	}
	
	private void initData(){
		// Pull-up stays off until a full page shows that more may follow.
		ptr.setMode(Mode.PULL_FROM_START);
		startId = 0;
		getLikes(photo.getObjectId());
	}
	
	private void getLikes(String id){
		ProtocolManager.getLiked(id, startId, new FindCallback<MJUser2photo>(){
			@Override
			public void done(List<MJUser2photo> list, AVException e) {
				// The refresh indicator is stopped on every outcome, including an error or an
				// empty page.
				ptr.onRefreshComplete();
				// An empty or null page leaves mode and startId as they were, so the next pull
				// asks for the same page again.
				if(list == null || list.size() == 0){
					ToastTool.zenraliaToast(context, "加载数据失败", 0);
					return;
				}
				// A full page of LIMIT rows means another page may exist, so pull-up loading is
				// turned on.
				if(list.size() >= ProtocolManager.LIMIT)
					ptr.setMode(Mode.BOTH);
				else
					ptr.setMode(Mode.PULL_FROM_START);
				// startId 0 marks a first page, which replaces the rows; any other page is
				// appended. A full first page sets startId to its last row's mjId and turns on
				// pull-up, and a later short page turns pull-up off again.
				if(startId==0)
					adapterListView.setData(list);
				else
					adapterListView.addData(list);
				startId = list.get(list.size()-1).getMjId();
			}
		});
	}
	
	private void initView(){
		// The like count is shown in brackets after the title text, e.g. "(12)" for twelve likes.
		String title = getString(R.string.title_photo_looker)+"("+photo.getCountLikedAll()+")";
		setTitle(R.drawable.selector_back_black, "", title, 0);
		ptr = (PullToRefreshListView) findViewById(R.id.act_photo_looker_ptr);
		adapterListView = new AdapterListView();
		ptr.setAdapter(adapterListView);
		ptr.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> listviewPTR) {
				initData();
			}

			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> listviewPTR) {
				getLikes(photo.getObjectId());
			}
		});
		ptr.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// id comes from getItemId, which is the adapter position, and is checked against
				// the row count before use.
				if(adapterListView.getCount()> (int) id){
					MJUser user = ((MJUser2photo) adapterListView.getItem((int) id)).getUser();
					if(user != null)
						toUserProfile(user);
				}
			}
		});
	}
	
	/** 跳转到用户完全信息界面 */
	private void toUserProfile(MJUser user) {
		// The user is cached in userMap so that the profile screen can find it by its objectId.
		Constant.userMap.put(user.getObjectId(), user);
		Intent intent = new Intent("com.zenralia.user_info");
		intent.putExtra("userId", user.getObjectId());
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.view_title_back:
			finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		photo = null;
	}
	
	/**
	 * Holds the like rows; each row supplies the liker's avatar, name, like time, photo count and
	 * sex icon.
	 */
	class AdapterListView extends BaseAdapter {
		private List<MJUser2photo> data;

		public AdapterListView() {
			data = new ArrayList<MJUser2photo>();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder is built and filled only for a new view; a recycled view brings its
			// own holder in its tag.
			Holder holder = new Holder();
			MJUser2photo u2p = data.get(position);
			MJUser user = u2p.getUser();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_user, null);
				holder.avatar = (SimpleDraweeView) convertView
						.findViewById(R.id.item_follow_avtar);
				holder.name = (TextView) convertView
						.findViewById(R.id.item_follow_name);
				holder.time = (TextView) convertView.findViewById(R.id.item_user_time);
				holder.sexIv = (ImageView) convertView
						.findViewById(R.id.item_follow_sex);
				holder.followBtn = (MJTextView) convertView
						.findViewById(R.id.item_follow_btn);
				holder.photoCountTv = (TextView) convertView
						.findViewById(R.id.item_follow_photo);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			String url = u2p.getUser().getAvatar().getUrl();
			// A fixed image-processing query is appended to the avatar URL before the avatar is
			// loaded.
			Uri uri = Uri.parse(url+"?imageView/2/w/128/h/128/q/92/format/jpg");
			holder.avatar.setImageURI(uri);
			holder.name.setText(u2p.getUser().getNickname());
			Date date = u2p.getCreatedAt();
			// The like's creation time in milliseconds is formatted by
			// DateTool.formatTimeSensitive.
			String time = DateTool.formatTimeSensitive(date.getTime());
			holder.time.setText(time);
			holder.name.setText(user.getNickname());
			String photos = context.getString(R.string.photo);
			// The user's photo count is put into the R.string.photo format string.
			photos = String.format(photos, user.getPhotos());
			holder.photoCountTv.setText(photos);
			// MALE shows the male icon; any other value shows the female one.
			if (user.getSex() == MJUser.MALE) {
				holder.sexIv
				.setBackgroundResource(R.drawable.shape_circle_blue_white_stroke);
				holder.sexIv.setImageResource(R.drawable.signup_male_pressed);
			} else {
				holder.sexIv
						.setBackgroundResource(R.drawable.shape_circle_purple_white_stroke);
				holder.sexIv.setImageResource(R.drawable.signup_female_pressed);
			}
			return convertView;
		}

		public void setData(List<MJUser2photo> list) {
			// An empty or null list keeps the rows already shown.
			if (list == null || list.size() == 0)
				return;
			// The given list object itself is kept, so later addData calls append to it.
			data = list;
			notifyDataSetChanged();
		}
		
		public void addData(List<MJUser2photo> list){
			if (list == null || list.size() == 0)
				return;
			data.addAll(list);
			notifyDataSetChanged();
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
			// The position doubles as the row id, which the item click handler relies on.
			return position;
		}

		class Holder {
			SimpleDraweeView avatar;
			TextView name;
			TextView time;
			ImageView sexIv;
			MJTextView followBtn;
			TextView photoCountTv;
		}
	}

}
