/*
 * Main screen: a three-page tab pager with a tab indicator, plus a right-hand drawer whose header
 * shows the login state or the user's avatar and nickname. One Handler runs the delayed UI work:
 * closing the drawer, applying the blurred header background, the update check, and fading out the
 * launcher image. onCreate checks GPS first; when it is off, only a location dialog is shown and
 * pages, push, sharing and the update check are never set up, and onResume skips its work under
 * the same check. The avatar request's postprocessor blurs the avatar into blurBitmap and posts
 * SET_HEADER_BG. Results from the login, register, photo and profile screens come back through
 * onActivityResult to the fragments or the header.
 */
package com.zenralia.act;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.PushService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.zenralia.R;
import com.zenralia.adapter.AdapterDrawer;
import com.zenralia.common.Constant;
import com.zenralia.common.RequestCode;
import com.zenralia.controller.UpdateController;
import com.zenralia.entity.ImageLabel;
import com.zenralia.entity.MJAnimatorListener;
import com.zenralia.entity.MJNewVersion;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.AmapLocationTool;
import com.zenralia.tools.BitmapTool;
import com.zenralia.tools.CommonTool;
import com.zenralia.tools.DeviceTool;
import com.zenralia.tools.Fastblur;
import com.zenralia.tools.ShareTool;
import com.zenralia.tools.SysConfigTool;
import com.zenralia.tools.SystemStatusManager;
import com.zenralia.tools.ToastTool;
import com.zenralia.view.DialogLocation;
import com.zenralia.view.DialogLogin;
import com.zenralia.view.DialogShareFill;
import com.zenralia.view.ViewPagerIndicator;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the click listener for the tabs, the drawer header and its buttons; onClick also
 * handles ids from the location dialog, the login dialog and the share items.
 */
public class ActMain extends FragmentActivity implements View.OnClickListener {
	private static final String tag = "ActMain:";

	private ViewPager mViewPager;
	private ViewPagerIndicator mIndicator;
	private ListView mDrawerList;
	private DrawerLayout drawerLayout;
	private SimpleDraweeView headerAvatar, indicatorDrawer;
	private LinearLayout headerLoginLl;
	private TextView headerName, headerLogin, headerReg, noticeTv, chatTv;
	private List<Fragment> mTabContents;
	private FragmentPagerAdapter mAdapter;
	private View headerView;
	private Bitmap blurBitmap;
	private ImageRequest request;

	private FraPopular popular;
	private FraFresh fresh;
	private FraNotice notice;
	private DialogShareFill dialogShare;
	private Context context;
	private boolean isLogin = false;
	private static final int CLOSE_DRAWER = 17;
	private static final int SET_HEADER_BG = 18;
	/**
	 * Time of the last back press that showed the quit toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long exitTime;
	private UpdateController updateController;
	/**
	 * Created on the main thread with the activity, so work posted from the image postprocessor's
	 * thread touches views only from here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CLOSE_DRAWER:
				drawerLayout.closeDrawer(Gravity.END);
				break;
			case SET_HEADER_BG:
				// Uses the bitmap most recently stored by the postprocessor.
				headerView.setBackgroundDrawable(new BitmapDrawable(
						getResources(), blurBitmap));
				break;
			// Posted 3 s after onCreate; sends the installed version and records the device.
			case Constant.CHECK_UPDATE:
				ProtocolManager.checkUpdate(CommonTool.getVer(context),
						newVersionCallback);
				ProtocolManager.saveDevice(context);
				break;
			case Constant.GONE_LAUNCHER:
				ImageView launcher = (ImageView) findViewById(R.id.act_main_launcher);
				// Fades over 256 ms, then GONE so the image stops taking layout space and touches.
				launcher.animate().alpha(0).setDuration(256)
						.setListener(new MJAnimatorListener() {
							@Override
							public void onAnimationEnd(Animator arg0) {
								launcher.setVisibility(View.GONE);
							}
						}).start();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Only the first returned version is used; an error or an empty list does nothing.
	 */
	private FindCallback<MJNewVersion> newVersionCallback = new FindCallback<MJNewVersion>() {
		@Override
		public void done(List<MJNewVersion> versions, AVException e) {
			if (e == null && versions != null && versions.size() != 0) {
				final MJNewVersion nv = versions.get(0);
				final String url = nv.getUrl();
				String msg = nv.getMessage();
				String changelog = nv.getChangelog();
				final int type = nv.getType();

				UpdateController.DownloadCancelListener listener = new UpdateController.DownloadCancelListener() {
					@Override
					public void onCancel() {
						// Type 1 marks a forced update: cancelling it closes this activity, and
						// type == 1 is also passed to confirmUpdate.
						if (type == 1) {
							finish();
						}
					}
				};

				// Kept in a field so onStop can unregister it; each successful check replaces the
				// old one.
				updateController = new UpdateController(context, listener,
						nv.getVer());
				updateController.confirmUpdate(url, nv.getVer(), 0, msg,
						changelog, type == 1);
			}
		}
	};

