/*
 * Shows one photo from a swipeable pager as a list whose header holds the picture, uploader
 * details, grade, liker avatars and a load-more row, and whose rows are the photo's comments.
 * onCreateView reads a position and key from the arguments, looks the photo up in
 * Constant.photoPagerMap, builds the views, then starts the like, comment and photo requests
 * through ProtocolManager. The results come back through the callback fields, which mostly return
 * early once the fragment is no longer added before touching views. A pull-down on the picture
 * stretches it and triggers a full refresh, and scrolling swaps the see-through title bar for a
 * solid one. onAttach must run before onCreateView because the stored activity is used throughout.
 */
package com.zenralia.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.SaveCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.zenralia.R;
import com.zenralia.adapter.AdapterPhoto;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJComment;
import com.zenralia.entity.MJComplain;
import com.zenralia.entity.MJOnTouchListener;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.entity.MJUser2photo;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.AmapLocationTool;
import com.zenralia.tools.AnimationTool;
import com.zenralia.tools.BitmapTool;
import com.zenralia.tools.CommonTool;
import com.zenralia.tools.DateTool;
import com.zenralia.tools.DeviceTool;
import com.zenralia.tools.Fastblur;
import com.zenralia.tools.OnKeyboardVisibilityTool;
import com.zenralia.tools.OnKeyboardVisibilityTool.OnKeyboardVisibilityListener;
import com.zenralia.tools.ShareTool;
import com.zenralia.tools.SysConfigTool;
import com.zenralia.tools.ToastTool;
import com.zenralia.tools.ViewTool;
import com.zenralia.view.DialogComment;
import com.zenralia.view.DialogDelete;
import com.zenralia.view.DialogLogin;
import com.zenralia.view.DialogReport;
import com.zenralia.view.DialogShareFill;
import com.zenralia.view.MJRatingBar;
import com.zenralia.view.ZenraliaListView;
import com.zenralia.view.photoview.PhotoView;
import com.zenralia.view.photoview.PhotoViewAttacher.OnViewTapListener;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class FraPhoto extends Fragment implements OnClickListener {

	/**
	 * Activity saved in onAttach; it is cast to ActPhotoPager for title tinting, paging state and
	 * deletion, so the fragment only works inside that activity.
	 */
	private Activity context;
	private RelativeLayout headerView;
	private ZenraliaListView listView;
	private RelativeLayout userInfoRl;
	private RelativeLayout photoInfoRl;
	private TextView arrowTv;
	private LinearLayout praiseLl;
	private SimpleDraweeView avatar;
	private SimpleDraweeView avatar0;
	private TextView nameTv;
	private TextView nameUserInfoTv;
	private TextView timeTv;
	private TextView photoInfoTimeTv;
	private TextView locationTv;
	private TextView loadmoreTv;
	private ProgressBar loadmorePb;
	private TextView contentTv;
	private SimpleDraweeView pictureIv;
	private TextView commentBtn;
	private CheckedTextView likeBtn;
	private ImageView shareIv;
	private MJRatingBar gradeRb;
	private TextView scoreTv;
	private TextView countTv;
	private TextView distanceTv;
	private SimpleDraweeView[] praiseIvs;
	private TextView sendTv;
	private EditText commentEt;
	private AdapterPhoto adapter;

	private TextView titleTV;
	private ProgressBar titlePb;
	private ImageView rightIv;
	private TextView titleBack;
	private RelativeLayout titleRL;

	/**
	 * Screen width and the picture height derived from it in initData; showTitle and the pull
	 * gesture measure against photoHeight.
	 */
	private int photoWidth;
	private int photoHeight;

	/**
	 * Replaced by the server copy in photoCallback, so every later read sees the refreshed object.
	 */
	private MJPhoto photo;
	private boolean isSelf; // 是否自己的照片
	/**
	 * Author of the comment being answered; set by a row click and cleared by the header row, the
	 * comment button or a successful send.
	 */
	private MJUser replyUser;
	/**
	 * True while the picture fills the top and the title bar is see-through; showTitle flips it
	 * only on a change, so each transition starts once.
	 */
	private boolean isPhotoShowing = true;

	private List<MJUser2photo> likedList; // 顶照片的用户列表
	/**
	 * Set after a like or unlike is sent and cleared only in likeCallback; while true,
	 * onClickLikeBtn just shows a toast.
	 */
	private boolean isPostingLike; // 正在传送顶的结果
	private DialogLogin dialogLogin;
	private DialogShareFill dialogShare;
	private DialogDelete dialogDelete;
	private DialogReport dialogReport;
	private DialogComment dialogComment;

	/**
	 * Blurred background for the info area, built on the postprocessor thread and applied on the
	 * handler's thread.
	 */
	private Bitmap photoInfoBac;
	/**
	 * Volatile because the Fresco postprocessor writes it off the UI thread and showBigPhoto reads
	 * it on the UI thread; it stays null until the picture has been processed once.
	 */
	private volatile Bitmap photoBitmap;
	private PhotoView bigPhoto;
	private long commentStartId; // 请求评论，分页的起始ID
	/**
	 * Index of this photo in the pager list; passed to ActPhotoPager.delete after a successful
	 * delete.
	 */
	private int position;

	/**
	 * Number of liker avatar slots in the header; praiseIvs has this length and setLiked never
	 * shows more.
	 */
	private static final int GRADE_USER_COUNT = 9;
	/**
	 * Message code that makes the handler apply photoInfoBac as the info area's background.
	 */
	private static final int SET_BAC = 16;

	/**
	 * Window coordinates filled by getLocationInWindow; index 1 is the picture's top edge,
	 * negative once it has scrolled above the window.
	 */
	private int[] photoLocation = new int[4];
	/**
	 * Start point of the touch (x, y) and the offset of the latest move (dx, dy); the fields carry
	 * values from one touch event to the next.
	 */
	private float y, dy = 0, x, dx = 0;
	/**
	 * True while a downward drag is stretching the picture; it lets the drag continue after the
	 * picture's top leaves the window and chooses the release path.
	 */
	private boolean isScaling = false;
	/**
	 * Guards getComment so only one page request runs at a time; cleared in getCommentCallback.
	 */
	private boolean isGettingComment;

	/**
	 * Lets the postprocessor hand its result to the looper thread the handler was created on,
	 * because view backgrounds may only be changed from that thread.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_BAC: // 设置照片下方的背景图
				if (photoInfoBac != null) {
					photoInfoRl.setBackgroundDrawable(new BitmapDrawable(photoInfoBac));
				}
				break;
			default:
				break;
			}

		}
	};
	/**
	 * Last visibility reported by the keyboard listener; showTitle treats an open keyboard with
	 * the list scrolled past the header as a reason to show the solid title.
	 */
	private boolean isKeyboardUpOneTime = false;

	/**
	 * The argument Bundle needs an int "position" and a String "currentKey"; the key selects a
	 * list in Constant.photoPagerMap and the position picks the photo in it.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fra_photo, container, false);

		Bundle bundle = getArguments();
		position = bundle.getInt("position");
		String currentKey = bundle.getString("currentKey");
		photo = Constant.photoPagerMap.get(currentKey).get(position);
		// With no photo or no picture file, only a toast is shown and the view is returned without
		// setup, so no view fields are bound and no requests start.
		if (photo != null && photo.getPicture() != null) {
			initView(view);
			initData();
			setHeaderData(false);
			// Shows the load-more spinner before the first comment page arrives.
			setLoadmore(2, -1);
			getPraise();
			getComment();
			getPhoto();
			ShareTool.init(context);
		} else {
			ToastTool.zenraliaToast(context, "照片不存在", 0);
		}
		return view;
	}

	/**
	 * Each scroll event re-checks the title state; showTitle keeps this cheap by acting only when
	 * the state changes.
	 */
	private OnScrollListener onScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			showTitle();
		}

	};

	/**
	 * Decides between the see-through and solid title from the picture's position. Example:
	 * photoHeight 1000 and a status bar of 60 switch to the solid title once the picture's top is
	 * more than 940 px above the window top.
	 */
	private void showTitle() {
		// photoHeight is 0 until initData runs, so scroll events before setup do nothing.
		if (photoHeight > 0) {
			pictureIv.getLocationInWindow(photoLocation);
			// 当图片大部分隐藏时，显示title内容
			if (Math.abs(photoLocation[1]) > photoHeight - DeviceTool.getSystemStatusBarHeight(context)
					|| listView.getFirstVisiblePosition() > 0 && isKeyboardUpOneTime) {
				// The transition starts only when the state actually changes, so repeated scroll
				// events do not restart it.
				if (isPhotoShowing) {
					((ActPhotoPager) context).setTranslucentStatus(R.color.white_bg);
					titleBack.setBackgroundResource(R.drawable.selector_back_black);
					((TransitionDrawable) titleRL.getBackground()).startTransition(256);
					isPhotoShowing = false;
					showTitleView();
				}
			}
			// 当图片大部分显示时，隐藏title内容
			else {
				if (!isPhotoShowing) {
					((ActPhotoPager) context).setTranslucentStatus(0);
					titleBack.setBackgroundResource(R.drawable.selector_back_white);
					((TransitionDrawable) titleRL.getBackground()).reverseTransition(128);
					isPhotoShowing = true;
					showTitleView();
				}
			}
		}
	}

	/**
	 * Title text and share icon show only with the solid title; the share icon stays hidden while
	 * the refresh spinner occupies its place.
	 */
	private void showTitleView() {
		if (isPhotoShowing) {
			titleTV.setVisibility(View.INVISIBLE);
			rightIv.setVisibility(View.INVISIBLE);
		} else {
			titleTV.setVisibility(View.VISIBLE);
			titleTV.setText(photo.getUser().getNickname() + "的照片");
			rightIv.setImageResource(R.drawable.selector_share_title);
			if (titlePb.getVisibility() != View.VISIBLE) {
				rightIv.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * -1 shows the spinner during a drag; a released drag that reached Constant.PULL_DIS reloads
	 * the photo and restarts the likes and comments; any other value hides the spinner.
	 */
	private void showRefresh(float dy) {
		if (dy == -1) {
			titlePb.setVisibility(View.VISIBLE);
		} else if (dy >= Constant.PULL_DIS) {
			titlePb.setVisibility(View.VISIBLE);
			getPhoto();

			// Resetting the paging start makes getCommentCallback replace the comment list instead
			// of appending to it.
			commentStartId = 0;
			getPraise();
			getComment();
		} else {
			titlePb.setVisibility(View.GONE);
		}
	}

	/**
	 * Pull-to-refresh on the picture. It is only handed out by getOnTouchListener, so touches
	 * reach it only if another object forwards them.
	 */
	private MJOnTouchListener onTouchListener = new MJOnTouchListener() {

		@Override
		public void onTouchEvent(MotionEvent event) {
			pictureIv.getLocationInWindow(photoLocation);
			// Ignores touches once the picture has scrolled above the window top, unless a stretch
			// is already running, and while the full-screen photo is open.
			if (photoLocation[1] < 0 && !isScaling || bigPhoto.getVisibility() == View.VISIBLE) {
				return;
			}

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				x = event.getX();
				y = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag that began in the lowest 15 % of the window never stretches the picture.
				if (y > DeviceTool.getWindowHeigh() * 0.85) {

				}
				else {
					dx = event.getX() - x;
					dy = event.getY() - y;
					// Only a mainly vertical, downward drag counts. Example: photoHeight 800, a
					// 300 px pull and a PULL_DIS of 200 clamp dy to 200, so the picture's height
					// becomes 1000.
					if (Math.abs(dx) < Math.abs(dy) && dy > 0) {
						if (dy > Constant.PULL_DIS) {
							dy = Constant.PULL_DIS;
						}
						LayoutParams lp = pictureIv.getLayoutParams();
						lp.height = (int) (photoHeight + dy);
						pictureIv.setLayoutParams(lp);
						showRefresh(-1);
						isScaling = true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// dy still holds the last move's offset, so only a drag that reached PULL_DIS
				// refreshes; the animation starts from the stretched ratio, for example (200 +
				// 800) / 800 = 1.25.
				if (isScaling) {
					showRefresh(dy);
					AnimationTool.pullBackAnimation((dy + photoHeight) / photoHeight, pictureIv, photoHeight);
				}
				else {
					int pageIndex = ((ActPhotoPager)context).getCurrentItem();
					int pageCount = ((ActPhotoPager)context).photoCount();
					boolean canSlide = ((ActPhotoPager)context).getCanSlide();
					
					if (canSlide && pageIndex == 0 && dx >= 64.0F) {
						ToastTool.zenraliaToast(context, "已是第一张", 0);
					}
					else if (canSlide && pageIndex == pageCount - 1 && dx <= -64.0F) {
						ToastTool.zenraliaToast(context, "没有更多了", 0);
					}
				}
				// Reset on every release so the next gesture starts from the unstretched state.
				isScaling = false;
				break;
			}
		}
	};

	public MJOnTouchListener getOnTouchListener() {
		return onTouchListener;
	}

	/**
	 * Stores the liker list and draws the avatars with type 0; an empty or failed result leaves
	 * the current list and avatars as they are.
	 */
	private FindCallback<MJUser2photo> getLikedCallback = new FindCallback<MJUser2photo>() {

		@Override
		public void done(List<MJUser2photo> likes, AVException error) {
			if (!isAdded()) {
				return;
			}
			if (photo != null && likes != null && likes.size() > 0) {
				likedList = likes;
				setLiked(0);
			}
		}
	};
	/**
	 * Sets the liked flag from whether the query returned any row; a failed query gives a null
	 * list and so shows "not liked".
	 */
	private FindCallback<MJUser2photo> isLikedCallback = new FindCallback<MJUser2photo>() {

		@Override
		public void done(List<MJUser2photo> likes, AVException error) {
			if (!isAdded()) {
				return;
			}
			if (photo != null) {
				if (likes == null || likes.size() <= 0) {
					photo.setLiked(false);
				} else {
					photo.setLiked(true);
				}
				likeBtn.setChecked(photo.isLiked());
			}
		}
	};
	/**
	 * Ends the pending like or unlike and, on success, reads the new grade from the "grade" entry
	 * of the returned map and redraws the grade row.
	 */
	private FunctionCallback<Object> likeCallback = new FunctionCallback<Object>() {

		@SuppressWarnings("unchecked")
		@Override
		public void done(Object result, AVException error) {
			if (!isAdded()) {
				return;
			}
			if (photo != null) {
				isPostingLike = false;
				if (error == null) {
					HashMap<String, BigDecimal> map = (HashMap<String, BigDecimal>) result;
					double score = map.get("grade").doubleValue();
					photo.setGrade(score);
					setGrade();
				}
			}
		}
	};

	/**
	 * On success only the reply target is cleared; the comment was already added to the list by
	 * sendComment.
	 */
	private SaveCallback commentCallback = new SaveCallback() {

		@Override
		public void done(AVException error) {
			if (error != null) {
				ToastTool.zenraliaToast(context, "评论失败", 0);
			}
			else {
				replyUser = null;
			}
		}
	};

	/**
	 * The first page (commentStartId 0) replaces the adapter data and later pages are appended;
	 * the last comment's id becomes the start of the next request.
	 */
	private FindCallback<MJComment> getCommentCallback = new FindCallback<MJComment>() {

		@Override
		public void done(List<MJComment> comments, AVException error) {
			if (!isAdded() || photo == null) {
				return;
			}
			isGettingComment = false;
			// An empty or failed page hides both the load-more text and the spinner.
			if (comments == null || comments.size() == 0) {
				setLoadmore(3, 0);
			} else {
				if (commentStartId == 0L) {
					adapter.setData(comments);
				} else {
					adapter.addData(comments);
				}
				MJComment comment = comments.get(comments.size() - 1);
				commentStartId = comment.getMjId();

				updateLoadmore();
			}
		}

		// Shows how many comments are not loaded yet. Example: 25 counted on the photo and 20 in
		// the adapter give setLoadmore(1, 5); 0 or fewer hide the row.
		void updateLoadmore() {
			int remaining = photo.getCountComments() - adapter.getCount();
			if (remaining > 0) {
				setLoadmore(1, remaining);
			} else {
				setLoadmore(3, 0);
			}
		}
	};

	/**
	 * Swaps in the server copy of the photo and redraws the header without reloading the picture;
	 * the liked state is requested again when logged in, even after a failed load.
	 */
	private GetCallback<MJPhoto> photoCallback = new GetCallback<MJPhoto>() {

		@Override
		public void done(MJPhoto result, AVException error) {
			if (!isAdded() || photo == null) {
				return;
			}
			showRefresh(0);
			if (error == null && result != null) {
				photo = result;
				setHeaderData(true);
			} else {
				ToastTool.zenraliaToast(context, "请求失败", 0);
			}
			if (SysConfigTool.isLogin()) {
				ProtocolManager.isLiked(photo.getObjectId(), isLikedCallback);
			}
		}
	};

	/**
	 * Clicking a comment row makes its author the reply target. The list header sits at position
	 * 0, so row index minus 1 is the adapter position.
	 */
	private OnItemClickListener onItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
			replyUser = ((MJComment) adapter.getItem(index - 1)).getUser();
			String nickname = replyUser.getNickname();
			MJUser me = MJUser.getCurrentUser(MJUser.class);
			// Uses the current user's own nickname in the hint when the reply target is that same
			// user.
			if (me != null && me.equals(replyUser)) {
				nickname = me.getNickname();
			}
			commentEt.setHint("回复" + nickname + ":");
			ViewTool.edtFocusable(commentEt);
		}
	};

	/**
	 * Opens the comment dialog for a long-pressed row, with the value 0 instead of COPY when the
	 * current user wrote the comment or owns the photo.
	 */
	private OnItemLongClickListener onItemLongClickListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, final int index, long id) {
			final MJComment comment = (MJComment) adapter.getItem(index - 1);
			if (comment != null) {
				MJUser me = MJUser.getCurrentUser(MJUser.class);

				int type = DialogComment.COPY;
				if (me != null && (me.equals(comment.getUser()) || me.equals(photo.getUser()))) {
					type = 0;
				}
				OnClickListener listener = new OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.dialog_comment_copy:
							ViewTool.copyText(context, comment.getContent());
							break;
						case R.id.dialog_comment_delete:
							deleteComment(comment, index - 1);
							break;
						}
					}
				};
				dialogComment = new DialogComment(listener, type);
				dialogComment.show(context.getFragmentManager(), "");
			}
			// Returning false leaves the long press unconsumed.
			return false;
		}
	};

	/**
	 * On success the pager removes this fragment's page by position, then a toast reports the
	 * result either way.
	 */
	private SaveCallback deletePhotoCallback = new SaveCallback() {

		@Override
		public void done(AVException error) {
			if (isAdded()) {
				String text = "删除失败";
				int icon = 0;
				if (error == null) {
					text = "已删除";
					icon = R.drawable.emoji_ok;
					((ActPhotoPager) context).delete(position);
				}
				ToastTool.zenraliaToast(context, text, icon);
			}
		}
	};

	/**
	 * One click handler serves the header views, the title bar and the dialogs created with this
	 * fragment as their listener.
	 */
	@Override
	public void onClick(View v) {
		// Returns early when CommonTool.isFastDoubleClick(512L) is true, so none of the cases
		// below run for that click.
		if (CommonTool.isFastDoubleClick(512L)) {
			return;
		}
		Intent intent;
		String content;
		switch (v.getId()) {
		case R.id.header_photo_info_avatar:
		case R.id.header_photo_user_avatar:
			toUserProfile();
			break;
		case R.id.header_photo_action_share:
			showShareDialog();
			break;
		case R.id.view_title_right_iv:
			showShareDialog();
			break;
		case R.id.header_photo_grade_right:
		case R.id.header_photo_grade_rl:
			toPhotoLiked();
			break;
		case R.id.header_photo_user_rl:
			replyUser = null;
			commentEt.setHint(getString(R.string.photo_comment_hint));
			break;
		case R.id.header_photo_action_praise:
			onClickLikeBtn();
			break;
		case R.id.header_photo_action_comment:
			ViewTool.edtFocusable(commentEt);
			replyUser = null;
			commentEt.setHint(getString(R.string.photo_comment_hint));
			break;
		case R.id.header_photo_photo:
			showBigPhoto(true);
			break;
		// Share dialog items carry their drawable id as a tag, and the tag selects the share
		// target; an item without a tag does nothing.
		case R.id.item_share_iv:
			Object obj = v.getTag();
			if (obj == null) {
				return;
			}
			int tag = (Integer) obj;
			// Refreshed on each share so the share text matches whether the photo belongs to the
			// current user.
			isSelf = SysConfigTool.isSelf(photo.getUser());
			if (tag == R.drawable.selector_share_circle) { // 朋友圈
				Bitmap wl = getShareBitmap(R.drawable.share_qrc_weitimeline);
				ShareTool.sharePhoto2Circle(wl, ShareTool.getContent(photo.getGradeStr(), isSelf));
			} else if (tag == R.drawable.selector_share_weixin) { // 微信
				Bitmap wc = getShareBitmap(R.drawable.share_qrc_weichat);
				ShareTool.sharePhoto2Weixin(wc);
			} else if (tag == R.drawable.selector_share_weibo) { // 微博
				Bitmap wb = getShareBitmap(R.drawable.share_qrc_weibo);
				ShareTool.sharePhoto2Weibo(context, wb, ShareTool.getContent(photo.getGradeStr(), isSelf));
			} else if (tag == R.drawable.selector_share_zone) { // QQ空间
				ShareTool.sharePhoto2Zone(ShareTool.getContent(photo.getGradeStr(), isSelf));
			} else if (tag == R.drawable.selector_share_qq) { // QQ
				Bitmap qq = getShareBitmap(R.drawable.share_qrc_qq);
				ShareTool.sharePhoto2Qq(qq);
			} else if (tag == R.drawable.selector_share_delete) {
				dialogDelete = new DialogDelete(this, null);
				dialogDelete.show(context.getFragmentManager(), "");
			} else if (tag == R.drawable.selector_share_report) {
				dialogReport = new DialogReport(this);
				dialogReport.show(context.getFragmentManager(), "");
			}

			break;
		case R.id.dialog_report_ad:
			// 广告欺诈
			report(photo.getObjectId(), 0, 1);
			break;
		case R.id.dialog_report_notoneself:
			// 非本人，他人肖像
			report(photo.getObjectId(), 0, 3);
			break;
		case R.id.dialog_report_obscenity:
			// 暴力色情
			report(photo.getObjectId(), 0, 2);
			break;
		case R.id.view_title_back:
			if (isAdded()) {
				context.finish();
			}
			break;
		case R.id.dialog_delete_delete:
			// 删除自制照片
			ProtocolManager.deletePhoto(photo, deletePhotoCallback);
			break;

		// Login dialog buttons start registration or login for a result, with 17 and 18 as request
		// codes.
		case R.id.dialog_login_reg:
			intent = new Intent("com.zenralia.register1");
			startActivityForResult(intent, 17);
			break;
		case R.id.dialog_login_login:
			intent = new Intent("com.zenralia.login");
			startActivityForResult(intent, 18);
			break;
		// Empty text is ignored, and a photo whose stat is not 0 does not accept comments.
		case R.id.act_photo_input_send:
			content = commentEt.getText().toString();
			if (!TextUtils.isEmpty(content)) {
				if (photo.getStat() == 0) {
					sendComment(content);
				} else {
					ToastTool.zenraliaToast(context, "该照片已删除", 0);
				}
			}
			break;
		case R.id.header_photo_loadmore:
			getComment();
			break;
		}
	}

	/**
	 * The liker screen opens only when likers are loaded; the photo is put in Constant.photoMap
	 * under the same id that goes into the intent.
	 */
	private void toPhotoLiked() {
		if (photo.getStat() != 0) {
			ToastTool.zenraliaToast(context, "该照片已删除", 0);
		} else if (likedList != null && likedList.size() > 0) {
			Constant.photoMap.put(photo.getObjectId(), photo);
			Intent intent = new Intent("com.zenralia.photo_looker");
			intent.putExtra("photoId", photo.getObjectId());
			startActivity(intent);
		}
	}

	/**
	 * Like toPhotoLiked, the user goes into Constant.userMap under the id passed as the "userId"
	 * extra.
	 */
	private void toUserProfile() {
		MJUser user = photo.getUser();
		if (user != null) {
			Constant.userMap.put(user.getObjectId(), user);
			Intent iUserInfo = new Intent("com.zenralia.user_info");
			iUserInfo.putExtra("userId", user.getObjectId());
			context.startActivity(iUserInfo);
		}
	}

	/**
	 * Sends a complaint about the given object with the current user as reporter; passing null as
	 * the callback ignores the outcome.
	 */
	private void report(String objectId, int type, int cause) {
		MJComplain c = new MJComplain();
		c.setUser(MJUser.getCurrentUser(MJUser.class));
		c.setCauseType(cause);
		c.setType(type);
		c.setTargetId(objectId);
		ProtocolManager.complain(c, null);
	}

	private void showShareDialog() {
		if (context != null && photo != null && photo.getUser() != null) {
			MJUser user = MJUser.getCurrentUser(MJUser.class);
			// The share dialog offers delete on your own photo, report on another user's photo, and
			// neither when not logged in.
			int type = DialogShareFill.SHOW_REPORT;
			if (user == null) {
				type = DialogShareFill.SHOW_NONE;
			} else if (user.equals(photo.getUser()))
				type = DialogShareFill.SHOW_DELETE;
			dialogShare = new DialogShareFill(context, this, type);
			dialogShare.show(context.getFragmentManager(), "AdapterPopular");
		}
	}

	/**
	 * Renders the current author avatar and picture views through their drawing caches and
	 * combines them with the given code image, nickname, caption, count text and grade into one
	 * share image.
	 */
	private Bitmap getShareBitmap(int qrcId) {
		avatar0.buildDrawingCache();
		Bitmap avatarBitmap = avatar0.getDrawingCache();
		pictureIv.buildDrawingCache();
		Bitmap pictureBitmap = pictureIv.getDrawingCache();
		Bitmap code = BitmapFactory.decodeResource(getResources(), qrcId);
		String caption = photo.getGradeStr();
		// The first caption is used when getGradeStr returns the placeholder string; otherwise the
		// grade string is wrapped in the second caption.
		if (TextUtils.equals(caption, "无")) {
			caption = "魔镜问我颜值几分？求给 5 颗心";
		} else {
			caption = "魔镜说我的颜值是 " + caption;
		}
		return BitmapTool.getShareBitmap(context, avatarBitmap, pictureBitmap, code, photo.getUser().getNickname(), caption,
				countTv.getText().toString(), photo.getGrade());
	}

	/**
	 * Derives the picture height from the screen width and the photo's scale. Example: width 1080
	 * and scale 0.75 give a height of 1440.
	 */
	private void initData() {
		photoWidth = DeviceTool.getWindowWidth();
		photoHeight = (int) (photoWidth / photo.getScale());
		pictureIv.setAspectRatio((float)photo.getScale());
		adapter = new AdapterPhoto(context);
		listView.setAdapter(adapter);
		
		// Each opening of the photo records a visit; the liked state is asked for only when logged
		// in and the photo is someone else's.
		ProtocolManager.saveCountVisits(photo.getObjectId());
		if (SysConfigTool.isLogin() && !SysConfigTool.isSelf(photo.getUser())) {
			ProtocolManager.isLiked(photo.getObjectId(), isLikedCallback);
		}
	}

	/**
	 * Fills the header texts and grade; isRefresh true skips reloading the picture so a refresh
	 * does not restart the image request.
	 */
	private void setHeaderData(boolean isRefresh) {
		double la = photo.getLocation().getLatitude();
		double lo = photo.getLocation().getLongitude();
		// Distance from the user's saved position to where the photo was taken, followed by the
		// area name when there is one.
		String dis = AmapLocationTool.getKMDistance(la, lo, SysConfigTool.getLatitude(), SysConfigTool.getLongitude());
		if (!TextUtils.isEmpty(photo.getArea())) {
			dis+=" · "+photo.getArea();
		}
		distanceTv.setText(dis);
		AVFile file = photo.getUser().getAvatar();
		// A query suffix is appended to the avatar URL; with no avatar file the URL is null.
		String url = file == null ? null : file.getUrl() + "?imageView/2/w/128/h/128/q/92/format/jpg";
		Uri uri = Uri.parse(url);
		avatar0.setImageURI(uri);
		nameTv.setText(photo.getUser().getNickname());
		nameUserInfoTv.setText(photo.getUser().getNickname());
		String timeStr = DateTool.formatTimeSensitive(photo.getCreatedAt().getTime());
		timeTv.setText(timeStr);
		photoInfoTimeTv.setText(timeStr);
		// Without a caption the user block is hidden; otherwise it shows the caption, avatar and
		// area, or a fallback text when the area is empty.
		if (TextUtils.isEmpty(photo.getContent())) {
			userInfoRl.setVisibility(View.GONE);
		} else {
			contentTv.setText(photo.getContent());
			avatar.setImageURI(uri);
			locationTv.setText(TextUtils.isEmpty(photo.getArea()) ? "未知" : photo.getArea());
			userInfoRl.setVisibility(View.VISIBLE);
		}
		if (!isRefresh) {
			showPhoto();
		}
		setGrade();
	}

	/**
	 * Loads the picture through Fresco with progressive rendering and tap-to-retry, reusing the
	 * old controller so the view is not rebuilt.
	 */
	private void showPhoto() {
		String url = photo.getPicture().getUrl() + "?imageView/2/w/800/h/800/q/92/format/jpg";
		Uri uri = Uri.parse(url);

		Postprocessor photoPostprocessor = new BasePostprocessor() {
			@Override
			public void process(Bitmap bitmap) {
				// Fresco runs postprocessors off the UI thread and frees the bitmap it hands in, so a
				// copy is kept for the full-screen view, and a blurred crop becomes the background
				// of the info area.
				photoBitmap = bitmap.copy(bitmap.getConfig(), false);
				photoInfoBac = BitmapTool.cutBackground(bitmap);
				photoInfoBac = Fastblur.fastblur(context, photoInfoBac, Constant.PHOTO_FASTBLU);
				// The 128 ms delay posts the background change to the handler instead of setting
				// it from the postprocessor's thread.
				handler.sendEmptyMessageDelayed(SET_BAC, 128);
			}
		};
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setPostprocessor(photoPostprocessor)
				.setProgressiveRenderingEnabled(true).build();
		PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
				.setTapToRetryEnabled(true).setImageRequest(request).setOldController(pictureIv.getController())
				.build();

		pictureIv.setController(controller);
	}

	/**
	 * Updates the button and liker avatars at once, before the server answers; isPostingLike
	 * blocks further taps until likeCallback runs.
	 */
	private void onClickLikeBtn() {
		if (!SysConfigTool.isLogin()) {
			dialogLogin = new DialogLogin(this);
			dialogLogin.show(context.getFragmentManager(), "xxx");
		} else if (isPostingLike) {
			ToastTool.zenraliaToast(context, "提交中...", 0);
		} else {
			if (likeBtn.isChecked()) {
				likeBtn.setChecked(false);
				setLiked(2);
				ProtocolManager.likePhotoDelete(photo.getObjectId(), likeCallback);
			} else {
				likeBtn.setChecked(true);
				setLiked(1);
				ProtocolManager.likePhoto(photo.getObjectId(), likeCallback);
				// Only a like sets an activity result; since setLiked(1) has just run, the "like"
				// extra is true.
				Intent intent = new Intent();
				intent.putExtra("like", photo.isLiked());
				context.setResult(Activity.RESULT_OK, intent);
			}
			isPostingLike = true;
		}
	}

	/**
	 * Type 0 redraws the avatars, 1 moves the current user's entry to the front, and 2 removes the
	 * current user and hides the row when no liker is left.
	 */
	private void setLiked(int type) {
		if (likedList == null) {
			likedList = new LinkedList<>();
		}
		MJUser2photo u2p = new MJUser2photo();
		u2p.setPhoto(photo);
		u2p.setUser(MJUser.getCurrentUser(MJUser.class));
		u2p.setAction(MJUser2photo.ACTION_GRADE);
		if (type == 1) { // 顶
			// Equality decides which entry is removed, so a like never adds a second entry for the
			// same user if the entries compare equal.
			if (likedList.contains(u2p)) {
				likedList.remove(u2p);
			}
			likedList.add(0, u2p);
			photo.setLiked(true);
		} else if (type == 2) {
			photo.setLiked(false);
			for (int i = 0; i < likedList.size(); i++) {
				if (likedList.get(i).getUser().equals(MJUser.getCurrentUser())) {
					likedList.remove(i);
				}
			}
			if (likedList.size() == 0) {
				praiseLl.setVisibility(View.GONE);
				arrowTv.setVisibility(View.GONE);
				return;
			}
		}
		praiseLl.setVisibility(View.VISIBLE);
		arrowTv.setVisibility(View.VISIBLE);
		// Shows at most GRADE_USER_COUNT avatars. Example: 4 likers fill slots 0 to 3, and the
		// loop below hides slots 8 down to 4.
		int showCount = likedList.size();
		if (showCount > GRADE_USER_COUNT) {
			showCount = GRADE_USER_COUNT;
		} else {
			showCount = likedList.size();
		}
		for (int i = 0; i < showCount; i++) {
			String url = getAvatarFromU2P(likedList.get(i)) + "?imageView/2/w/128/h/128/q/92/format/jpg";
			Uri uri = Uri.parse(url);
			praiseIvs[i].setImageURI(uri);
			praiseIvs[i].setVisibility(View.VISIBLE);
		}
		for (int i = GRADE_USER_COUNT - 1; i >= showCount; i--) {
			if (i > 0) {
				praiseIvs[i].setVisibility(View.INVISIBLE);
			} else {
				break;
			}
		}
	}

	/**
	 * A grade of 0.0 shows a fixed text and an empty rating; any other grade shows the grade
	 * string and a star count from CommonTool.getStar.
	 */
	private void setGrade() {
		double grade = photo.getGrade();
		String count;
		if (grade == 0.0) {
			scoreTv.setText("无");
			gradeRb.setRating(0.0, 0);
		} else {
			scoreTv.setText(photo.getGradeStr());
			gradeRb.setRating(CommonTool.getStar(grade), 0);
		}
		int likeCount = photo.getCountLikedAll();
		// The view count is shown as at least 1. Example: 3 likes and 0 views format
		// photo_grade_count with 3 and 1; 0 likes use photo_grade_count1 with the view count only.
		int viewCount = photo.getCountViewAll() > 0 ? photo.getCountViewAll() : 1;
		count = getString(R.string.photo_grade_count);
		if (likeCount > 0) {
			count = String.format(count, likeCount, viewCount);
		} else {
			count = getString(R.string.photo_grade_count1);
			count = String.format(count, viewCount);
		}
		countTv.setText(count);
	}

	/**
	 * stat 2 shows only the spinner, 3 hides the whole row, and 1 shows the remaining count text;
	 * other values change nothing.
	 */
	private void setLoadmore(int stat, int count) {
		switch (stat) {
		case 2:
			loadmoreTv.setVisibility(View.GONE);
			loadmorePb.setVisibility(View.VISIBLE);
			break;
		case 3:
			loadmoreTv.setVisibility(View.GONE);
			loadmorePb.setVisibility(View.GONE);
			break;
		case 1:
			String s = getString(R.string.photo_comment_loadmore);
			s = String.format(s, count);
			loadmoreTv.setText(s);
			loadmoreTv.setVisibility(View.VISIBLE);
			loadmorePb.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * position is the adapter position, already reduced by one for the header; the row is removed
	 * only after the server confirms.
	 */
	private void deleteComment(MJComment comment, final int position) {
		if (comment != null) {
			ProtocolManager.deleteComment(photo.getObjectId(), comment.getObjectId(), new SaveCallback() {

				@Override
				public void done(AVException error) {
					if (context != null) {
						if (error != null) {
							ToastTool.zenraliaToast(context, "评论删除失败", 0);
						} else {
							adapter.deleteItem(position);
						}
					}
				}
			});
		}
	}

	private String getAvatarFromU2P(MJUser2photo u2p) {
		return u2p.getUser().getAvatar().getUrl();
	}

	/**
	 * Always starts the liker query from 0.
	 */
	private void getPraise() {
		ProtocolManager.getLiked(photo.getObjectId(), 0L, getLikedCallback);
	}

	/**
	 * Shows the spinner and requests the page after commentStartId; a call while a request is
	 * still running is ignored.
	 */
	private void getComment() {
		if (!isGettingComment) {
			setLoadmore(2, 0);
			ProtocolManager.getComments(photo.getObjectId(), commentStartId, getCommentCallback);
			isGettingComment = true;
		}
	}

	private void getPhoto() {
		ProtocolManager.photo(photo.getObjectId(), photoCallback);
	}

	/**
	 * Logged-out users get the login dialog and the typed text is kept; otherwise the input is
	 * cleared and the comment is shown first in the list before the server answers.
	 */
	private void sendComment(String content) {
		if (!SysConfigTool.isLogin()) {
			dialogLogin = new DialogLogin(this);
			dialogLogin.show(context.getFragmentManager(), "xxx");
		} else {
			commentEt.setText(null);
			commentEt.setHint(getString(R.string.photo_comment_hint));
			MJComment comment = ProtocolManager.createComment(photo.getObjectId(), replyUser, content);
			ProtocolManager.comment(comment, photo.getUser().getObjectId(), commentCallback);
			setLoadmore(3, 0);
			if (replyUser != null) {
				comment.setReferUser(replyUser);
			}
			adapter.addStartItem(comment);
		}
	}

	/**
	 * Finds the header and page views, places the title bar below the status bar, and wires
	 * listeners; the header must be added before the adapter has any rows to show.
	 */
	private void initView(View view) {
		headerView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.header_photo, listView, false);
		pictureIv = (SimpleDraweeView) headerView.findViewById(R.id.header_photo_photo);
		photoInfoRl = (RelativeLayout) headerView.findViewById(R.id.header_photo_info_rl);
		distanceTv = (TextView) headerView.findViewById(R.id.header_photo_info_distance_tv);
		shareIv = (ImageView) headerView.findViewById(R.id.header_photo_action_share);
		userInfoRl = (RelativeLayout) headerView.findViewById(R.id.header_photo_user_rl);
		likeBtn = (CheckedTextView) headerView.findViewById(R.id.header_photo_action_praise);
		commentBtn = (TextView) headerView.findViewById(R.id.header_photo_action_comment);
		avatar = (SimpleDraweeView) headerView.findViewById(R.id.header_photo_user_avatar);
		avatar0 = (SimpleDraweeView) headerView.findViewById(R.id.header_photo_info_avatar);
		nameTv = (TextView) headerView.findViewById(R.id.header_photo_user_name);
		nameUserInfoTv = (TextView) headerView.findViewById(R.id.header_photo_info_name);
		timeTv = (TextView) headerView.findViewById(R.id.header_photo_user_time);
		photoInfoTimeTv = (TextView) headerView.findViewById(R.id.header_photo_info_time);
		locationTv = (TextView) headerView.findViewById(R.id.header_photo_location);
		loadmoreTv = (TextView) headerView.findViewById(R.id.header_photo_loadmore);
		loadmorePb = (ProgressBar) headerView.findViewById(R.id.header_photo_loadmore_pb);
		praiseLl = (LinearLayout) headerView.findViewById(R.id.header_photo_praise_ll);
		contentTv = (TextView) headerView.findViewById(R.id.header_photo_user_content);
		arrowTv = (TextView) headerView.findViewById(R.id.header_photo_grade_right);
		gradeRb = (MJRatingBar) headerView.findViewById(R.id.header_photo_grade_rb);
		scoreTv = (TextView) headerView.findViewById(R.id.header_photo_grade_score);
		countTv = (TextView) headerView.findViewById(R.id.header_photo_grade_count);
		bigPhoto = (PhotoView) view.findViewById(R.id.fra_photo_bigphoto);

		listView = (ZenraliaListView) view.findViewById(R.id.act_photo_lv);
		commentEt = (EditText) view.findViewById(R.id.act_photo_input_et);
		sendTv = (TextView) view.findViewById(R.id.act_photo_input_send);
		praiseLl.setVisibility(View.GONE);
		arrowTv.setVisibility(View.GONE);

		titleBack = (TextView) view.findViewById(R.id.view_title_back);
		titleBack.setBackgroundResource(R.drawable.selector_back_white);
		titleTV = (TextView) view.findViewById(R.id.view_title_ll_tv);
		titleTV.setText("");
		titlePb = (ProgressBar) view.findViewById(R.id.view_title_pb);
		rightIv = (ImageView) view.findViewById(R.id.view_title_right_iv);
		titleRL = (RelativeLayout) view.findViewById(R.id.act_title);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleRL.getLayoutParams();
		// The top margin equals the status bar height, so the title sits under a see-through
		// status bar.
		lp.setMargins(0, DeviceTool.getSystemStatusBarHeight(context), 0, 0);
		titleRL.setLayoutParams(lp);

		headerView.findViewById(R.id.header_photo_grade_rl).setOnClickListener(this);
		rightIv.setOnClickListener(this);

		userInfoRl.setOnClickListener(this);
		avatar.setOnClickListener(this);
		avatar0.setOnClickListener(this);
		likeBtn.setOnClickListener(this);
		commentBtn.setOnClickListener(this);
		loadmoreTv.setOnClickListener(this);
		sendTv.setOnClickListener(this);
		shareIv.setOnClickListener(this);

		// The header is not selectable, and it shifts every comment row's list position up by one.
		listView.addHeaderView(headerView, null, false);

		arrowTv.setOnClickListener(this);
		titleBack.setOnClickListener(this);
		pictureIv.setOnClickListener(this);

		listView.setOnScrollListener(onScrollListener);
		listView.setOnItemClickListener(onItemClickListener);
		listView.setOnItemLongClickListener(onItemLongClickListener);
		
		// The nine avatar ids must be consecutive from header_photo_praise1, because a click turns
		// the id back into a likedList index.
		praiseIvs = new SimpleDraweeView[GRADE_USER_COUNT];
		for (int i = 0; i < GRADE_USER_COUNT; i++) {
			// The nine avatar ids must be consecutive from header_photo_praise1, because a click
			// turns the id back into a likedList index.
			praiseIvs[i] = (SimpleDraweeView) headerView.findViewById(R.id.header_photo_praise1 + i);
			praiseIvs[i].setAspectRatio(1f);
			praiseIvs[i].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Example: the third avatar has id praise1 + 2, giving index 2, which is
					// opened only when likedList holds at least 3 entries.
					int index = v.getId() - R.id.header_photo_praise1;
					if (likedList.size() >= index+1) {
						MJUser2photo u2p = likedList.get(index);
						MJUser user = u2p.getUser();
						if (user != null) {
							Constant.userMap.put(user.getObjectId(), user);
							Intent intent = new Intent("com.zenralia.user_info");
							intent.putExtra("userId", user.getObjectId());
							startActivity(intent);
						}
					}
				}
			});
		}

		bigPhoto.setOnViewTapListener(new OnViewTapListener() {
			
			@Override
			public void onViewTap(View view, float x, float y) {
				showBigPhoto(false);
			}
		});
		
		// When the keyboard opens, the list jumps to its end and keeps scrolling with new rows;
		// when it closes, normal scrolling returns and the title state is checked again.
		OnKeyboardVisibilityTool.setKeyboardListener(context, new OnKeyboardVisibilityListener() {
			
			@Override
			public void onVisibilityChanged(boolean isShown) {
				showTitle();
				
				if (isShown){
					listView.setSelection(listView.getBottom());
					listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				}
				else {
					listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
				}
				isKeyboardUpOneTime = isShown;
			}
		});
	}
	
	/**
	 * Shows the processed copy of the picture in the zoomable full-screen view; a tap on that view
	 * calls this with false to scale it out.
	 */
	private void showBigPhoto(boolean show) {
		if (show) {
			bigPhoto.setImageBitmap(photoBitmap);
			bigPhoto.setVisibility(View.VISIBLE);
			AnimationTool.scaleIn(bigPhoto, 256L);
		}
		else {
			AnimationTool.scaleOut(bigPhoto, 512L);
		}
	}

	/**
	 * The Bundle must carry the "position" and "currentKey" values that onCreateView reads.
	 */
	public static FraPhoto newInstance(Bundle args) {
		FraPhoto f = new FraPhoto();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Stored before onCreateView runs, since view setup, dialogs and toasts all use this
		// activity.
		context = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
