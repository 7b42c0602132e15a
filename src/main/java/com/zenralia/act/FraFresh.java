package com.zenralia.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.FunctionCallback;
import com.zenralia.R;
import com.zenralia.cards.CardContainer;
import com.zenralia.cards.CardLikeViewChangeListener;
import com.zenralia.cards.CardModel;
import com.zenralia.cards.CardSimpleStackAdapter;
import com.zenralia.common.Constant;
import com.zenralia.common.RequestCode;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.CommonTool;
import com.zenralia.tools.DeviceTool;
import com.zenralia.tools.SysConfigTool;
import com.zenralia.view.DialogLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现界面
 */
public class FraFresh extends FraBase {
	/**
	 * LOADING and RETRY select the state drawn by showLoading. COUNT is the most photo ids
	 * requested in one getPhotos call.
	 */
	private static final int LOADING = 0;
	private static final int RETRY = 1;
	private static final int COUNT = 20;
	private static final int RESPONSE_LIKE = 17;
	private static final int GUIDE_GONE = 18;

	private MJPhoto photo;
	private CardModel cardModel;
	private CardContainer cards;
	private CardSimpleStackAdapter adapter;

	private RelativeLayout loadingRl;
	private ProgressBar loadingPb;
	private ImageView loadingRetry;
	private TextView loadingTv;

	private CheckedTextView likeView;
	private CheckedTextView dislikeView;

	/**
	 * isGettingFresh blocks a second getFresh while one is running, and isGettingPhoto does the same
	 * for getPhotos. startPosition is the index in photoIds of the next id to request.
	 */
	private boolean isGettingFresh;
	private boolean isGettingPhoto;
	private List<String> photoIds;
	private int startPosition = 0;

