package com.zenralia.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.CountCallback;
import com.avos.avoscloud.FindCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenralia.R;
import com.zenralia.adapter.AdapterNotice;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJNotice;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.CommonTool;
import com.zenralia.tools.SysConfigTool;

import java.util.List;

public class FraNotice extends FraBase {
	private static final int HAS_NOTICE = 18;
	private static final int GET_NOTICES = 19;
	/**
	 * 60,000 ms, so new notices are checked once a minute.
	 */
	private static final int DELAYED_TIME = 1000*60;
	
	/**
	 * -1 means never loaded and 0 means reload from the start. Any other value is the mjId of the
	 * last loaded notice and is used as the paging cursor.
	 */
	private long startId = -1;

	private RelativeLayout loginRl;
	private PullToRefreshListView ptr;
	private AdapterNotice adapter;

	private Button loginLogin;
	private Button loginReg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fra_notice, container, false);
		initView(view);
		if (SysConfigTool.isLogin()) {
			// Polling starts only if the user is logged in when the view is created.
			handler.sendEmptyMessageDelayed(HAS_NOTICE, DELAYED_TIME);
		}
		return view;
	}

	private void initView(View view) {
		loginRl = (RelativeLayout) view.findViewById(R.id.fra_notice_login_rl);
		ptr = (PullToRefreshListView) view.findViewById(R.id.fra_notify_ptr);
		ptr.setOnRefreshListener(onRefreshListener);
		adapter = new AdapterNotice(context);
		ptr.setAdapter(adapter);

		TextView loginTitle = (TextView) view.findViewById(R.id.dialog_login_title);
		loginTitle.setText(getString(R.string.notice_nologin_title));

		loginLogin = (Button) view.findViewById(R.id.dialog_login_login);
		loginReg = (Button) view.findViewById(R.id.dialog_login_reg);

		loginLogin.setOnClickListener(this);
		loginReg.setOnClickListener(this);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HAS_NOTICE:// 判断是否有新通知，未登录不加载数据
				if(SysConfigTool.isLogin()){
					hasNotices();
					// Reschedules itself while logged in. After logout the chain stops.
					sendEmptyMessageDelayed(HAS_NOTICE, DELAYED_TIME);
				}
				break;
			case GET_NOTICES:// 获取通知
				ProtocolManager.getNotices(startId, noticesCallback);
				break;

			default:
				break;
			}
		}
	};

	private void getNotices(long delay) {
		handler.sendEmptyMessageDelayed(GET_NOTICES, delay);
	}

	/**
	 * 获取通知
	 */
	private FindCallback<MJNotice> noticesCallback = new FindCallback<MJNotice>() {
		@Override
		public void done(List<MJNotice> notices, AVException e) {
			// An answer that arrives after the fragment is detached is dropped.
			if (context == null)
				return;
			// The refresh indicator is stopped even on error or an empty result.
			ptr.onRefreshComplete();
			if (e == null && notices != null && notices.size() != 0) {
				context.setNotice(false);
				// startId 0 replaces the list, and any other value appends the next page.
				if (startId == 0) {
					adapter.setData(notices);
				} else {
					adapter.addData(notices);
				}
				// A page of 24 or more may have more behind it, so pulling up is enabled. A
				// shorter page allows pull-down only.
				if (notices.size() >= ProtocolManager.LIMIT) {
					ptr.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}

				startId = notices.get(notices.size() - 1).getMjId();
			}

		}
	};

	/**
	 * 判断是否有新通知
	 */
	private CountCallback hasNoticesCallback = new CountCallback() {
		@Override
		public void done(int count, AVException e) {
			// A positive count marks a new notice. When fragment index 2 is current, the list also
			// reloads at once.
			if (count > 0 ) {
				context.setNotice(true);
				if(context.getCurrentFra()==Constant.PAGE_NOTICE){
					firstGetNotices();
				}
			}
		}
	};

	/**
	 * 判断是否有新的未读通知
	 */
	private void hasNotices() {
		ProtocolManager.newNotifys(hasNoticesCallback);
	}

	/**
	 * 从头开始刷新获取通知
	 */
	private void firstGetNotices() {
		// Skipped while a refresh is running. startId 0 makes the next response replace the list.
		if (ptr != null && !ptr.isRefreshing()) {
			startId = 0;
			ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			ptr.setRefreshing(true);
		}
	}

	/**
	 * 初始化未登录状态的view
	 */
	@Override
	protected void isLogin() {
		super.isLogin();
		if (SysConfigTool.isLogin()) {
			loginRl.setVisibility(View.GONE);
		} else {
			// After logout the list is cleared. startId is 0, not -1, so onPageSelected will not
			// load again.
			startId = 0;
			adapter.clear();
			loginRl.setVisibility(View.VISIBLE);
		}
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			startId = 0;
			// Pull-down restarts from the top after 256 ms. Pull-up continues right away from the
			// current startId.
			getNotices(256);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getNotices(0);
		}
	};
	
	/**
	 * 选择此碎片时
	 */
	public void onPageSelected(){
		// Loads only on the first selection, while startId is still -1.
		if(startId == -1){
			if(SysConfigTool.isLogin()){
				firstGetNotices();
			}
		}
	}
	
	public void setStartId(long startId){
		this.startId = startId;
	}
	

	@Override
	public void onClick(View v) {
		// Taps within 812 ms are ignored, as are taps while detached from the activity.
		if(CommonTool.isFastDoubleClick(812)||context==null){
			return;
		}
		super.onClick(v);
		switch (v.getId()) {
		case R.id.dialog_login_login: // 点击登录
			Intent intentLogin = new Intent("com.zenralia.login");
			context.startActivityForResult(intentLogin, 0x12);
			break;
		case R.id.dialog_login_reg: // 点击注册
			Intent intentReg = new Intent("com.zenralia.register1");
			context.startActivityForResult(intentReg, 0x11);
			break;

		default:
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		isLogin();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The poll started with the view ends with it; a new view starts it again.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0x12:
				// After a successful login the notice list reloads from the start.
				firstGetNotices();
				break;

			default:
				break;
			}
		}
	}
	
}
