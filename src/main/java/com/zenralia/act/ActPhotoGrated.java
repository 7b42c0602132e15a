/*
 * Shows who graded one photo: a header gives the photo's total grade count, and each grader gets a
 * row. The photo comes from Constant.photoMap, keyed by the intent's photoId, and the screen
 * closes if it is not there. Pull-down runs initData, which resets startId, refreshes the header
 * and asks ProtocolManager.getGrades for the first page; pull-up asks again with the last row's
 * mjId. Rows live in the inner AdapterListView. Tapping a row stores the grader in
 * Constant.userMap and opens the user-info screen by its intent action.
 */
package com.zenralia.act;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenralia.R;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJImageLoaderListener;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.entity.MJUser2photo;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.DateTool;
import com.zenralia.tools.ImageLoaderTool;
import com.zenralia.tools.ToastTool;
import com.zenralia.view.CircleImageView;
import com.zenralia.view.MJRatingBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 看者的评分列表
 * 
 * 
 */
public class ActPhotoGrated extends ActBase {

	private PullToRefreshListView ptr;
	private AdapterListView adapterListView;
	private TextView headerView;
	private LayoutInflater inflater;
	/**
	 * Looked up once in onCreate and cleared in onDestroy; the header and every request read from
	 * it.
	 */
	private MJPhoto photo;
	/**
	 * Paging cursor: 0 loads the first page, otherwise it is the mjId of the last row loaded.
	 */
	private long startId;
	/**
	 * Inner list of the pull-to-refresh view, kept so the header row can be added to it.
	 */
	private PullToRefreshListView.InternalListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_photo_looker);
		super.onCreate(savedInstanceState);
		String photoId = getIntent().getStringExtra("photoId");
		photo = Constant.photoMap.get(photoId);// 传递进来的照片

		// A missing map entry ends the activity before any view is built, so ptr, inflater and the
		// adapter are never set.
		if (photo == null) {
			finish();
		} else {
			inflater = LayoutInflater.from(context);
			initView();
			// Starts the first load through the pull-down listener, which runs initData.
			ptr.setRefreshing(true);
		}
	}

	/**
	 * 设置初始化数据
	 */
	private void initData() {
		// A new first page turns off pull-up until a reply shows a full page.
		ptr.setMode(Mode.PULL_FROM_START);// 设置只能下拉
		startId = 0;
		setPraiseTv(photo.getCountGradeAll());
		getGrades(photo.getObjectId());
	}

	/**
	 * 获取评分的用户列表
	 * 
	 * @param id
	 */
	private void getGrades(String id) {
		ProtocolManager.getGrades(id, startId,
				new FindCallback<MJUser2photo>() {

					@Override
					public void done(List<MJUser2photo> list, AVException e) {
						ptr.onRefreshComplete();
						if (list != null && list.size() != 0) {
							// A full page of LIMIT rows allows pull-up for more; a shorter page
							// leaves only pull-down.
							if (list.size() >= ProtocolManager.LIMIT) {
								ptr.setMode(Mode.BOTH);
							} else {
								ptr.setMode(Mode.PULL_FROM_START);// 设置只能下拉
							}
							// startId 0, set by initData, replaces the rows; any other value
							// appends the page.
							if (startId == 0) {
								adapterListView.setData(list);
							} else {
								adapterListView.addData(list);
							}
							startId = list.get(list.size() - 1).getMjId();// 重置上拉时的数据id
						} else {
							// An error, a null list and an empty page all show this toast, and the
							// rows already shown and startId stay as they were.
							ToastTool.zenraliaToast(context, "加载数据失败",
									R.drawable.emoji_right);
						}
					}
				});
	}

	/**
	 * 设置头布局的内容
	 * 
	 * @param count
	 */
	private void setPraiseTv(int count) {
		// The resource is a format string that takes the count; for example, 12 fills its
		// placeholder with 12.
		String content = getString(R.string.photo_looker_praise);
		content = String.format(content, count);
		headerView.setText(content);
	}

	private void initView() {
		setTitle(R.drawable.selector_back_black, "",
				getString(R.string.title_photo_looker), 0);

		ptr = (PullToRefreshListView) findViewById(R.id.act_photo_looker_ptr);
		listView = (PullToRefreshListView.InternalListView) ptr.getRefreshableView();
		headerView = (TextView) inflater.inflate(R.layout.header_photo_looker,
				null);
		// The header is added before setAdapter, so the list places it above the adapter's rows.
		listView.addHeaderView(headerView);
		adapterListView = new AdapterListView();
		ptr.setAdapter(adapterListView);

		ptr.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getGrades(photo.getObjectId());
			}
		});

		ptr.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 头布局的id为-1
				if (id < 0) {
					return;
				}
				// id is the adapter's getItemId value, the row's index in data without the header
				// offset, so it indexes the adapter directly; position would include the header.
				MJUser2photo u2p = (MJUser2photo) adapterListView
						.getItem((int) id);
				MJUser user = u2p.getUser();
				if (user != null) {// 查询详细资料
					toUserProfile(user);
				}
			}
		});
	}

	/**
	 * 查看用户信息
	 */
	private void toUserProfile(MJUser user) {
		// The user object is handed over through the shared map keyed by objectId, and the next
		// screen receives only that key as userId.
		Constant.userMap.put(user.getObjectId(), user);
		Intent intent = new Intent("com.zenralia.user_info");
		intent.putExtra("userId", user.getObjectId());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	class AdapterListView extends BaseAdapter {

		private List<MJUser2photo> data = new ArrayList<MJUser2photo>();

		public AdapterListView() {

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row's tag already holds its holder, so only new rows are inflated and
			// have their views looked up.
			Holder holder = new Holder();
			MJUser2photo u2p = data.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_photo_looker, null);
				holder.avatar = (CircleImageView) convertView.findViewById(R.id.item_photo_looker_avtar);
				holder.name = (TextView) convertView.findViewById(R.id.item_photo_looker_name);
				holder.time = (TextView) convertView.findViewById(R.id.item_photo_looker_time);
				holder.ratingBar = (MJRatingBar) convertView.findViewById(R.id.item_photo_looker_rating);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// Each row needs a user with an avatar; the image loads at tiny size, and the default
			// avatar shows while it loads.
			String url = u2p.getUser().getAvatar().getUrl();
			ImageLoaderTool.display(holder.avatar, url, ImageLoaderTool.IMAGE_TINY,
					R.drawable.default_avatar, new MJImageLoaderListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							((ImageView) view).setImageResource(R.drawable.default_avatar);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							((ImageView) view).setImageBitmap(loadedImage);
						}
					});
			holder.name.setText(u2p.getUser().getNickname());
			Date date = u2p.getCreatedAt();
			String time = DateTool.formatTimeSensitive(date.getTime());
			holder.time.setText(time);
			// ACTION_LIKE shows a full score of 10 and ACTION_NOTLIKE shows 4; other rows use the
			// stored grade.
			int grade = u2p.getGrade();
			if (u2p.getAction() == MJUser2photo.ACTION_LIKE) {
				grade = 10;
			} else if (u2p.getAction() == MJUser2photo.ACTION_NOTLIKE) {
				grade = 4;
			}
			// Example: a stored grade of 7 with neither action shows a rating of 3, because grade
			// / 2 is integer division.
			holder.ratingBar.setRating(grade / 2, 0);
			return convertView;
		}

		/**
		 * Keeps the given list itself, so later addData calls append to that same list; a null or
		 * empty list leaves the current rows.
		 */
		public void setData(List<MJUser2photo> list) {
			if (list != null && list.size() != 0) {
				data = list;
				notifyDataSetChanged();
			}
		}

		public void addData(List<MJUser2photo> list) {
			if (list != null && list.size() != 0) {
				data.addAll(list);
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
			// The index returned here is what onItemClick receives as id and uses to find the row.
			return position;
		}

		class Holder {
			CircleImageView avatar;
			TextView name;
			TextView time;
			MJRatingBar ratingBar;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the reference to the photo from the shared map once the screen is destroyed.
		photo = null;
	}
}
