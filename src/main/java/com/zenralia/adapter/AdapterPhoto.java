/*
 * Feeds a ListView with comments in reverse list order, so index 0 of the backing list is the last
 * row and anything appended to the list shows at the top. getView reuses row views through a
 * holder kept in the view tag, fills them in setViewData, and wires name and avatar taps to open
 * the user-info screen. Each method that changes the list then calls notifyDataSetChanged so the
 * list redraws.
 */
package com.zenralia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenralia.R;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJComment;
import com.zenralia.entity.MJUser;
import com.zenralia.tools.CommonTool;
import com.zenralia.tools.DateTool;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapterPhoto extends BaseAdapter {

	/**
	 * Backing list; the constructor makes it non-null, and setData replaces it with the caller's
	 * own list object rather than a copy.
	 */
	private List<MJComment> comments;

	private Context context;
	private LayoutInflater inflater;

	protected static final int USERINFO_BACKGROUND = 0;

	public AdapterPhoto(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		if (comments == null) {
			comments = new ArrayList<>();
		}
	}

	/**
	 * Row p shows comments[getCount() - p - 1]; with 5 comments, row 0 shows index 4 and row 4
	 * shows index 0.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 进行了反转，数据的头部显示在底部
		final MJComment comment = comments.get(getCount() - position - 1);
		MyHolder holder;
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}
		if (convertView == null) {
			holder = new MyHolder();
			convertView = inflater.inflate(R.layout.item_photo, null);
			holder.avatar = (SimpleDraweeView) convertView
					.findViewById(R.id.item_photo_avtar);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.item_photo_name);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.item_photo_content);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.item_photo_time);
			holder.tvLocation = (TextView) convertView
					.findViewById(R.id.item_photo_location);
			holder.tvLine = (TextView) convertView
					.findViewById(R.id.item_photo_bottom_line);
			// Storing the holder as the view tag lets a recycled row skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		// 底部隐藏下方浅灰线
		if (position == getCount() - 1) {
			holder.tvLine.setVisibility(View.GONE);
		} else {
			// Visibility must be restored here because a recycled view may come from the last row,
			// where the line was hidden.
			holder.tvLine.setVisibility(View.VISIBLE);
		}

		setViewData(holder, comment);

		// A new listener is built on every bind so it captures this row's comment rather than one
		// from an earlier use of the recycled view.
		View.OnClickListener mOnClickListener = new View.OnClickListener() {// 头像、昵称、位置的点击监听
			public void onClick(View v) {
				if (!CommonTool.isFastDoubleClick(CommonTool.FAST_DOUBLE_CLICK_0)) {// 如果是快速点击，不跳转页面。
					switch (v.getId()) {
					case R.id.item_photo_name:
					case R.id.item_photo_avtar: 			// 点击头像时跳转到用户信息页面
						if (comment.getUser() == null) {
							break;
						}
						Intent intent = new Intent("com.zenralia.user_info");
						Constant.userMap.put(comment.getUser().getObjectId(), comment.getUser());// 缓存所查看的用户信息，供用户信息页面使用
						intent.putExtra("userId", comment.getUser().getObjectId()); // 用户ID，用于在缓存中查找该用户
						context.startActivity(intent);
						break;
					}
				}
			}
		};

		holder.tvName.setOnClickListener(mOnClickListener);//设置监听事件
		holder.avatar.setOnClickListener(mOnClickListener);
		holder.tvLocation.setOnClickListener(mOnClickListener);

		return convertView;
	}

	/**
	 * When the comment has no user, nickName stays null, which blanks the name view.
	 */
	private void setViewData(MyHolder holder, MJComment comment) {
		MJUser user = comment.getUser();
		MJUser me = MJUser.getCurrentUser(MJUser.class);
		String nickName = null;
		String avatar = null;
		if (user != null) {
			if (user.equals(me)) {
				// 是当前用户时使用本地的用户对象，以显示最新的属性
				user = me;
			}
			nickName = user.getNickname();
			avatar = user.getAvatar().getUrl();
		}

		holder.tvName.setText(nickName);

		// 请求128x128的缩略图
		StringBuilder sb = new StringBuilder();
		sb.append(avatar);
		sb.append("?imageView/2/w/128/h/128/q/92/format/jpg");
		Uri uri = Uri.parse(sb.toString());
		holder.avatar.setImageURI(uri);

		String content = comment.getContent();
		// A reply is shown as "回复" plus the referred user's nickname, a colon, then the content.
		if (comment.getReferUser() != null) {
			content = "回复" + comment.getReferUser().getNickname() + ":" + content;
		}
		holder.tvContent.setText(content);
		holder.tvLocation.setText(comment.getArea());

		Date date = comment.getCreatedAt();
		long time = 0;
		if (date == null) {
			// 没有创建时间时使用当前时间
			time = DateTool.getCurrentTime();
		} else {
			time = date.getTime();
		}
		holder.tvTime.setText(DateTool.formatTimeSensitive(time));
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	/**
	 * Uses the same reversed mapping as getView, so position 0 returns the last list element.
	 */
	@Override
	public Object getItem(int position) {
		// 进行了反转，数据的头部显示在底部
		return comments.get(getCount() - position - 1);
	}

	/**
	 * The id is the display position, not tied to a comment, so it changes whenever items are
	 * inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 设置数据
	 * 
	 * @param comments
	 *            评论列表，为空时不做处理
	 */
	public void setData(List<MJComment> comments) {
		// A null or empty list leaves the current data in place, so this cannot be used to clear
		// the list.
		if (comments == null || comments.size() == 0)
			return;
		this.comments = comments;
		notifyDataSetChanged();
	}

	/**
	 * 追加数据
	 * 
	 * @param comments
	 *            评论列表，为空时不做处理
	 */
	public void addData(List<MJComment> comments) {
		if (comments == null || comments.size() == 0)
			return;
		// Appended items go to the end of the list, which the reversed display puts at the top.
		this.comments.addAll(comments);
		notifyDataSetChanged();
	}

	public void addStartItem(MJComment comment) {
		if (comment != null) {
			// Index 0 is shown as the bottom row.
			comments.add(0, comment);
			notifyDataSetChanged();
		}
	}

	public void addEndItem(MJComment comment) {
		if (comment != null) {
			comments.add(comment);
			notifyDataSetChanged();
		}
	}

	public void deleteItem(int position) {
		if (position < 0 || position >= getCount())
			return;
		// Turns the display position back into a list index with the same mapping as getView.
		comments.remove(getCount() - position - 1);
		notifyDataSetChanged();
	}

	private class MyHolder {
		SimpleDraweeView avatar;
		TextView tvName;
		TextView tvContent;
		TextView tvTime;
		TextView tvLocation;
		TextView tvLine;
	}
}