	/**
	 * Only page selection matters here: selecting the notice page lets that fragment refresh.
	 * notice is still null when GPS was off at creation.
	 */
	private ViewPagerIndicator.PageOnChangeListener pageOnChangeListener = new ViewPagerIndicator.PageOnChangeListener() {

		@Override
		public void onPageSelected(int position) {
			if (position == Constant.PAGE_NOTICE)
				if (notice != null)
					notice.onPageSelected();

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Switches on the adapter's item id rather than on position, so the header row that
			// addHeaderView puts at position 0 does not shift the cases.
			switch ((int) id) {
			case 0:
				if (!SysConfigTool.isLogin()) {
					DialogLogin dl = new DialogLogin(ActMain.this);
					dl.show(getFragmentManager(), tag);
				} else {
					Intent intent0 = new Intent(
							"com.zenralia.liked");
					startActivity(intent0);
				}
				// The drawer closes 512 ms later through the handler rather than at once. In case
				// 3 it stays open while the login dialog shows.
				handler.sendEmptyMessageDelayed(CLOSE_DRAWER,
						512L);
				break;
			case 1:
				Intent intent2 = new Intent(
						"com.zenralia.search_user");
				startActivity(intent2);
				handler.sendEmptyMessageDelayed(CLOSE_DRAWER,
						512L);
				break;
			case 2:
				dialogShare = new DialogShareFill(context, ActMain.this,
						DialogShareFill.SHOW_NONE);
				dialogShare.show(getFragmentManager(), tag);
				handler.sendEmptyMessageDelayed(CLOSE_DRAWER,
						512L);
				break;
			case 3:
				if (!SysConfigTool.isLogin()) {
					DialogLogin dl = new DialogLogin(ActMain.this);
					dl.show(getFragmentManager(), tag);
				} else {
					Intent intent3 = new Intent();
					intent3.setAction("com.zenralia.setting");
					startActivity(intent3);
					handler.sendEmptyMessageDelayed(CLOSE_DRAWER,
							512L);
				}
				break;
			case 4:
				Intent intent4 = new Intent();
				intent4.setAction("com.zenralia.about");
				startActivity(intent4);
				handler.sendEmptyMessageDelayed(CLOSE_DRAWER,
						512L);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Downscales the fetched avatar by FASTBLUR_SCALE before blurring with radius AVATAR_FASTBLU.
	 * It keeps the result in blurBitmap and posts the view update to the handler, because the
	 * process callback is not on the main thread.
	 */
	private Postprocessor postprocessor = new BasePostprocessor() {

		@Override
		public void process(Bitmap bitmap) {
			Bitmap bitmapsmall = BitmapTool.zoomBitmap(bitmap, Constant.FASTBLUR_SCALE);
			blurBitmap = Fastblur.fastblur(context, bitmapsmall, Constant.AVATAR_FASTBLU);

			handler.sendEmptyMessageDelayed(SET_HEADER_BG, 0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);
		// Must be set before initView, which inflates the header with this context and reads the
		// status bar height through it.
		context = this;

		initView();

		setTranslucentStatus();

		// With GPS off, popular, fresh, notice and the pager adapter stay null, and the launcher
		// image is never hidden by the handler.
		if (!DeviceTool.isGPSOPen(context)) {
			DialogLocation dl = new DialogLocation(this);
			dl.show(getFragmentManager(), "");
		} else {
			initDatas();
			ShareTool.init(this);
			setLeancloud();
			// The launcher fades at 2 s and the update check runs at 3 s.
			handler.sendEmptyMessageDelayed(Constant.CHECK_UPDATE,
					3000L);
			handler.sendEmptyMessageDelayed(Constant.GONE_LAUNCHER,
					2000L);
		}
	}

	/**
	 * From KitKat on, the status bar is made translucent. initView offsets the indicator by the
	 * status bar height so the tabs sit below it.
	 */
	private void setTranslucentStatus() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			win.setAttributes(winParams);
		}

		SystemStatusManager tintManager = new SystemStatusManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(0);
	}

	private void setLeancloud() {
		// Push notifications open this activity, and the current user is registered as a push
		// recipient.
		PushService.setDefaultPushCallback(this, ActMain.class);
		ProtocolManager.addPushUser(MJUser.getCurrentUser(MJUser.class), null);
	}

	/**
	 * The list order fixes the page index of each fragment: popular 0, fresh 1, notice 2.
	 * Constant.PAGE_PUPULAR and PAGE_NOTICE are compared with these positions.
	 */
	private void initDatas() {
		mTabContents = new ArrayList<Fragment>();
		popular = new FraPopular();
		fresh = new FraFresh();
		notice = new FraNotice();
		mTabContents.add(popular);
		mTabContents.add(fresh);
		mTabContents.add(notice);
		// Returns the same held instances rather than new fragments, so the fields above stay
		// valid references to the pages on screen.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mTabContents.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mTabContents.get(position);
			}

		};
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager, 0);
		mIndicator.setOnPageChangeListener(pageOnChangeListener);