	private String loadingText;
	private int viewHeight;
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESPONSE_LIKE:
				// obj is the Boolean posted from onActivityResult. Only a like plays the
				// right-swipe; a dislike leaves the card in place.
				boolean like = (boolean) msg.obj;
				if (like) {// 喜欢， 模拟卡片右滑消失
					cards.responseLike(true);
				}
				break;
			case GUIDE_GONE://登录或注册后重新获取数据
				guideGone();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fra_fresh, container, false);
		initView(view);
		photoIds = new ArrayList<String>();
		initData();
		return view;
	}

	private CardModel.OnCardDismissedListener onCardDismissedListener = new CardModel.OnCardDismissedListener() {
		@Override
		public void onDismiss(boolean like) {
			// photo still points at the dismissed card here, because onCardDismiss only moves it
			// on afterwards. Guide cards carry an MJPhoto with no object id, so dismissing one
			// marks the guide as seen instead of sending a vote.
			if (photo != null) {

				if (TextUtils.isEmpty(photo.getObjectId())) {// 空的kay，第一次模拟卡片滑动
					SysConfigTool.setFirstFresh();
				} else {
					if (like) {
						ProtocolManager.likePhoto(photo.getObjectId(), null);
					} else if (!like) {
						ProtocolManager.notLikePhoto(photo.getObjectId(), null);
					}
				}
			}
			onCardDismiss();
		}
	};

	private CardLikeViewChangeListener likeViewChangeListener = new CardLikeViewChangeListener() {

		@Override
		public void onLike(boolean checked, int likeOrDislike) {
			if (checked) {
				// 0 highlights the like button and any other value highlights dislike. Unchecked
				// clears both.
				if (likeOrDislike == 0) {
					likeView.setChecked(true);
					dislikeView.setChecked(false);
				} else {
					likeView.setChecked(false);
					dislikeView.setChecked(true);
				}
			} else {
				likeView.setChecked(false);
				dislikeView.setChecked(false);
			}

		}
	};

	/**
	 * 得到推荐的id集合, 并获取前20条图片信息
	 */
	private FunctionCallback<List<String>> freshIdsCallback = new FunctionCallback<List<String>>() {
		@Override
		public void done(List<String> ids, AVException e) {
			// The reply can arrive after the fragment is detached, and getString would then fail.
			if (context == null || !isAdded()) {
				return;
			}
			isGettingFresh = false;
			if (e != null) {
				loadingText = getString(R.string.empty_fresh_fail);
				showLoading(RETRY);
			} else if (ids == null || ids.size() == 0) {
				// 如果此时adapter还是空
				if (adapter.getCount() == 0) {
					loadingText = getString(R.string.empty_fresh_no_news);
					showLoading(RETRY);
				}
			} else {
				// The server list replaces photoIds. getFresh already reset startPosition to 0, so
				// paging starts at its head.
				photoIds.clear();
				photoIds = ids;
				getPhotos();
			}
		}
	};

	/**
	 * 动态获取图片
	 */
	private FindCallback<MJPhoto> getPhotosCallback = new FindCallback<MJPhoto>() {
		@Override
		public void done(List<MJPhoto> photos, AVException e) {
			if (context == null || !isAdded()) {
				return;
			}
			// The logged-out default request also reports here, so the fresh flag is cleared too.
			isGettingFresh = false;
			// The position moves past every id requested, also ids that returned no photo, so an
			// empty batch is not requested again. In logged-out mode photoIds is empty, so it
			// stays and later getPhotos calls request nothing.
			if (e == null)
				startPosition += Math.min(COUNT, photoIds.size() - startPosition);
			if (e == null && photos != null && photos.size() != 0) {
				loadingRl.setVisibility(View.GONE);
				createData(photos);
				isGettingPhoto = false;
			} else {
				isGettingPhoto = false;
				if (adapter.getCount() == 0) {
					loadingText = getString(R.string.empty_fresh_fail);
					showLoading(RETRY);
				}
			}
		}
	};

	/**
	 * 加载图片信息
	 */
	private void getPhotos() {
		if (isGettingPhoto) {
			return;
		}
		List<String> para = new ArrayList<String>();
		// With 45 ids and startPosition 40 this requests subList(40, 45), 5 ids. With
		// startPosition 0 it requests subList(0, 20). Once every id is used nothing is sent and
		// the flag stays false.
		if (photoIds.size() > startPosition) {
			isGettingPhoto = true;
			if (photoIds.size() <= startPosition + COUNT) {
				para = photoIds.subList(startPosition, photoIds.size());
			} else {
				para = photoIds.subList(startPosition, startPosition + COUNT);
			}
			ProtocolManager.getPhotos(para, getPhotosCallback);
		}
	}

	private void initData() {
		// A recreated view keeps its existing cards and skips the reload.
		if (adapter == null || adapter.getCount() == 0) {
			showLoading(LOADING);
			getLocation();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation newLocation) {
		super.onLocationChanged(newLocation);
		// If there is still no location after the base handling, show retry instead of loading.
		if (location == null) {
			loadingText = getString(R.string.empty_fresh_fail);
			showLoading(RETRY);
		} else {
			getFresh();
		}
	}

	private void getFresh() {
		if (isGettingFresh) {
			return;
		}
		// Paging restarts from zero for the new id list.
		startPosition = 0;
		if (photoIds != null) {
			photoIds.clear();
		}
		if (adapter == null) {
			adapter = new CardSimpleStackAdapter(context);
			adapter.setOnclickListener(this);
		}
		if (SysConfigTool.isLogin()) {// 登录状态执行
			ProtocolManager.getFreshIds(freshIdsCallback);
		} else {// 未登录状态执行
			ProtocolManager.getDefaultFresh(getPhotosCallback);
		}

		isGettingFresh = true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Taps within 512 ms of the previous one are ignored.
		if (CommonTool.isFastDoubleClick(512)) {
			return;
		}
		switch (v.getId()) {
		case R.id.view_loading_retry: // 空视图的重试
			showLoading(LOADING);
			getFresh();
			break;
		case R.id.fra_fresh_like: // 喜欢
			// Voting needs a login. Without one the login dialog is shown and the card stays.
			if (!SysConfigTool.isLogin()) {
				showLoginDialog();
			} else {
				cards.responseLike(true);
			}
			break;
		case R.id.fra_fresh_dislike: // 不喜欢
			if (!SysConfigTool.isLogin()) {
				showLoginDialog();
			} else {
				cards.responseLike(false);
			}
			break;
		case R.id.item_card_name: // 用户昵称
			if (photo != null) {
				MJUser user = photo.getUser();
				if (user != null && !TextUtils.isEmpty(user.getObjectId())) {
					// The user is put in the shared map under its id so the user info screen can
					// read it.
					Constant.userMap.put(user.getObjectId(), user);
					Intent userIntent = new Intent("com.zenralia.user_info");
					userIntent.putExtra("userId", user.getObjectId());
					context.startActivity(userIntent);
				}
			}
			break;
		case R.id.item_card_iv: // 点击照片查看大图
			if (photo != null) {
				Intent intent = new Intent("com.zenralia.photo_pager");
				if (Constant.photoPagerMap != null) {
					String currentKey = photo.getObjectId();
					List<MJPhoto> list = new ArrayList<MJPhoto>();
					list.add(photo);
					// The pager gets a one-photo list and cannot slide. Its result, under
					// RequestCode.PHOTO, returns the like choice.
					Constant.photoPagerMap.put(currentKey, list);
					intent.putExtra("currentKey", currentKey);
					intent.putExtra("currentPosition", 0);
					intent.putExtra("canSlide", false);
					startActivityForResult(intent, RequestCode.PHOTO);
				}
			}
			break;
		case R.id.dialog_login_login: // 点击登录
			Intent intentLogin = new Intent("com.zenralia.login");
			// 0x12 is login and 0x11 is register. Both reload the cards through GUIDE_GONE.
			startActivityForResult(intentLogin, 0x12);
			break;
		case R.id.dialog_login_reg: // 点击注册
			Intent intentReg = new Intent("com.zenralia.register1");
			startActivityForResult(intentReg, 0x11);
			break;

		default:
			break;
		}
	}

	private void showLoginDialog() {
		DialogLogin dialogLogin = new DialogLogin(this);
		dialogLogin.show(context.getFragmentManager(), "");
	}

	/**
	 * LOADING shows only the spinner. Any other type shows loadingText and the retry button, so
	 * set loadingText before calling.
	 */
	private void showLoading(int type) {
		loadingRl.setVisibility(View.VISIBLE);
		if (type == LOADING) {
			loadingPb.setVisibility(View.VISIBLE);
			loadingRetry.setVisibility(View.GONE);
			loadingTv.setVisibility(View.GONE);
		} else {
			loadingPb.setVisibility(View.GONE);
			loadingTv.setText(loadingText);
			loadingTv.setVisibility(View.VISIBLE);
			loadingRetry.setVisibility(View.VISIBLE);
		}
	}

	private void onCardDismiss() {
		// 1-->删除顶部的图片资源
		adapter.remove();
		getCurrentPhoto();
		// 2--->再进行网络请求数据
		if (adapter.getCount() < 4) {
			getPhotos();
		}
	}

	private void initView(View view) {
		cards = (CardContainer) view.findViewById(R.id.fra_fresh_cardontainer);
		likeView = (CheckedTextView) view.findViewById(R.id.fra_fresh_like);
		dislikeView = (CheckedTextView) view.findViewById(R.id.fra_fresh_dislike);

		loadingRl = (RelativeLayout) view.findViewById(R.id.fra_fresh_no_loading);
		loadingRetry = (ImageView) view.findViewById(R.id.view_loading_retry);
		loadingPb = (ProgressBar) view.findViewById(R.id.view_loading_pb);
		loadingTv = (TextView) view.findViewById(R.id.view_loading_text);

		// The loading area is as tall as the window is wide, which makes it square.
		viewHeight = DeviceTool.getWindowWidth();
		loadingRl.getLayoutParams().height = viewHeight;

		loadingRetry.setOnClickListener(this);
		likeView.setOnClickListener(this);
		dislikeView.setOnClickListener(this);

		cards.setLikeViewChangeListener(likeViewChangeListener);
		cards.setLikeBtnRectFCallback(likeBtnRect);
		cards.setNologinCallback(new NologinCallback() {
			@Override
			public void callback() {
				showLoginDialog();
			}
		});
	}

	private LikeBtnRectF likeBtnRect = new LikeBtnRectF() {
		@Override
		public int[][] get() {
			// Returns [like, dislike], each as {x, y, unused, bottom}. getLocationOnScreen fills
			// only the first two slots, and index 2 stays 0.
			int[][] ret = new int[2][4];
			likeView.getLocationOnScreen(ret[0]);
			dislikeView.getLocationOnScreen(ret[1]);

			ret[0][3] = ret[0][1] + likeView.getHeight();
			ret[1][3] = ret[1][1] + dislikeView.getHeight();
			return ret;
		}
	};

	public interface LikeBtnRectF {
		public int[][] get();
	}

	public interface NologinCallback {
		public void callback();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void createData(List<MJPhoto> photos) {
		ArrayList<CardModel> cms = new ArrayList<CardModel>();
		// 模拟引导引导
		if (SysConfigTool.isFirstFresh()) {
			MJPhoto guidePhoto = new MJPhoto();
			CardModel firstCard = new CardModel();
			firstCard.setUrl("res:///2130837564");
			firstCard.setOnCardDismissedListener(onCardDismissedListener);
			firstCard.setFirst(true);
			firstCard.setPhoto(guidePhoto);
			cms.add(firstCard);

			CardModel secondCard = new CardModel();
			secondCard.setUrl("res:///2130837563");
			secondCard.setOnCardDismissedListener(onCardDismissedListener);
			secondCard.setFirst(true);
			secondCard.setPhoto(guidePhoto);
			cms.add(secondCard);
		}
		for (MJPhoto photo : photos) {
			CardModel card = new CardModel();
			// A photo without a picture gets a null url.
			card.setUrl(photo.getPicture() == null ? null : photo.getPicture().getUrl());
			card.setOnCardDismissedListener(onCardDismissedListener);
			card.setPhoto(photo);
			cms.add(card);
		}
		if (cards.getAdapter() == null) {
			cards.setAdapter(adapter);
		}

		adapter.addCards(cms);
		getCurrentPhoto();
		// The callback's list is emptied once the cards are built.
		photos.clear();
	}

	/**
	 * 获取当前顶部卡片的图片
	 */
	private synchronized void getCurrentPhoto() {
		cardModel = adapter.getFirstCardModel();
		// With no top card left, a full reload starts, which also resets paging.
		if (cardModel == null) {
			getFresh();
			showLoading(LOADING);
		} else {
			this.photo = cardModel.getPhoto();
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0x11: // 注册
				handler.sendEmptyMessageDelayed(GUIDE_GONE, 128);
				break;
			case 0x12: // 登录
				handler.sendEmptyMessageDelayed(GUIDE_GONE, 128);
				break;
			case RequestCode.PHOTO:// 大图返回
				Message msg = new Message();
				msg.what = RESPONSE_LIKE;
				// A missing "like" extra counts as a like.
				msg.obj = data.getBooleanExtra("like", true);// 判断是否喜欢
				handler.sendMessageDelayed(msg, 128);
				break;

			default:
				break;
			}
		}
	}


	/**
	 * 当作一次登录重新获取数据
	 */
	private void guideGone() {
		if (adapter != null) {
			// All cards are dropped so the reload after login or register starts empty.
			adapter.removeAll();
		}
		showLoading(LOADING);
		getFresh();
	}

}
