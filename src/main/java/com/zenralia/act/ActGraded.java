/*
 * Lists the photos the current user has graded, filtered by heart count, in a pull-to-refresh list
 * that pages by id. Opening the screen, tapping a filter, or getting an OK result back from a
 * photo calls setRefreshing, whose refresh reaches onPullDownToRefresh. That resets startId to 0,
 * and getLikes sends the current user's id, grade and startId to ProtocolManager.myGraded. The
 * callback replaces or appends adapter rows depending on startId, moves startId to the last row's
 * mjId, and allows pull-up only after a full page. The fields startId and grade carry the paging
 * and filter state between these steps.
 */
package com.zenralia.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenralia.R;
import com.zenralia.adapter.AdapterGraded;
import com.zenralia.common.RequestCode;
import com.zenralia.entity.MJUser;
import com.zenralia.entity.MJUser2photo;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.SysConfigTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 我给出去的分数
 * 
 */
public class ActGraded extends ActBase {

	private PullToRefreshListView ptr;
	private AdapterGraded adapter;
	/**
	 * Paging cursor: 0 means the first page. After each non-empty page it holds the mjId of that
	 * page's last row, and the next pull-up request sends it.
	 */
	private long startId;
	private CheckedTextView titleCt;
	private TextView emptyText;
	private CheckedTextView allCt;
	private CheckedTextView oneCt;
	private CheckedTextView twoCt;
	private CheckedTextView threeCt;
	private CheckedTextView fourCt;
	private CheckedTextView fiveCt;
	private TextView noticeTv;
	private TextView closeTv;
	private LinearLayout ctLl;
	/**
	 * Filter sent with every request: 0 for all grades, otherwise twice the chosen heart count as
	 * set by btnChecked; it starts at the field default 0.
	 */
	private double grade;

	private static final int GET_LIKES = 17;

