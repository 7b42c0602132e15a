/*
 * Shows a paged list of popular photos and runs the photo posting flow shown as a list header row.
 * Loading follows a chain: a location result triggers a request for ranked id entries, json2List
 * turns them into popularIdList, getIds takes the next page of up to 16 ids from startIdPosition,
 * and processPhotos merges the fetched photos into the adapter and advances startIdPosition.
 * Posting runs from an upload with progress to a compose call, then a score update and a share
 * dialog, and the retry button resumes at the step that failed. A scroll listener moves a floating
 * label with the list's scroll thumb, showing the range of the row under it, and slides the post
 * button out or back in by scroll direction.
 */
package com.zenralia.act;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.ProgressCallback;
import com.avos.avoscloud.SaveCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenralia.R;
import com.zenralia.adapter.AdapterPopular;
import com.zenralia.common.RequestCode;
import com.zenralia.entity.ImageLabel;
import com.zenralia.entity.MJAnimatorListener;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.BitmapTool;
import com.zenralia.tools.CommonTool;
import com.zenralia.tools.DeviceTool;
import com.zenralia.tools.ShareTool;
import com.zenralia.tools.StringTool;
import com.zenralia.tools.SysConfigTool;
import com.zenralia.tools.ToastTool;
import com.zenralia.view.DialogGuide;
import com.zenralia.view.DialogLogin;
import com.zenralia.view.DialogPost;
import com.zenralia.view.DialogShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FraPopular extends FraBase {
	/**
	 * Posting states passed to showPostPhoto to choose how the header row looks.
	 */
	private static final int POST_FAIL = -1;
	private static final int POST_ING = 0;
	private static final int POST_ED = 1;
	/**
	 * These values serve both as handler message codes and as the values stored in mScrollState.
	 */
	private static final int SCROLL_ING = 0;
	private static final int SCROLL_STOP = 1;
	private static final int SHOW_BTN = 2;
	/**
	 * Page size: the largest number of ids sent in one photo request.
	 */
	private static int COUNT_ONE_TIME = 16;
	private PullToRefreshListView ptr;
	private RelativeLayout emptyLl;
	private LinearLayout mScrollBarPanel;
	private TextView emptyTv;
	private TextView scrollTv;
	private ProgressBar emptyPb;
	private ProgressBar postPb;
	private ProgressBar radarPb;
	private ImageButton newPhotoBtn;
	private ImageView emptyRetry;
	private ImageView postIv;
	private ImageButton postClose;
	private ImageButton postRetry;
	private TextView postTv;
	private RelativeLayout postRl;
	private PullToRefreshListView.InternalListView listView;
	private AdapterPopular adapter;
	/**
	 * Ranked id entries in server order; each holds only an object id, a range and a day count,
	 * and is matched to a fetched photo by processPhotos.
	 */
	private List<MJPhoto> popularIdList;
	/**
	 * Tracks where the post button is meant to be; it starts as shown and is updated as soon as a
	 * slide starts.
	 */
	private boolean newPhotoBtnShow = true;
	private boolean animating = false;
	private int scrollBarHeight;
	private int scrollBarMargin;
	/**
	 * Holds the last scroll direction seen by onScroll: SCROLL_STOP while the thumb moves down,
	 * SHOW_BTN while it moves up, and SCROLL_ING once the list has come to rest.
	 */
	private int mScrollState;
	private String scrollSuffixEnd;
	// Empty until a photo row sets the scroll label, so the label's split and append leave it as is.
	private String scrollSuffix = "";
	/**
	 * Distance in pixels that the post button slides off or back on screen.
	 */
	private int hideHeight;
	private View headerView;
	/**
	 * Index in popularIdList of the first id not yet requested; it is static, so every instance of
	 * this fragment shares it, and it is reset to 0 by each new id list.
	 */
	private static int startIdPosition;
	private ImageLabel imageLabel;
	private MJPhoto photo;
	private AVFile postFile;
	private DialogShare dialogShare;
	private MJUser me;
	/**
	 * Set once the image file has been saved, so a retry goes straight to compose and does not
	 * upload the file again.
	 */
	private boolean isImageUploaded;

	/**
	 * Each case repeats one branch of onScrollStateChanged; SHOW_BTN is the delayed message posted
	 * there to bring the post button back one second after scrolling stops.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SCROLL_ING:
				radarPb.setVisibility(View.VISIBLE);
				// Removes the day suffix from the label while scrolling; split takes a regular
				// expression, and index 0 is the text before the suffix.
				scrollTv.setText(scrollTv.getText().toString().split(scrollSuffix)[0]);
				if (mScrollState == SCROLL_STOP)
					showNewPhotoBtn(false);
				else
					showNewPhotoBtn(true);
				break;
			case SCROLL_STOP:
				radarPb.setVisibility(View.GONE);
				String text = scrollTv.getText().toString();
				if (!text.contains(scrollSuffix))
					text += scrollSuffix;
				scrollTv.setText(text);
				// Only when the last move was downward is the button scheduled to come back.
				if (mScrollState == SCROLL_STOP)
					sendEmptyMessageDelayed(SHOW_BTN, 1000);
				break;
			case SHOW_BTN:
				showNewPhotoBtn(true);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fra_popular, container, false);
		initView(view);
		initHeaderView();
		hideHeight = getResources().getDimensionPixelSize(R.dimen.padding80);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (popularIdList != null)
			popularIdList.clear();
		popularIdList = null;
		adapter = null;
	}

	/**
	 * Walks the current page of id entries in order and keeps each one that has a fetched photo,
	 * found through MJPhoto equality with indexOf. The id entry's range and days are copied onto
	 * that photo. The first page replaces the adapter data and later pages are appended, so the
	 * list order follows the server's ranking and not the order of the photos returned.
	 */
	private void processPhotos(List<MJPhoto> photos) {
		List<MJPhoto> ps = new ArrayList<MJPhoto>();
		// Stops at the page end or the list end. Example: 40 ids and startIdPosition 32 visit
		// indexes 32 to 39 only.
		for (int i = startIdPosition; (i < startIdPosition + COUNT_ONE_TIME) && (i < popularIdList.size()); i++) {
			MJPhoto idEntry = popularIdList.get(i);
			int index = photos.indexOf(idEntry);
			MJPhoto fetched = index >= 0 ? photos.get(index) : null;
			if (fetched != null) {
				fetched.setRangeFrom(idEntry.getRangeFrom());
				fetched.setRangeTo(idEntry.getRangeTo());
				fetched.setDays(idEntry.getDays());
				ps.add(fetched);
			}
		}
		if (startIdPosition == 0)
			adapter.setData(ps);
		else
			adapter.addData(ps);
		// Advances by the ids requested, not the photos matched, so an id with no returned photo
		// is passed over and not requested again with the next page.
		startIdPosition += Math.min(COUNT_ONE_TIME, popularIdList.size() - startIdPosition);
		// After the last id, only pull-down stays active. Example: 40 ids advance 0, 16, 32, 40,
		// and at 40 pull-up is turned off.
		if (startIdPosition >= popularIdList.size())
			ptr.setMode(Mode.PULL_FROM_START);
		mScrollBarPanel.setAlpha(1);
		// 弹出照片等级指引对话框
		if (SysConfigTool.isFirstPopular()) {
			// The guide dialog describes the first row, using its grade, its range and a width
			// scaled down by its scale factor.
			MJPhoto p = (MJPhoto) adapter.getItem(0);
			String grade = p.getGradeStr();
			String text = getString(R.string.popular_rang);
			text = String.format(text, p.getRangeFrom(), p.getRangeTo());
			// Example: a window 1080 wide and a scale of 2 give a width of 540.
			int w = (int) (DeviceTool.getWindowWidth() / p.getScale());
			DialogGuide dg = new DialogGuide(text, grade, w);
			dg.show(context.getFragmentManager(), "");
		}
	}

	/**
	 * Only type 0 photos change the label. The day suffix is stored so scroll events can strip it
	 * and append it again, and it is shown at once only if the radar spinner is hidden, meaning
	 * the list is not scrolling.
	 */
	private void setScrollTv(MJPhoto p) {
		if (p.getType() == 0) {
			String text = getString(R.string.popular_rang);
			String days = StringTool.getPopularScrollTv(p.getDays());
			scrollSuffix = days + scrollSuffixEnd;
			text = String.format(text, p.getRangeFrom(), p.getRangeTo());
			if (radarPb.getVisibility() != View.VISIBLE)
				text += scrollSuffix;
			scrollTv.setText(text);
		}
	}

	/**
	 * Takes a list position that includes one leading header; valid positions are 1 to getCount(),
	 * and position p reads item p - 1.
	 */
	private void onPositionChanged(int position) {
		if (position > 0 && position < adapter.getCount() + 1) {
			MJPhoto p = (MJPhoto) adapter.getItem(position - 1);
			setScrollTv(p);
		}
	}

	/**
	 * Slides the post button down by hideHeight to hide it and up to show it, over 256 ms. The
	 * call does nothing while a slide is marked as running, when the button is already in the
	 * asked state, or for a show while the list is moving downward.
	 */
	private void showNewPhotoBtn(boolean show) {
		if (!animating) {
			float targetY = newPhotoBtn.getY();
			if (show) {
				if (mScrollState == SCROLL_STOP)
					return;
				if (newPhotoBtnShow)
					return;
				targetY -= hideHeight;
			} else {
				if (!newPhotoBtnShow)
					return;
				targetY += hideHeight;
			}
			newPhotoBtn.animate().setDuration(256).setInterpolator(new LinearInterpolator()).x(newPhotoBtn.getX())
					.y(targetY).setListener(new MJAnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
							animating = true;
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							animating = false;
						}
					});
			// Recorded before the animation finishes, so a repeated call in the same direction
			// returns early.
			newPhotoBtnShow = show;
		}
	}

	/**
	 * Entry point of the load chain after getLocation. With no network the refresh ends with a
	 * message; otherwise a stored location starts the id request, and a missing one shows the
	 * location failure view.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		super.onLocationChanged(location);
		if (!CommonTool.isNetworkAvailable(context)) {
			ptr.onRefreshComplete();
			setLoading(getString(R.string.empty_popular_no_net));
		} else if (this.location != null)
			getPopularIds();
		else
			setNoLocation();
	}

	/**
	 * 设置界面状态为加载中
	 * 
	 * @param text
	 *            若为空,则为加载中视图,否则为空视图,有文字提醒
	 */
	private void setLoading(String text) {
		if (TextUtils.isEmpty(text)) {
			emptyRetry.setVisibility(View.GONE);
			emptyTv.setVisibility(View.GONE);
			emptyPb.setVisibility(View.VISIBLE);
		} else {
			emptyRetry.setVisibility(View.VISIBLE);
			emptyTv.setVisibility(View.VISIBLE);
			emptyTv.setText(text);
			emptyPb.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置未定位失败状态
	 */
	private void setNoLocation() {
		ptr.onRefreshComplete();
		setLoading(getString(R.string.failed_to_locate));
	}

	/**
	 * 获取主场景的Id集合
	 */
	private void getPopularIds() {
		ProtocolManager.getPopularIds(getPopularIdsCallback);
	}

	/**
	 * Receives the ranked id list. A server error, an empty list or a list that yields no entries
	 * ends the refresh. Otherwise paging is reset and the first page of photos is requested.
	 */
	private FunctionCallback<List<HashMap<String, Object>>> getPopularIdsCallback = new FunctionCallback<List<HashMap<String, Object>>>() {
		@Override
		public void done(List<HashMap<String, Object>> list, AVException e) {
			// Drops the result if the fragment has been detached while the request was running.
			if (context == null || !FraPopular.this.isAdded())
				return;
			if (e != null) {
				ptr.onRefreshComplete();
				setLoading(getString(R.string.empty_popular_no_server_error));
			} else {
				if (list == null || list.size() == 0) {
					setLoading(getString(R.string.empty_popular_no_photo));
					ptr.onRefreshComplete();
				} else {
					// The list is rebuilt in place, so a pull-down refresh restarts paging from
					// the new ranking.
					if (popularIdList == null)
						popularIdList = new ArrayList<MJPhoto>();
					popularIdList.clear();
					json2List(list);
					if (popularIdList.size() == 0)
						ptr.onRefreshComplete();
					else {
						// Paging restarts at 0 and pull-up is turned back on, in case it was
						// turned off when an earlier list ran out.
						startIdPosition = 0;
						ptr.setMode(Mode.BOTH);
						ProtocolManager.getPhotos(getIds(), getPhotosCallback);
					}
				}
			}
		}
	};

	/**
	 * Handles every photo page, both the first and those loaded by pull-up, and ends the refresh
	 * spinner before anything else.
	 */
	private FindCallback<MJPhoto> getPhotosCallback = new FindCallback<MJPhoto>() {
		@Override
		public void done(List<MJPhoto> photos, AVException e) {
			if (context == null || !FraPopular.this.isAdded())
				return;
			// Ending the refresh first means every result below, including an error, leaves the
			// list idle.
			ptr.onRefreshComplete();
			if (e != null) {
				setLoading(getString(R.string.empty_popular_no_server_error));
			} else {
				// A later page with no photo left still moves paging past its ids.
				if (photos == null || photos.size() == 0 && startIdPosition == 0) {
					setLoading(getString(R.string.empty_popular_no_photo));
				} else {
					processPhotos(photos);
				}
			}
		}
	};

	/**
	 * Map keys upper, lower, photo_id and days fill the range, the object id and the day count;
	 * null maps are skipped.
	 */
	private void json2List(List<HashMap<String, Object>> list) {
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, Object> map = list.get(i);
			if (map != null) {
				MJPhoto idEntry = new MJPhoto();
				idEntry.setRangeTo((Integer) map.get("upper"));
				idEntry.setRangeFrom((Integer) map.get("lower"));
				idEntry.setObjectId((String) map.get("photo_id"));
				idEntry.setDays((Integer) map.get("days"));
				popularIdList.add(idEntry);
			}
		}
	}

	/**
	 * Takes min(COUNT_ONE_TIME, remaining) ids from startIdPosition. Example: 20 ids and
	 * startIdPosition 16 give 4 ids.
	 */
	private List<String> getIds() {
		List<String> ids = new ArrayList<String>();
		int remaining = popularIdList.size() - startIdPosition;
		int count;
		if (COUNT_ONE_TIME >= remaining)
			count = remaining;
		else
			count = COUNT_ONE_TIME;
		for (int i = startIdPosition; i < startIdPosition + count; i++) {
			ids.add(popularIdList.get(i).getObjectId());
		}
		return ids;
	}

	/**
	 * One handler serves this fragment's own buttons, the header row and the login, post and share
	 * dialogs, which receive this fragment as their listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_login_reg:
			Intent intentReg = new Intent("com.zenralia.register1");
			startActivityForResult(intentReg, 17);
			break;
		case R.id.dialog_login_login:
			Intent intentLogin = new Intent("com.zenralia.login");
			startActivityForResult(intentLogin, 18);
			break;
		case R.id.dialog_post_yes:
			Intent intentChoose = new Intent();
			intentChoose.setAction("com.zenralia.photo_choose");
			context.startActivityForResult(intentChoose, RequestCode.POST_PHOTO);
			break;
		case R.id.fra_popular_posthoto:
			// Posting needs a logged-in user; the user is kept in me for the new photo and for the
			// share image.
			me = MJUser.getCurrentUser(MJUser.class);
			if (me == null) {
				DialogLogin dialogLogin = new DialogLogin(this);
				dialogLogin.show(context.getFragmentManager(), "");
				return;
			}
			if (isPosting()) {
				ToastTool.zenraliaToast(context, "你有图片正在上传", 0);
				return;
			}
			// Jumps to the top so the posting header row is in view once the post starts.
			scrollToTop(1);
			DialogPost dialogPost = new DialogPost(this);
			dialogPost.show(context.getFragmentManager(), "");
			break;
		// Retry shows the posting state first, then either composes again with the saved file or
		// uploads the image again from a progress of 1.
		case R.id.header_popular_retry:
			showPostPhoto(POST_ING);
			if (imageLabel == null)
				return;
			if (isImageUploaded) {
				postPb.setProgress(100);
				createPhoto();
				ProtocolManager.compose(photo, composeCallback);
			} else {
				postPb.setProgress(1);
				postPhoto();
			}
			break;
		// Clearing imageLabel makes a later retry return early and hides the header row.
		case R.id.header_popular_close:
			imageLabel = null;
			showPostPhoto(POST_ED);
			break;
		case R.id.view_loading_retry:
			setLoading(null);
			getLocation();
			break;
		// The view's tag holds the drawable id of the chosen share target; the zone target sends
		// text only, and the others also build an image with their own QR code.
		case R.id.item_share_iv:
			Object obj = v.getTag();
			if (obj == null)
				break;
			int tag = (Integer) obj;
			Bitmap bitmap;
			if (tag == R.drawable.selector_share_circle) {
				bitmap = getShareBitmap(R.drawable.share_qrc_weitimeline);
				ShareTool.sharePhoto2Circle(bitmap, ShareTool.getContent(photo.getGradeStr(), true));
			} else if (tag == R.drawable.selector_share_weixin) {
				bitmap = getShareBitmap(R.drawable.share_qrc_weichat);
				ShareTool.sharePhoto2Weixin(bitmap);
			} else if (tag == R.drawable.selector_share_weibo) {
				bitmap = getShareBitmap(R.drawable.share_qrc_weibo);
				ShareTool.sharePhoto2Weibo(context, bitmap, ShareTool.getContent(photo.getGradeStr(), true));
			} else if (tag == R.drawable.selector_share_zone) {
				ShareTool.sharePhoto2Zone(ShareTool.getContent(photo.getGradeStr(), true));
			} else if (tag == R.drawable.selector_share_qq) {
				bitmap = getShareBitmap(R.drawable.share_qrc_qq);
				ShareTool.sharePhoto2Qq(bitmap);
			}
			break;
		default:
			break;
		}
	}

	private ProgressCallback progressCallback = new ProgressCallback() {
		@Override
		public void done(Integer progress) {
			if (context != null)
				postPb.setProgress(progress);
		}
	};

	/**
	 * A save counts as failed when an exception is reported or the file has no object id. On
	 * success the photo object is built and composed, and isImageUploaded marks the file as saved
	 * for retries.
	 */
	private SaveCallback postFileCallback = new SaveCallback() {
		@Override
		public void done(AVException e) {
			if (context == null)
				return;
			// Reads postFile, the file that postPhoto set before this upload started.
			if (e != null || TextUtils.isEmpty(postFile.getObjectId())) {
				showPostPhoto(POST_FAIL);
			} else {
				createPhoto();
				isImageUploaded = true;
				ProtocolManager.compose(photo, composeCallback);
			}
		}
	};

	/**
	 * On success the score update is requested and the header row is hidden without waiting for
	 * it; on failure the error is handled and the row shows retry and close.
	 */
	private SaveCallback composeCallback = new SaveCallback() {
		@Override
		public void done(AVException e) {
			if (context == null)
				return;
			if (e == null) {
				ProtocolManager.updateScore(photo.getObjectId(), updateScoreCallback);
				showPostPhoto(POST_ED);
			} else {
				doError(e);
				ToastTool.normalToast(context, "照片上传失败！");
				showPostPhoto(POST_FAIL);
			}
		}
	};
	/**
	 * Opens the share dialog only when the score update succeeded and a photo exists.
	 */
	FunctionCallback<HashMap<String, Object>> updateScoreCallback = new FunctionCallback<HashMap<String, Object>>() {
		@Override
		public void done(HashMap<String, Object> result, AVException e) {
			if (context == null)
				return;
			if (e == null && photo != null) {
				dialogShare = new DialogShare(context, FraPopular.this);
				dialogShare.show(context.getFragmentManager(), "");
			}
		}
	};

	/**
	 * 底部按钮上传照片,上层调用
	 */
	public void postPhoto(ImageLabel il) {
		// Called from outside the fragment with the chosen image. imageLabel is kept for retries
		// and sharing, and a null label or file stops here.
		imageLabel = il;
		if (imageLabel == null || imageLabel.getFile() == null)
			return;
		isImageUploaded = false;
		// The header row may not exist yet if this runs before the view is created, so it is built
		// before the thumbnail is set.
		Bitmap thumbnail = BitmapTool.createImageThumbnail(imageLabel.getFile(), 96);
		if (postIv == null)
			initHeaderView();
		postIv.setImageBitmap(thumbnail);
		// Needs a location that is not exactly latitude 0 and longitude 0, because createPhoto
		// stores it as the photo's position.
		if (location != null && !(location.getLatitude() == 0 && location.getLongitude() == 0)) {
			showPostPhoto(POST_ING);
			postPhoto();
		} else {
			showPostPhoto(POST_FAIL);
			ToastTool.zenraliaToast(context, "获取位置信息失败！", 0);
		}
	}

	/**
	 * Switches the header row between posting, done and failed. Done collapses the row, and with
	 * it the header view, while failed shows a full secondary bar with retry and close.
	 */
	private void showPostPhoto(int state) {
		if (state == POST_ING) {
			postTv.setText("发布中");
			postRetry.setVisibility(View.GONE);
			postClose.setVisibility(View.GONE);
			postPb.setProgress(1);
			postPb.setSecondaryProgress(0);
			showPostRl(View.VISIBLE);
		} else if (state == POST_ED) {
			postRetry.setVisibility(View.GONE);
			postClose.setVisibility(View.GONE);
			showPostRl(View.GONE);
		} else if (state == POST_FAIL) {
			postTv.setText("发布失败");
			postPb.setProgress(0);
			postPb.setSecondaryProgress(100);
			postRetry.setVisibility(View.VISIBLE);
			postClose.setVisibility(View.VISIBLE);
			showPostRl(View.VISIBLE);
		}
	}

	/**
	 * Treats the list as posting when it holds more than one header view, which is the case while
	 * the post header row is attached.
	 */
	private boolean isPosting() {
		return listView.getHeaderViewsCount() > 1;
	}

	/**
	 * Scales the row horizontally to full width or to zero over 300 ms.
	 */
	private void showPostRl(final int type) {
		float scale = (type == View.VISIBLE) ? 1 : 0;
		postRl.animate().scaleX(scale).setDuration(300).setListener(new MJAnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The header row is added or removed only after the scale animation finishes, and added
				// once: an animation cut short by the next one also ends here.
				if (type != View.VISIBLE)
					listView.removeHeaderView(headerView);
				else if (!isPosting())
					listView.addHeaderView(headerView, null, false);
			}
		}).start();
	}

	/**
	 * Creates the file from the image and starts the upload; if creating it throws, the header row
	 * is hidden and no error state is shown.
	 */
	private void postPhoto() {
		try {
			postFile = AVFile.withFile("image.jpg", imageLabel.getFile());
			ProtocolManager.uploadFile(postFile, postFileCallback, progressCallback);
		} catch (Exception e) {
			e.printStackTrace();
			showPostPhoto(POST_ED);
		}
	}

	/**
	 * Builds the share image from the header avatar's drawing cache, a thumbnail of the posted
	 * image, the given QR resource, the user's nickname and the photo's score cut to a whole
	 * number. It depends on imageLabel, me and photo of the last post still being set.
	 */
	private Bitmap getShareBitmap(int qrcId) {
		SimpleDraweeView avatar = context.getHeaderAvatar();
		avatar.buildDrawingCache();
		Bitmap avatarBitmap = avatar.getDrawingCache();
		Bitmap photoBitmap = BitmapTool.createImageThumbnail(imageLabel.getFile(), 960);
		Bitmap code = BitmapFactory.decodeResource(getResources(), qrcId);
		return BitmapTool.getShareBitmap(context, avatarBitmap, photoBitmap, code, me.getNickname(), "魔镜说我是方圆 " + ((int) photo.getScore())
				+ " 米内的最美", null, 0);
	}

	/**
	 * Builds the photo from the saved file and the image label, with the crop rectangle as scale
	 * ratios, the configured area and the current location.
	 */
	private void createPhoto() {
		photo = new MJPhoto();
		photo.setPicture(postFile);
		photo.setContent(imageLabel.getContent());
		photo.setUser(me);
		photo.setScale(imageLabel.getScale());
		photo.setRectScaleX1(imageLabel.getX1());
		photo.setRectScaleX2(imageLabel.getX2());
		photo.setRectScaleY1(imageLabel.getY1());
		photo.setRectScaleY2(imageLabel.getY2());
		photo.setArea(SysConfigTool.getArea());
		// Reads location, which postPhoto(ImageLabel) checked before the upload started.
		AVGeoPoint point = new AVGeoPoint(location.getLatitude(), location.getLongitude());
		photo.setLocation(point);
	}

	private OnRefreshListener2<ListView> onRefresh = new OnRefreshListener2<ListView>() {
		// Pull-down starts the whole chain again from the location step.
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getLocation();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Pull-up requests the next page from startIdPosition, only once a location and a
			// first page exist; otherwise the refresh just ends.
			if (location != null && adapter.getCount() > 0)
				ProtocolManager.getPhotos(getIds(), getPhotosCallback);
			else
				ptr.onRefreshComplete();
		}
	};
	/**
	 * Turns scroll events into a floating label that follows a computed scroll thumb and names the
	 * row under it, and records the scroll direction used to move the post button.
	 */
	private OnScrollListener onScrollListener = new OnScrollListener() {
		// Thumb offset from the last event, compared with the new one to find the scroll
		// direction.
		private int lastThumbOffset;
		private int mLastPosition;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// When scrolling stops, the radar spinner is hidden and the day suffix is restored.
			// mScrollState then becomes SCROLL_ING, so neither direction test matches until
			// onScroll sees movement again.
			if (scrollState == SCROLL_STATE_IDLE) {
				radarPb.setVisibility(View.GONE);
				String text = scrollTv.getText().toString();
				if (!text.contains(scrollSuffix))
					text += scrollSuffix;
				scrollTv.setText(text);
				// After a downward scroll the button comes back after one second through the
				// SHOW_BTN message.
				if (mScrollState == SCROLL_STOP) {
					handler.sendEmptyMessageDelayed(SHOW_BTN, 1000);
				}
				mScrollState = SCROLL_ING;
			} else {
				// While the list moves, the suffix is removed; the button hides on a downward
				// scroll and shows on an upward one.
				radarPb.setVisibility(View.VISIBLE);
				scrollTv.setText(scrollTv.getText().toString().split(scrollSuffix)[0]);
				if (mScrollState == SCROLL_STOP)
					showNewPhotoBtn(false);
				else if (mScrollState == SHOW_BTN)
					showNewPhotoBtn(true);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Returns early for an empty list, where there is no thumb to place.
			if (totalItemCount <= 0)
				return;
			int extent = listView.computeVerticalScrollExtent();
			int range = listView.computeVerticalScrollRange();
			int offset = listView.computeVerticalScrollOffset();
			int listHeight = listView.getMeasuredHeight();
			// Thumb length in pixels, proportional to the visible share of the content. Example:
			// listHeight 1000, extent 500, range 2000 gives thumbHeight 250.
			int thumbHeight = Math.round((float) listHeight * extent / range);
			// Maps the scroll offset onto the track left below the thumb. Continuing the example
			// above: offset 600 gives 750 * 600 / 1500 = 300 pixels.
			int thumbOffset = Math.round((float) (listHeight - thumbHeight) * offset / (range - extent));
			int count = listView.getChildCount();
			View childView;
			for (int i = 0; i < count; i++) {
				childView = listView.getChildAt(i);
				if (childView == null)
					continue;
				// The child whose vertical span contains the thumb offset gives the row for the
				// label. Example: firstVisibleItem 3 and i = 1 give 4, or 3 while posting, which
				// reads adapter item 2.
				if (thumbOffset >= childView.getTop() && thumbOffset < childView.getBottom()) {
					if (mLastPosition != (firstVisibleItem + i)) {
						mLastPosition = firstVisibleItem + i;
						// Removes the posting header from the count so the index matches the
						// adapter item.
						if (isPosting())
							mLastPosition--;
						onPositionChanged(mLastPosition);
					}
					break;
				}
			}
			// Moves the panel only while the whole panel still fits inside the list's height.
			if (thumbOffset < listHeight - scrollBarHeight) {
				mScrollBarPanel.setTranslationY(thumbOffset);
				// While posting, the panel fades out once it is near the top edge of the list, and
				// it fades back in when it is away from the top or nothing is being posted.
				if (mScrollBarPanel.getY() < scrollBarMargin && isPosting()) {
					mScrollBarPanel.animate().alpha(0).setDuration(200).setListener(new MJAnimatorListener() {
						@Override
						public void onAnimationEnd(Animator animation) {
							mScrollBarPanel.setVisibility(View.GONE);
						}
					}).start();
				} else if (mScrollBarPanel.getVisibility() == View.GONE) {
					mScrollBarPanel.animate().alpha(1).setDuration(200).setListener(new MJAnimatorListener() {
						@Override
						public void onAnimationEnd(Animator animation) {
							mScrollBarPanel.setVisibility(View.VISIBLE);
						}
					}).start();
				}
			}
			// A growing offset means the list moved down and a shrinking one means it moved up;
			// equal offsets keep the last direction.
			if (thumbOffset - lastThumbOffset > 0)
				mScrollState = SCROLL_STOP;
			else if (thumbOffset - lastThumbOffset < 0)
				mScrollState = SHOW_BTN;
			lastThumbOffset = thumbOffset;
		}
	};

	/**
	 * Binds the views and measurements, then shows the loading view and asks for a location before
	 * the adapter and listeners are attached; the rest of the loading runs through
	 * onLocationChanged and the callbacks.
	 */
	private void initView(View view) {
		ptr = (PullToRefreshListView) view.findViewById(R.id.fra_popular_ptr);
		mScrollBarPanel = (LinearLayout) view.findViewById(R.id.fra_popular_scroll_ll);
		newPhotoBtn = (ImageButton) view.findViewById(R.id.fra_popular_posthoto);
		radarPb = (ProgressBar) view.findViewById(R.id.fra_popular_scroll_radar);
		scrollTv = (TextView) view.findViewById(R.id.fra_popular_scroll_tv);
		emptyLl = (RelativeLayout) view.findViewById(R.id.fra_popular_no_loading);
		emptyRetry = (ImageView) view.findViewById(R.id.view_loading_retry);
		emptyTv = (TextView) view.findViewById(R.id.view_loading_text);
		emptyPb = (ProgressBar) view.findViewById(R.id.view_loading_pb);
		scrollSuffixEnd = getString(R.string.popular_scroll_text);
		scrollBarHeight = getResources().getDimensionPixelSize(R.dimen.fra_popular_scroll_height);
		scrollBarMargin = getResources().getDimensionPixelSize(R.dimen.padding2) + 1;
		// The inner ListView is used for scroll metrics, header views and selection, while the
		// pull-to-refresh wrapper gets the adapter and the refresh listener.
		listView = (PullToRefreshListView.InternalListView) ptr.getRefreshableView();
		listView.setOnScrollListener(onScrollListener);
		// A null text selects the spinner form of the loading view.
		setLoading(null);
		getLocation();
		adapter = new AdapterPopular(context);
		ptr.setAdapter(adapter);
		ptr.setOnRefreshListener(onRefresh);
		newPhotoBtn.setOnClickListener(this);
		emptyRetry.setOnClickListener(this);
		ptr.setEmptyView(emptyLl);
	}

	/**
	 * Builds the post header row once and wires its close and retry buttons to onClick.
	 */
	private void initHeaderView() {
		headerView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.header_popular, null);
		postClose = (ImageButton) headerView.findViewById(R.id.header_popular_close);
		postRl = (RelativeLayout) headerView.findViewById(R.id.header_popular);
		postIv = (ImageView) headerView.findViewById(R.id.header_popular_iv);
		postPb = (ProgressBar) headerView.findViewById(R.id.header_popular_pb);
		postRetry = (ImageButton) headerView.findViewById(R.id.header_popular_retry);
		postTv = (TextView) headerView.findViewById(R.id.header_popular_tv);
		postClose.setOnClickListener(this);
		postRetry.setOnClickListener(this);
		// Starts the row collapsed; the animation's end removes the header, which is not attached
		// at this point.
		showPostRl(View.GONE);
	}

	/**
	 * Type 0 scrolls smoothly to the first row; any other type jumps at once with setSelection,
	 * given the list's top coordinate.
	 */
	public void scrollToTop(int type) {
		if (type == 0)
			listView.smoothScrollToPositionFromTop(0, 0);
		else
			listView.setSelection(listView.getTop());
	}
}