		AdapterDrawer adapter = new AdapterDrawer(context);
		mDrawerList.setAdapter(adapter);
	}

	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.act_main_vp);
		mIndicator = (ViewPagerIndicator) findViewById(R.id.act_main_indicator);
		mDrawerList = (ListView) findViewById(R.id.act_main_drawer);
		indicatorDrawer = (SimpleDraweeView) findViewById(R.id.indicator_drawer_iv);

		drawerLayout = (DrawerLayout) findViewById(R.id.act_main);

		noticeTv = (TextView) findViewById(R.id.indicator_notify_tv);
		chatTv = (TextView) findViewById(R.id.indicator_chat_tv);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with the list as parent but not attached, so it gets list layout params. It is
		// added as a header before initDatas sets the adapter, which older ListView versions
		// require.
		headerView = inflater.inflate(R.layout.header_drawer, mDrawerList, false);
		headerAvatar = (SimpleDraweeView) headerView
				.findViewById(R.id.drawer_header_avatar);
		headerLoginLl = (LinearLayout) headerView
				.findViewById(R.id.drawer_header_login_ll);
		headerName = (TextView) headerView.findViewById(R.id.drawer_header_name);
		headerLogin = (TextView) headerView
				.findViewById(R.id.drawer_header_login);
		headerReg = (TextView) headerView.findViewById(R.id.drawer_header_reg);
		mDrawerList.addHeaderView(headerView);

		mDrawerList.setOnItemClickListener(onItemClickListener);

		headerLogin.setOnClickListener(this);
		headerReg.setOnClickListener(this);
		headerView.setOnClickListener(this);
		findViewById(R.id.indicator_drawer_rl).setOnClickListener(this);

		// A limit of 3 exceeds the two neighbours any page can have, so all three fragments stay
		// alive.
		mViewPager.setOffscreenPageLimit(3);
		mIndicator.setTabClick(this);

		// Set in onCreate before the first layout pass, so no extra requestLayout is needed.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIndicator.getLayoutParams();
		lp.setMargins(0, DeviceTool.getSystemStatusBarHeight(context), 0, 0);
	}

	/**
	 * isLogin records which header state is on screen, so the views are swapped only when the
	 * login state actually changes. If the user is logged in and the profile is already shown, it
	 * reloads only when the name is empty. If the user is logged out and the header never showed a
	 * profile, nothing changes.
	 */
	private void updateHeader() {
		if (SysConfigTool.isLogin()) {
			if (isLogin) {
				if (TextUtils.isEmpty(headerName.getText().toString())) {
					showHeaderProfile();
				}
			} else {
				showHeaderProfile();
				headerLoginLl.setVisibility(View.GONE);
				headerName.setVisibility(View.VISIBLE);
				isLogin = true;
			}
		} else {
			if (isLogin) {// 之前登录过，现在不登录了
				headerView.setBackgroundColor(getResources().getColor(
						R.color.purple_light));
				headerLoginLl.setVisibility(View.VISIBLE);
				headerName.setVisibility(View.GONE);
				indicatorDrawer.setImageURI(null);
				headerAvatar.setImageURI(null);
				// Drops the blurred bitmap so a later login builds a fresh background.
				blurBitmap = null;
				isLogin = false;
			}
		}
	}

	private void showHeaderProfile() {
		MJUser user = MJUser.getCurrentUser(MJUser.class);
		String url = user.getAvatar().getUrl();
		// The avatar URL gets a fixed image-service query for a small JPEG, and the same URI also
		// feeds the indicator's drawer icon.
		Uri uri = Uri.parse(url + "?imageView/2/w/128/h/128/q/92/format/jpg");
		// The request is rebuilt only when the URI path changes; the query is not part of the
		// path. Reusing the request keeps Fresco's cached, postprocessed result for the same
		// avatar.
		if (request == null
				|| !TextUtils.equals(uri.getPath(), request.getSourceUri()
						.getPath())) {
			request = ImageRequestBuilder.fromRequest(ImageRequest.fromUri(uri))
					.setPostprocessor(postprocessor).build();
		}
		PipelineDraweeController controller = (PipelineDraweeController) Fresco
				.newDraweeControllerBuilder().setImageRequest(request)
				.setOldController(headerAvatar.getController()).build();
		headerAvatar.setController(controller);

		indicatorDrawer.setImageURI(uri);

		if (headerName != null) {
			headerName.setText(user.getNickname());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.indicator_popular:
			// Tapping the popular tab while already on it scrolls that page to the top.
			if (getCurrentFra() == Constant.PAGE_PUPULAR) {
				popular.scrollToTop(0);
			}
			break;
		case R.id.indicator_drawer_rl:
			drawerLayout.openDrawer(Gravity.END);
			break;
		case R.id.dialog_location_btn:
			Intent openIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
			startActivity(openIntent);
			// The activity finishes after opening location settings, so it goes through onCreate
			// and the GPS check again when started next.
			finish();
			break;
		case R.id.dialog_login_reg:
			Intent intentReg1 = new Intent("com.zenralia.register1");
			// Request code 17 marks registration and 18 marks login; onActivityResult matches
			// these numbers.
			startActivityForResult(intentReg1,
					17);
			break;
		case R.id.dialog_login_login:
			Intent intentLogin1 = new Intent("com.zenralia.login");
			startActivityForResult(intentLogin1,
					18);
			break;
		case R.id.drawer_header:
			if (!isLogin) {
				DialogLogin dl = new DialogLogin(ActMain.this);
				dl.show(getFragmentManager(), tag);
			} else {
				MJUser me = MJUser.getCurrentUser(MJUser.class);
				// Caches the current user by objectId in the shared map before the profile screen
				// opens with that id. The USER_PROFILE result then reloads the header.
				Constant.userMap.put(me.getObjectId(), me);
				Intent intent0 = new Intent("com.zenralia.user_info");
				intent0.putExtra("userId", me.getObjectId());
				startActivityForResult(intent0,
						RequestCode.USER_PROFILE);
			}
			break;
		case R.id.drawer_header_login:
			Intent intentLogin = new Intent(
					"com.zenralia.login");
			startActivityForResult(intentLogin,
					18);
			break;
		case R.id.drawer_header_reg:
			Intent intentReg = new Intent("com.zenralia.register1");
			startActivityForResult(intentReg,
					17);
			break;
		case R.id.item_share_iv:
			Object obj = v.getTag();
			if (obj != null) {
				// The view tag holds the drawable id of the share button.
				int iconId = (Integer) obj;
				if (iconId == R.drawable.selector_share_circle) {// 朋友圈
					ShareTool.sharePhoto2Circle(null, null);
				} else if (iconId == R.drawable.selector_share_weixin) {// 微信
					ShareTool.sharePhoto2Weixin(null);
				} else if (iconId == R.drawable.selector_share_weibo) {
					ShareTool.sharePhoto2Weibo(this, null, null);
				} else if (iconId == R.drawable.selector_share_zone) {// QQ空间
					ShareTool.sharePhoto2Zone(null);
				} else if (iconId == R.drawable.selector_share_qq) {// QQ好友
					ShareTool.sharePhoto2Qq(null);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (DeviceTool.isGPSOPen(context)) {
			updateHeader();
			MobclickAgent.onResume(this);

			// -2 means the extra is absent. When the extra is present, the notice page is shown
			// and refreshed from start id -1.
			int type = getIntent().getIntExtra("type", -2);
			if (type != -2) {
				setCurrentFra(Constant.PAGE_NOTICE);
				notice.setStartId(-1L);
				notice.onPageSelected();
				// Removed so later resumes with the same intent do not switch pages again.
				getIntent().removeExtra("type");
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public int getCurrentFra() {
		return mViewPager.getCurrentItem();
	}

	public void setCurrentFra(int index) {
		mViewPager.setCurrentItem(index);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onNewIntent runs before onResume, so replacing the intent lets onResume see a new "type"
		// extra.
		setIntent(intent);
		
	}

	/**
	 * Does not call super, so nothing, including the pager's fragment state, is written to the
	 * bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; a cancelled login or registration changes nothing
		// here.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 18:
				// A login result goes to both the fresh and notice pages.
				fresh.onActivityResult(requestCode, resultCode, data);
				notice.onActivityResult(requestCode, resultCode, data);
				break;
			case 17:// 注册成功
				setCurrentFra(Constant.PAGE_PUPULAR);
				break;
			case RequestCode.POST_PHOTO:// 分享
				// The "photo" extra must be an ImageLabel, because it is cast without a check.
				Serializable obj = data.getSerializableExtra("photo");
				if (obj != null) {
					popular.postPhoto((ImageLabel) obj);
				}
				break;
			case RequestCode.USER_PROFILE:
				showHeaderProfile();
				break;
			default:
				break;
			}
		}
	}

	public void setNotice(boolean show) {
		if (show) {
			noticeTv.setVisibility(View.VISIBLE);
		} else {
			noticeTv.setVisibility(View.GONE);
		}
	}

	/**
	 * Examples: 0 hides the badge, 42 shows "42", and 150 shows "99+".
	 */
	public void setChat(int chat) {
		if (chat == 0) {
			chatTv.setVisibility(View.GONE);
		} else if (chat < 100) {
			chatTv.setText(chat + "");
			chatTv.setVisibility(View.VISIBLE);
		} else {
			chatTv.setText("99+");
			chatTv.setVisibility(View.VISIBLE);
		}
	}
	
	public void openDrawer(){
		drawerLayout.openDrawer(Gravity.END);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open drawer. Otherwise two presses within 2 s quit: a press at t
		// shows the toast and stores t, then a press at t+1500 finishes, while one at t+2500 shows
		// the toast again.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (drawerLayout.isDrawerOpen(Gravity.END)) {
				drawerLayout.closeDrawer(Gravity.END);
			} else {
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					ToastTool.normalToast(context, getString(R.string.press_the_quit));
					exitTime = System.currentTimeMillis();
				} else {
					finish();
				}
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public SimpleDraweeView getHeaderAvatar() {
		return headerAvatar;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared static photo and user maps so their entries do not outlive this
		// screen.
		AmapLocationTool.getInstance(this).onPause();
		Constant.photoMap.clear();
		Constant.userMap.clear();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Null when no update check ever found a version.
		if(updateController != null){
			updateController.unRegister();
		}
	}
}