	/**
	 * Receives the delayed GET_LIKES message posted by onCreate and starts the first refresh on
	 * the thread that created the activity.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_LIKES:
				ptr.setRefreshing(true);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_liked);
		super.onCreate(savedInstanceState);
		initView();
		handler.sendEmptyMessageDelayed(GET_LIKES, 500);// 主动刷新
	}

	private void initView() {
		String title = getString(R.string.title_grade);
		setTitle(0, null, title, null);
		ptr = (PullToRefreshListView) findViewById(R.id.act_liked_ptr);
		// 评分筛选
		titleCt = (CheckedTextView) findViewById(R.id.act_graded_top_check);
		titleCt.setVisibility(View.VISIBLE); // hidden in the layout it shares with ActLiked
		allCt = (CheckedTextView) findViewById(R.id.act_graded_top_star0);
		oneCt = (CheckedTextView) findViewById(R.id.act_graded_top_star1);
		twoCt = (CheckedTextView) findViewById(R.id.act_graded_top_star2);
		threeCt = (CheckedTextView) findViewById(R.id.act_graded_top_star3);
		fourCt = (CheckedTextView) findViewById(R.id.act_graded_top_star4);
		fiveCt = (CheckedTextView) findViewById(R.id.act_graded_top_star5);

		// 关闭提示
		noticeTv = (TextView) findViewById(R.id.act_graded_top_tv);
		closeTv = (TextView) findViewById(R.id.act_graded_close);

		ctLl = (LinearLayout) findViewById(R.id.act_graded_top_ll);

		// 空页面
		emptyText = (TextView) findViewById(R.id.act_graded_empty);

		// 初始化监听器
		titleCt.setOnClickListener(this);
		allCt.setOnClickListener(this);
		oneCt.setOnClickListener(this);
		twoCt.setOnClickListener(this);
		threeCt.setOnClickListener(this);
		fourCt.setOnClickListener(this);
		fiveCt.setOnClickListener(this);
		closeTv.setOnClickListener(this);
		noticeTv.setOnClickListener(this);

		// All starts checked, which matches the initial grade of 0.
		allCt.setChecked(true);

		// 读取提示是否已关闭
		boolean gradedTag = SysConfigTool.getGradedTag();
		// The filter row and its notice show until the notice has been closed; the close button
		// calls saveGradedTag, and the row then starts hidden here on later visits.
		if (!gradedTag) {
			ctLl.setVisibility(View.VISIBLE);
			noticeTv.setVisibility(View.VISIBLE);
			closeTv.setVisibility(View.VISIBLE);
		} else {
			ctLl.setVisibility(View.GONE);
		}

		ptr.setOnRefreshListener(onRefreshListener);
		adapter = new AdapterGraded(this);
		ptr.setAdapter(adapter);
	}

	private OnRefreshListener2<ListView> onRefreshListener = new OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-down turns off pull-up until a reply shows a full page, and startId 0 makes the
			// callback replace the list instead of appending.
			ptr.setMode(Mode.PULL_FROM_START);
			startId = 0;
			getLikes();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-up keeps the current startId, so the callback appends the next page below the
			// rows already shown.
			getLikes();
		}
	};

	private void getLikes() {
		// Sends a new MJUser that carries only the current user's objectId, not the cached
		// current-user object.
		MJUser user = new MJUser();
		user.setObjectId(MJUser.getCurrentUser(MJUser.class).getObjectId());
		ProtocolManager.myGraded(user, grade, startId, callback);
	}

	/**
	 * 请求网络返回的回调方法
	 */
	private FindCallback<MJUser2photo> callback = new FindCallback<MJUser2photo>() {

		@Override
		public void done(List<MJUser2photo> list, AVException e) {
			// The refresh indicator is stopped before the outcome is checked, so it ends on
			// success, error and empty replies alike.
			ptr.onRefreshComplete();
			if (e == null && list != null && list.size() != 0) {
				// The adapter gets a copy: it takes my own photos out of the list it is given, and
				// this page's size and last row are read below.
				if (startId == 0) {
					adapter.setData(new ArrayList<MJUser2photo>(list));
				} else {
					adapter.addData(new ArrayList<MJUser2photo>(list));
				}
				// Example: a page whose last row has mjId 120 sets startId to 120, and the next
				// pull-up passes 120 to myGraded.
				startId = list.get(list.size() - 1).getMjId();

				// A page shorter than LIMIT disables pull-up; a full page of LIMIT rows may have
				// more behind it, so both directions stay open.
				if (list.size() >= ProtocolManager.LIMIT) {
					ptr.setMode(Mode.BOTH);
				} else {
					ptr.setMode(Mode.PULL_FROM_START);// 设置只能下拉
				}
			} else {
				// An error or an empty result on the first page clears the list and shows the empty
				// text set by btnChecked; on a later page the rows already loaded stay.
				ptr.setEmptyView(emptyText);
				if (startId == 0)
					adapter.deleteAll();
			}
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Each star button maps to its heart count, and btnChecked applies the filter and reloads
		// from the first page.
		case R.id.act_graded_top_star0:
			btnChecked(0);
			break;
		case R.id.act_graded_top_star1:
			btnChecked(1);
			break;
		case R.id.act_graded_top_star2:
			btnChecked(2);
			break;
		case R.id.act_graded_top_star3:
			btnChecked(3);
			break;
		case R.id.act_graded_top_star4:
			btnChecked(4);
			break;
		case R.id.act_graded_top_star5:
			btnChecked(5);
			break;

		// Closing the notice is saved so the row stays hidden on later visits, and it also hides
		// the filter row now.
		case R.id.act_graded_close:
			SysConfigTool.saveGradedTag();
			closeTv.setVisibility(View.GONE);
			noticeTv.setVisibility(View.GONE);
			ctLl.setVisibility(View.GONE);
			break;

		case R.id.view_title_back:
			finish();
			break;

		// The title toggles the filter row; opening the row also hides the notice and its close
		// text.
		case R.id.act_graded_top_check:
			if (titleCt.isChecked()) {
				ctLl.setVisibility(View.GONE);
				titleCt.setChecked(false);
			} else {
				closeTv.setVisibility(View.GONE);
				noticeTv.setVisibility(View.GONE);
				ctLl.setVisibility(View.VISIBLE);
				titleCt.setChecked(true);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Resets paging and sets grade to twice the heart count; for example, position 3 gives grade 6
	 * and a title formatted with 3. It checks only the matching button, sets the empty text and
	 * starts a refresh that reloads from the first page. Position 0 sets grade 0 and the all
	 * title; any other position leaves grade 0 and the buttons unchanged.
	 */
	private void btnChecked(int position) {
		startId = 0;
		grade = 0;
		String heartsTitle = getString(R.string.act_graded_title_check);
		String allTitle = getString(R.string.act_graded_title_check2);
		String emptyStr = "还没有给照片评过分";
		switch (position) {
		case 0:
			allCt.setChecked(true);
			oneCt.setChecked(false);
			twoCt.setChecked(false);
			threeCt.setChecked(false);
			fourCt.setChecked(false);
			fiveCt.setChecked(false);
			titleCt.setText(allTitle);
			break;
		case 1:
			grade = 2;
			heartsTitle = String.format(heartsTitle, 1);
			titleCt.setText(heartsTitle);
			allCt.setChecked(false);
			oneCt.setChecked(true);
			twoCt.setChecked(false);
			threeCt.setChecked(false);
			fourCt.setChecked(false);
			fiveCt.setChecked(false);

			emptyStr = "还没有给照片 1 颗心";
			break;
		case 2:
			grade = 4;
			heartsTitle = String.format(heartsTitle, 2);
			titleCt.setText(heartsTitle);
			allCt.setChecked(false);
			oneCt.setChecked(false);
			twoCt.setChecked(true);
			threeCt.setChecked(false);
			fourCt.setChecked(false);
			fiveCt.setChecked(false);

			emptyStr = "还没有给照片 2 颗心";
			break;
		case 3:
			grade = 6;
			heartsTitle = String.format(heartsTitle, 3);
			titleCt.setText(heartsTitle);
			allCt.setChecked(false);
			oneCt.setChecked(false);
			twoCt.setChecked(false);
			threeCt.setChecked(true);
			fourCt.setChecked(false);
			fiveCt.setChecked(false);

			emptyStr = "还没有给照片 3 颗心";
			break;
		case 4:
			grade = 8;
			heartsTitle = String.format(heartsTitle, 4);
			titleCt.setText(heartsTitle);
			allCt.setChecked(false);
			oneCt.setChecked(false);
			twoCt.setChecked(false);
			threeCt.setChecked(false);
			fourCt.setChecked(true);
			fiveCt.setChecked(false);

			emptyStr = "还没有给照片 4 颗心";
			break;
		case 5:
			grade = 10;
			heartsTitle = String.format(heartsTitle, 5);
			titleCt.setText(heartsTitle);
			allCt.setChecked(false);
			oneCt.setChecked(false);
			twoCt.setChecked(false);
			threeCt.setChecked(false);
			fourCt.setChecked(false);
			fiveCt.setChecked(true);

			emptyStr = "还没有给照片 5 颗心";
			break;

		default:
			break;
		}
		// Set before the refresh so that, if the reply is empty, the empty view already shows the
		// text for this filter.
		emptyText.setText(emptyStr);
		ptr.setRefreshing(true);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back from a photo opened with RequestCode.PHOTO: RESULT_OK reloads the whole list, and
		// result code 16 calls adapter.deleteItem without reloading.
		if (requestCode == RequestCode.PHOTO) {
			if (resultCode == Activity.RESULT_OK) {
				ptr.setRefreshing(true);
			} else if (resultCode == 16) {
				adapter.deleteItem();
			}
		}
	}
}
