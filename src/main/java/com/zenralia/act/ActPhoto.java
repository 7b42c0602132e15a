/*
 * Shows one photo, which the caller must first put into Constant.photoMap under the "photoId"
 * extra, as a list whose header holds the picture, the owner's details, the average grade, grader
 * avatars and the viewer's own star bar, followed by the comments. onCreate builds the views and
 * then starts separate requests for graders, the first page of comments, a fresh copy of the photo
 * and the visit count; each callback updates only its own part of the header. The callbacks share
 * the fields photo, praiseList, commentStartId and myGrade, and they do nothing once photo is
 * null, which onDestroy sets. Pulling the picture down stretches it through dispatchTouchEvent
 * and, at full distance, re-runs all the loads. Scrolling or showing the keyboard switches the
 * title bar between its photo and plain styles.
 */
package com.zenralia.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.zenralia.R;
import com.zenralia.adapter.AdapterPhoto;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJComment;
import com.zenralia.entity.MJComplain;
import com.zenralia.entity.MJImageLoaderListener;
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
import com.zenralia.tools.ImageLoaderTool;
import com.zenralia.tools.OnKeyboardVisibilityTool;
import com.zenralia.tools.ShareTool;
import com.zenralia.tools.SysConfigTool;
import com.zenralia.tools.ToastTool;
import com.zenralia.tools.ViewTool;
import com.zenralia.view.CircleImageView;
import com.zenralia.view.DialogComment;
import com.zenralia.view.DialogDelete;
import com.zenralia.view.DialogLogin;
import com.zenralia.view.DialogReport;
import com.zenralia.view.DialogShareFill;
import com.zenralia.view.MJRatingBar;
import com.zenralia.view.ZenraliaListView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class ActPhoto extends ActBase {
	/**
	 * Number of grader avatar slots in the header. praiseIvs is sized by it, and at most this many
	 * graders are drawn.
	 */
	private static final int GRADE_USER_COUNT = 9;
	private MJPhoto photo;
	private MJRatingBar gradeRb, myGradeRb;
	private AdapterPhoto adapter;
	private ZenraliaListView listView;
	private RelativeLayout headerView, userInfoRl, myGradeRl, photoInfoRl;
	private TextView nameUserInfoTv, distanceTv, nameTv, timeTv, contentTv,
			loadmoreTv, scoreTv, countTv, arrowTv, sendTv, deleteTv, locationTv;
	private CircleImageView avatar, avatar0;
	private ImageView shareIv, pictureIv;
	private ProgressBar loadmorePb;
	private EditText commentEt;
	private DialogLogin dialogLogin;
	private DialogReport dialogReport;
	private DialogShareFill dialogShare;
	private DialogComment dialogComment;
	private DialogDelete dialogDelete;
	private List<MJUser2photo> praiseList;
	private ImageView[] praiseIvs;
	private LinearLayout praiseLl;
	/**
	 * True while the picture sits under the title bar. showTitle flips it only when the state
	 * actually changes, so each transition starts once per crossing rather than on every scroll
	 * event.
	 */
	private boolean isPhotoShowing = true;
	/**
	 * mjId of the last comment loaded, used as the start of the next page. A value of 0 means the
	 * next result is a first page, which replaces the adapter data instead of being appended to
	 * it.
	 */
	private long commentStartId;
	@SuppressWarnings("unused")
	private boolean isSelf;
	/**
	 * Comment author being replied to. Tapping a comment sets it, and tapping the user row clears
	 * it. After sending, it is cleared only when the save succeeds.
	 */
	private MJUser replyUser;
	/**
	 * The viewer's own grade on the 0–10 scale, which is stars times 2. onRatingChange compares
	 * against it to avoid resubmitting an unchanged rating.
	 */
	private double myGrade;
	private int photoHeight, photoWidth;
	private int[] photoLocation = new int[4];
	/**
	 * Position where the current touch went down; dx and dy are the offsets of the latest move. dy
	 * is clamped to PULL_DIS and is handed to showRefresh on release.
	 */
	private float x, y;
	private float dy = 0f, dx = 0;
	/**
	 * Set once a move has stretched the picture, so dispatchTouchEvent keeps tracking the gesture
	 * even after the picture's top leaves the screen.
	 */
	private boolean isScaling = false;
	/**
	 * Blurred backdrop for the info row. It is taken from the intent when the caller supplied one;
	 * otherwise it is built once from the loaded picture.
	 */
	private Bitmap photoInfoBac;
	private static final int SET_BAC = 16;
	private boolean isKeyboardUpOneTime = false;

	/**
	 * Receives SET_BAC from the blur worker thread so the background is applied on the UI thread.
	 * The null argument works because the worker has already stored the result in photoInfoBac.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_BAC:
				showPhotoInfoBac(null);
				break;
			default:
				break;
			}
		}
	};

	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Called on every scroll callback. showTitle only changes the views when the picture
			// crosses the title threshold.
			showTitle();
		}
	};

	ImageLoadingListener imageloaderListener = new MJImageLoaderListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			pictureIv.setImageResource(R.drawable.loading_placeholder);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// Builds the blurred info background from the picture that was just loaded, unless one
			// is already present.
			showPhotoInfoBac(loadedImage);
		}
	};

	private FindCallback<MJUser2photo> getGradesCallback = new FindCallback<MJUser2photo>() {
		@Override
		public void done(List<MJUser2photo> list, AVException e) {
			// photo is nulled in onDestroy, so a result that arrives after the screen closes is
			// dropped here.
			if (context != null && photo != null) {
				// An empty or failed query leaves praiseList null, and every later setGradeUser
				// call then does nothing.
				if (list != null && list.size() > 0) {
					praiseList = list;
					setGradeUser(0);
				}
			}
		}
	};

	private SaveCallback commentCallback = new SaveCallback() {
		@Override
		public void done(AVException e) {
			if (e != null) {
				ToastTool.zenraliaToast(context, "评论失败", R.drawable.emoji_right);
			} else {
				// On failure replyUser is kept, so the reply target survives a failed send.
				replyUser = null;
			}
		}
	};

	private FindCallback<MJComment> getCommentCallback = new FindCallback<MJComment>() {

		@Override
		public void done(List<MJComment> list, AVException e) {

			if (context != null && photo != null) {
				// An empty page means nothing more to load, so both the load-more text and the
				// spinner are hidden.
				if (list == null || list.size() == 0) {
					setLoadmore(3, 0);
				} else {
					// A zero cursor means this is the first page or a refresh, which replaces the
					// list. Later pages are appended.
					if (commentStartId == 0) {
						adapter.setData(list);
					} else {
						adapter.addData(list);
					}
					// The last item's mjId becomes the cursor that the next getComment passes as
					// its start.
					MJComment comment = list.get(list.size() - 1);
					commentStartId = comment.getMjId();
					updateLoadmore();
				}
			}
		}

		void updateLoadmore() {
			// Total comment count minus the rows already loaded. For example, 25 comments with 20
			// shown gives a "load more" label with 5; when nothing remains, the controls are
			// hidden.
			int remain = photo.getCountComments() - adapter.getCount();
			if (remain > 0) {
				setLoadmore(1, remain);
			} else {
				setLoadmore(3, 0);
			}
		}
	};

	private GetCallback<MJPhoto> photoCallback = new GetCallback<MJPhoto>() {

		@Override
		public void done(MJPhoto result, AVException e) {
			if (context != null && photo != null) {
				// Called with a zero pull distance to end the refresh state whether or not the
				// request succeeded.
				showRefresh(0);
				if (e == null && result != null) {
					// The server copy replaces the cached photo. Order 1 refreshes the texts and
					// grade but does not reload the large picture.
					photo = result;
					setHeaderData(1);
				} else {
					ToastTool.zenraliaToast(context, "请求失败",
							R.drawable.emoji_right);
				}
				// The fresh photo object does not carry the graded flag that isGradedCallback set
				// on the old one, so the viewer's grade is queried again.
				if (SysConfigTool.isLogin())
					ProtocolManager.isGraded(photo.getObjectId(),
							isGradedCallback);
			}
		}
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 is the header view, so adapter indices are one less than list positions.
			replyUser = ((MJComment) adapter.getItem(position - 1)).getUser();
			commentEt.setHint("回复"
					+ ((MJComment) adapter.getItem(position - 1)).getUser().getNickname()
					+ ":");
			ViewTool.edtFocusable(commentEt);
		}
	};

	private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				final int position, long id) {
			final MJComment comment = (MJComment) adapter.getItem(position - 1);
			if (comment != null) {
				// Everyone gets the copy-only menu except the comment's author and the photo's
				// owner, who get type 0 instead of COPY.
				int type = DialogComment.COPY;
				MJUser me = MJUser.getCurrentUser(MJUser.class);
				if (me != null && (me.equals(comment.getUser())
						|| me.equals(photo.getUser())))
					type = 0;
				View.OnClickListener listener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.dialog_comment_copy:
							ViewTool.copyText(ActPhoto.this,
									comment.getContent());
							break;
						case R.id.dialog_comment_delete:
							// DialogDelete is given this same listener; the dialog_delete_delete
							// case below then removes the comment at its adapter index.
							dialogDelete = new DialogDelete(this, "删除评论？");
							dialogDelete.show(getFragmentManager(), "");
							break;
						case R.id.dialog_delete_delete:
							deleteComment(comment, position - 1);
							break;

						default:
							break;
						}
					}
				};
				dialogComment = new DialogComment(listener, type);
				dialogComment.show(getFragmentManager(), "");
			}
			// The long press is reported as not consumed.
			return false;
		}
	};

	private FindCallback<MJUser2photo> isGradedCallback = new FindCallback<MJUser2photo>() {
		public void done(List<MJUser2photo> list, AVException e) {
			if (context != null && photo != null) {
				if (list != null && list.size() > 0) {
					MJUser2photo u2p = list.get(0);
					// The default is 10, ACTION_NOTLIKE counts as 4, and ACTION_GRADE uses the
					// user's own grade. The stars are grade / 2, so a grade of 8 shows 4 stars.
					myGrade = 10;
					int action = u2p.getAction();
					if (action == MJUser2photo.ACTION_NOTLIKE) {
						myGrade = 4;
					} else if (action == MJUser2photo.ACTION_GRADE) {
						myGrade = u2p.getGrade();
					}
					// Marks the photo as graded, so choosing the same stars again does not
					// resubmit.
					photo.setGrade(true);
					setMyGrade(myGrade / 2);
				}
			}
		}
	};

	private FunctionCallback<Object> deleteGradeCallback = new FunctionCallback<Object>() {

		@Override
		public void done(Object object, AVException e) {
			if (context != null && photo != null) {
				if (e == null) {
					ToastTool.zenraliaToast(context, "已删除评分", R.drawable.emoji_ok);
					@SuppressWarnings("rawtypes")
					HashMap map = (HashMap) object;
					double grade = ((BigDecimal) map.get("grade"))
							.doubleValue();
					photo.setGrade(grade);
					setGrade();
				}
			}
		}
	};

	private FunctionCallback<Object> gradeCallback = new FunctionCallback<Object>() {
		public void done(Object object, AVException e) {
			if (context != null && photo != null) {
				if (e == null) {
					ToastTool.zenraliaToast(context, "评分已提交", R.drawable.emoji_ok);
					@SuppressWarnings("rawtypes")
					HashMap map = (HashMap) object;
					double grade = ((BigDecimal) map.get("grade"))
							.doubleValue();
					photo.setGrade(grade);
					setGrade();
					// Once the server has accepted the grade, the viewer is moved to the front of
					// the grader avatars.
					setGradeUser(1);
				}
			}
		};
	};

	private MJRatingBar.OnRatingChangeListener onRatingChangeListener = new MJRatingBar.OnRatingChangeListener() {
		@Override
		public void onRatingChange(int ratingCount) {
			// A logged-out tap opens the login dialog and resets the star bar to 0, undoing the
			// rating that was tapped.
			if (!SysConfigTool.isLogin()) {
				dialogLogin = new DialogLogin(ActPhoto.this);
				dialogLogin.show(getFragmentManager(), "xxx");
				myGradeRb.setRating(0.0, 0);
			} else {
				// 1、如果不相等则进行数据提交
				// 2、相等但本地数据说我没评过， 则进行数据提交
				// 3、和本地相等，本地又说我评过，则不进行数据提交
				double grade = ratingCount * 2;
				if (myGrade != grade || !photo.isGrade()) {
					ProtocolManager.addGrade(photo.getObjectId(), grade,
							gradeCallback);
					// The header is updated before the server replies. The grade count rises only
					// on a first grading, and the caller receives the new grade through the
					// "grade" result extra.
					deleteTv.setVisibility(View.VISIBLE);
					if (!photo.isGrade())
						photo.setCountGrades(photo.getCountGrades() + 1);
					setGrade();
					Intent intent = new Intent();
					intent.putExtra("grade", grade);
					setResult(RESULT_OK, intent);
					myGrade = grade;
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_photo);
		super.onCreate(savedInstanceState);
		String photoId = getIntent().getStringExtra("photoId");
		// The photo is handed over through the shared map rather than the intent. toPhotoGrader
		// uses the same handoff for the next screen.
		photo = Constant.photoMap.get(photoId);
		// Without a cached photo or its picture there is nothing to show, so the screen closes
		// before any view is built.
		if (photo == null || photo.getPicture() == null) {
			finish();
		} else {
			photoInfoBac = getIntent().getParcelableExtra("photoInfoBac");
			initView();
			initData();
			setHeaderData(0);
			// Shows the comment spinner until the first page arrives.
			setLoadmore(2, -1);
			getPraise();
			getComment();
			getPhoto();
			ShareTool.init(this);
		}
	}

	private void showTitle() {
		pictureIv.getLocationInWindow(photoLocation);
		// The title switches to the plain style once the picture's window top has moved up by more
		// than the picture height minus the status bar. For example, with a 1080 px picture and a
		// 60 px bar, that happens when the top passes -1020. It also switches when the keyboard is
		// up and the list is scrolled past the header.
		if (Math.abs(photoLocation[1]) > photoHeight
				- DeviceTool.getStatusbarHeigh(context)
				|| (listView.getFirstVisiblePosition() > 0 && isKeyboardUpOneTime)) {
			if (isPhotoShowing) {
				left.setBackgroundResource(R.drawable.selector_back_black);
				TransitionDrawable tran = (TransitionDrawable) titleRL
						.getBackground();
				// The forward fade takes 320 ms and the reverse takes 160 ms; both act on the same
				// TransitionDrawable background.
				tran.startTransition(320);
				isPhotoShowing = false;
				showTitleView();
			}
		} else {
			if (!isPhotoShowing) {
				left.setBackgroundResource(R.drawable.selector_back_white);
				TransitionDrawable tran = (TransitionDrawable) titleRL
						.getBackground();
				tran.reverseTransition(160);
				isPhotoShowing = true;
				showTitleView();
			}
		}
	}

	private void showTitleView() {
		if (isPhotoShowing) {
			titleTV.setVisibility(View.INVISIBLE);
			rightIv.setVisibility(View.INVISIBLE);
		} else {
			titleTV.setVisibility(View.VISIBLE);
			titleTV.setText(photo.getUser().getNickname() + "的照片");
			rightIv.setImageResource(R.drawable.selector_share_title);
			// rightIv is made visible only while pb is not visible.
			if (pb.getVisibility() != View.VISIBLE)
				rightIv.setVisibility(View.VISIBLE);
		}
	}

	private void showPhotoInfoBac(final Bitmap bitmap) {
		// A backdrop that already exists is reused directly. Otherwise the crop and blur run on a
		// worker thread, and the result is applied through the handler.
		if (photoInfoBac != null)
			photoInfoRl.setBackgroundDrawable(new BitmapDrawable(photoInfoBac));
		else if (bitmap != null) {
			new Thread(new Runnable() {
				public void run() {
					photoInfoBac = BitmapTool.cutBackground(bitmap);
					photoInfoBac = Fastblur.fastblur(context, photoInfoBac, Constant.PHOTO_FASTBLU);
					handler.sendEmptyMessage(SET_BAC);
				};
			}).start();
		}
	}

	private void showRefresh(float pullDistance) {
		// -1 marks a pull in progress. A distance of at least PULL_DIS reloads the photo, graders
		// and comments. Any other distance ends the refresh.
		if (pullDistance == -1) {
			pb.setVisibility(View.VISIBLE);
		} else if (pullDistance >= Constant.PULL_DIS) {
			pb.setVisibility(View.VISIBLE);
			getPhoto();
			// The cursor is reset before getComment so that the reloaded first page replaces the
			// list.
			commentStartId = 0;
			getPraise();
			getComment();
		} else {
			pb.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Clicks that come within 300 ms of the previous one are ignored.
		if (!CommonTool.isFastDoubleClick(300)) {
			switch (v.getId()) {
			case R.id.act_photo_input_send:
				String content = commentEt.getText().toString();
				if (!TextUtils.isEmpty(content)) {
					// Any stat other than 0 is treated as a deleted photo, and the comment is not
					// sent.
					if (photo.getStat() != 0) {
						ToastTool.zenraliaToast(context, "该照片已删除",
								R.drawable.emoji_right);
					} else
						sendComment(content);
				}
				break;
			case R.id.dialog_delete_delete:
				// Deletes the photo. On success the screen returns RESULT_OK and closes; in either
				// case a toast reports the outcome.
				ProtocolManager.deletePhoto(photo, new SaveCallback() {

					@Override
					public void done(AVException e) {
						if (context != null) {
							String text = "删除失败";
							int iconRes = R.drawable.emoji_right;
							if (e == null) {
								text = "已删除";
								iconRes = R.drawable.emoji_ok;
								setResult(RESULT_OK);
								finish();
							}
							ToastTool.zenraliaToast(ActPhoto.this, text, iconRes);
						}
					}
				});
				break;
			case R.id.dialog_login_reg:
				Intent intentReg = new Intent("com.zenralia.register1");
				// Request codes 17 and 18 are not handled specially, because onActivityResult only
				// calls super.
				startActivityForResult(intentReg, 17);
				break;
			case R.id.dialog_login_login:
				Intent intentLogin = new Intent("com.zenralia.login");
				startActivityForResult(intentLogin, 18);
				break;
			case R.id.dialog_report_ad:
				// All three report reasons send type 0 with causes 1, 2 and 3 respectively.
				report(photo.getObjectId(), 0, 1);
				break;
			case R.id.dialog_report_obscenity:
				report(photo.getObjectId(), 0, 2);
				break;
			case R.id.dialog_report_notoneself:
				report(photo.getObjectId(), 0, 3);
				break;
			case R.id.header_photo_info_avatar:
				toUserProfile();
				break;
			case R.id.header_photo_info_share:
				showShareDialog();
				break;
			case R.id.header_photo_grade_rl:
			case R.id.header_photo_grade_right:
				toPhotoGrader();
				break;
			case R.id.header_photo_myrating_delete:
				// The deletion is shown right away: the grade count drops, the viewer's stars
				// clear and the viewer leaves the grader row. deleteGradeCallback then applies the
				// server's new average.
				ProtocolManager.deleteGrade(photo.getObjectId(),
						deleteGradeCallback);
				photo.setCountGrades(photo.getCountGrades() - 1);
				setGrade();
				setMyGrade(0);
				setGradeUser(2);
				break;
			case R.id.header_photo_user_rl:
				// Tapping the user row cancels any pending reply and restores the default hint.
				replyUser = null;
				commentEt.setHint(getString(R.string.photo_comment_hint));
				break;
			case R.id.header_photo_user_avatar:
				toUserProfile();
				break;
			case R.id.header_photo_loadmore:
				getComment();
				break;
			case R.id.item_share_iv:
				Object obj = v.getTag();
				if (obj != null) {
					// The share item's tag holds the drawable id of the tapped icon, which selects
					// the target.
					int tag = (Integer) obj;
					// Whether the viewer owns the photo selects the share text that
					// ShareTool.getContent returns.
					isSelf = SysConfigTool.isSelf(photo.getUser());
					if (tag == R.drawable.selector_share_circle) {
						Bitmap wl = getShareBitmap(R.drawable.share_qrc_weitimeline);
						ShareTool.sharePhoto2Circle(wl, ShareTool.getContent(
								photo.getGradeStr(), isSelf));
					} else if (tag == R.drawable.selector_share_weixin) {
						Bitmap wc = getShareBitmap(R.drawable.share_qrc_weichat);
						ShareTool.sharePhoto2Weixin(wc);
					} else if (tag == R.drawable.selector_share_weibo) {
						Bitmap wb = getShareBitmap(R.drawable.share_qrc_weibo);
						ShareTool.sharePhoto2Weibo(context, wb, ShareTool
								.getContent(photo.getGradeStr(), isSelf));
					} else if (tag == R.drawable.selector_share_zone) {
						ShareTool.sharePhoto2Zone(ShareTool.getContent(
								photo.getGradeStr(), isSelf));
					} else if (tag == R.drawable.selector_share_qq) {
						Bitmap qq = getShareBitmap(R.drawable.share_qrc_qq);
						ShareTool.sharePhoto2Qq(qq);
					} else if (tag == R.drawable.selector_share_delete) {
						dialogDelete = new DialogDelete(this, null);
						dialogDelete.show(context.getFragmentManager(), "");
					} else if (tag == R.drawable.selector_share_report) {
						dialogReport = new DialogReport(this);
						dialogReport.show(getFragmentManager(), "");
					}
				}
				break;
			case R.id.view_title_right_iv:
				showShareDialog();
				break;
			default:
				break;
			}
		}
	}

	private void toPhotoGrader() {
		if (photo.getStat() != 0) {
			ToastTool.zenraliaToast(context, "该照片已删除", R.drawable.emoji_right);
		} else {
			// The next screen reads the photo from the shared map by id, the same way onCreate
			// does here.
			Constant.photoMap.put(photo.getObjectId(), photo);
			Intent intent = new Intent("com.zenralia.photo_looker");
			intent.putExtra("photoId", photo.getObjectId());
			startActivity(intent);
		}
	}

	private void toUserProfile() {
		MJUser user = photo.getUser();
		if (user != null) {
			Constant.userMap.put(user.getObjectId(), user);
			Intent iUserInfo = new Intent("com.zenralia.user_info");
			iUserInfo.putExtra("userId", user.getObjectId());
			context.startActivity(iUserInfo);
		}
	}

	private void report(String objectId, int type, int cause) {
		// Files a complaint from the current user against the target id. The null callback means
		// no result is shown.
		MJComplain complain = new MJComplain();
		complain.setUser(MJUser.getCurrentUser(MJUser.class));
		complain.setCauseType(cause);
		complain.setType(type);
		complain.setTargetId(objectId);
		ProtocolManager.complain(complain, null);
	}

	private void showShareDialog() {
		if (context != null && photo != null && photo.getUser() != null) {
			MJUser me = MJUser.getCurrentUser(MJUser.class);
			// The owner's menu offers delete, another logged-in user's offers report, and a
			// logged-out user's offers neither.
			int type = DialogShareFill.SHOW_REPORT;
			if (me == null) {
				type = DialogShareFill.SHOW_NONE;
			} else if (me.equals(photo.getUser())) {
				type = DialogShareFill.SHOW_DELETE;
			}
			dialogShare = new DialogShareFill(context, this, type);
			dialogShare.show(getFragmentManager(), "AdapterPopular");
		}
	}

	private Bitmap getShareBitmap(int qrcId) {
		// The avatar's drawing cache provides its current bitmap. The picture bitmap is null when
		// the image view has no drawable.
		avatar0.buildDrawingCache();
		Bitmap avatarBitmap = avatar0.getDrawingCache();
		BitmapDrawable bd = (BitmapDrawable) pictureIv.getDrawable();
		Bitmap pictureBitmap = bd == null ? null : bd.getBitmap();
		Bitmap code = BitmapFactory.decodeResource(getResources(), qrcId);
		String caption = photo.getGradeStr();
		// The "暂无" grade string gets an invitation caption; otherwise the caption includes the
		// grade string.
		if (TextUtils.equals(caption, "暂无")) {
			caption = "想知道我颜值几分，来为我投上一票";
		} else {
			caption = "魔镜说我的颜值是 " + caption;
		}
		return BitmapTool.getShareBitmap(context, avatarBitmap, pictureBitmap,
				code, photo.getUser().getNickname(), caption);
	}

	private void initData() {
		photoWidth = DeviceTool.getWindowWidth();
		// The picture fills the window width and keeps the photo's scale. For example, a width of
		// 1080 with a scale of 0.75 gives a height of 1440.
		photoHeight = (int) (photoWidth / photo.getScale());
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				photoWidth, photoHeight);
		pictureIv.setLayoutParams(param);
		adapter = new AdapterPhoto(context);
		listView.setAdapter(adapter);
		// Counts a visit each time this screen is created.
		ProtocolManager.saveCountVisits(photo.getObjectId());
		if (SysConfigTool.isLogin()) {
			// The owner cannot grade their own photo, so the row is hidden. Other logged-in users
			// have their existing grade queried.
			if (SysConfigTool.isSelf(photo.getUser())) {
				myGradeRl.setVisibility(View.GONE);
			} else {
				ProtocolManager.isGraded(photo.getObjectId(), isGradedCallback);
			}
		}
	}

	private void setHeaderData(int order) {
		// The distance is measured between the photo's location and the device location that
		// SysConfigTool stores.
		double latitude = photo.getLocation().getLatitude();
		double longitude = photo.getLocation().getLongitude();
		String distance = AmapLocationTool.getKMDistance(latitude, longitude,
				SysConfigTool.getLatitude(), SysConfigTool.getLongitude());
		distanceTv.setText(distance);

		AVFile file = photo.getUser().getAvatar();
		ImageLoaderTool.display(avatar0, file == null ? null : file.getUrl(),
				ImageLoaderTool.IMAGE_TINY, R.drawable.default_avatar, null);

		// Only order 0, which comes from onCreate, loads the large picture. A refresh uses order 1
		// and keeps the picture already shown.
		if (order == 0)
			ImageLoaderTool.display(pictureIv, photo.getPicture().getUrl(),
					ImageLoaderTool.IMAGE_LARGE, R.drawable.default_avatar,
					imageloaderListener);

		nameTv.setText(photo.getUser().getNickname());
		nameUserInfoTv.setText(photo.getUser().getNickname());
		timeTv.setText(DateTool.formatTimeSensitive(photo.getCreatedAt()
				.getTime()));
		// A photo with no text hides the whole user info row, including its avatar and location.
		if (TextUtils.isEmpty(photo.getContent())) {
			userInfoRl.setVisibility(View.GONE);
		} else {
			contentTv.setText(photo.getContent());
			ImageLoaderTool.display(avatar, file == null ? null : file.getUrl(),
					ImageLoaderTool.IMAGE_TINY, R.drawable.default_avatar, null);
			locationTv
					.setText(TextUtils.isEmpty(photo.getArea()) ? "未知" : photo.getArea());
			userInfoRl.setVisibility(View.VISIBLE);
		}
		setGrade();
	}

	private void setGrade() {
		double grade = photo.getGrade();
		// A grade of 0 hides the score, and the star bar is left unchanged. Any other grade shows
		// it again.
		if (grade == 0) {
			scoreTv.setVisibility(View.GONE);
		} else {
			scoreTv.setVisibility(View.VISIBLE);
			int color = CommonTool.getGradeTvColor(context, photo.getGrade());
			scoreTv.setTextColor(color);
			scoreTv.setText(photo.getGradeStr());
			gradeRb.setRating(CommonTool.getStar(grade), 0);
		}

		int countAll = photo.getCountGradeAll();
		// Views default to 1 when the total is 0 or less. When nobody has graded, a second string
		// format is used that takes the view count only.
		int countView = 1;
		if (photo.getCountViewAll() > 0) {
			countView = photo.getCountViewAll();
		}
		String count = getString(R.string.photo_grade_count);
		if (countAll > 0) {
			count = String.format(count, countAll, countView);
		} else {
			count = getString(R.string.photo_grade_count1);
			count = String.format(count, countView);
		}
		countTv.setText(count);
	}

	private void setMyGrade(double star) {
		// The delete link is shown only while the viewer has a grade.
		if (star == 0) {
			deleteTv.setVisibility(View.GONE);
		} else {
			deleteTv.setVisibility(View.VISIBLE);
		}
		myGradeRb.setRating(star, 1);
	}

	/**
	 * Type 0 shows praiseList as fetched. Type 1 puts the current user first as a new ACTION_GRADE
	 * entry. Type 2 removes the current user and hides the row when nobody is left.
	 */
	private void setGradeUser(int type) {
		if (praiseList != null) {
			// The entry for the current user is built on every call, but only type 1 inserts it.
			MJUser2photo u2p = new MJUser2photo();
			u2p.setPhoto(photo);
			u2p.setUser(MJUser.getCurrentUser(MJUser.class));
			u2p.setAction(MJUser2photo.ACTION_GRADE);
			if (type == 1) {
				if (praiseList.contains(u2p)) {
					praiseList.remove(u2p);
				}
				// The viewer is placed first so that their avatar takes the first slot.
				praiseList.add(0, u2p);
				photo.setGrade(true);
			} else if (type == 2) {
				photo.setGrade(false);
				for (int i = 0; i < praiseList.size(); i++) {
					if (praiseList.get(i).getUser()
							.equals(MJUser.getCurrentUser())) {
						praiseList.remove(i);
					}
				}
				if (praiseList.size() == 0) {
					praiseLl.setVisibility(View.GONE);
					arrowTv.setVisibility(View.GONE);
					return;
				}
			}
			praiseLl.setVisibility(View.VISIBLE);
			arrowTv.setVisibility(View.VISIBLE);
			// The count is capped at the number of slots. For example, 12 graders show 9 avatars.
			int showCount = praiseList.size();
			if (showCount > GRADE_USER_COUNT) {
				showCount = GRADE_USER_COUNT;
			} else {
				showCount = praiseList.size();
			}
			int i = 0;
			for (; i < showCount; i++) {
				ImageLoaderTool.display(praiseIvs[i],
						getAvatarFromU2P(praiseList.get(i)),
						ImageLoaderTool.IMAGE_TINY, R.drawable.default_avatar,
						null);
				praiseIvs[i].setVisibility(View.VISIBLE);
			}
			// Slots from the last one down to showCount are hidden, so avatars left over from a
			// longer list disappear.
			for (i = GRADE_USER_COUNT - 1; i >= showCount; i--) {
				if (i > 0) {
					praiseIvs[i].setVisibility(View.INVISIBLE);
				} else {
					break;
				}
			}
		}
	}

	/**
	 * Stat 1 shows the "load more" label with count, stat 2 shows only the spinner, and stat 3
	 * hides both.
	 */
	private void setLoadmore(int stat, int count) {
		switch (stat) {
		case 1:
			String loadMoreText = getString(R.string.photo_comment_loadmore);
			loadMoreText = String.format(loadMoreText, count);
			loadmoreTv.setText(loadMoreText);
			loadmoreTv.setVisibility(View.VISIBLE);
			loadmorePb.setVisibility(View.GONE);
			break;
		case 2:
			loadmoreTv.setVisibility(View.GONE);
			loadmorePb.setVisibility(View.VISIBLE);
			break;
		case 3:
			loadmoreTv.setVisibility(View.GONE);
			loadmorePb.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * The row is removed from the adapter only after the server confirms. position is already an
	 * adapter index, with the header excluded.
	 */
	private void deleteComment(final MJComment comment, final int position) {
		if (comment != null) {
			ProtocolManager.deleteComment(photo.getObjectId(),
					comment.getObjectId(), new SaveCallback() {

						@Override
						public void done(AVException e) {
							if (context != null) {
								if (e != null) {
									ToastTool.zenraliaToast(context, "评论删除失败",
											R.drawable.emoji_right);
								} else {
									adapter.deleteItem(position);
								}
							}
						}
					});
		}
	}

	private String getAvatarFromU2P(MJUser2photo u2p) {
		AVFile file = u2p.getUser().getAvatar();
		return file == null ? null : file.getUrl();
	}

	private void getPraise() {
		ProtocolManager.getGrades(photo.getObjectId(), 0L, getGradesCallback);
	}

	private void getComment() {
		setLoadmore(2, 0);
		ProtocolManager.getComments(photo.getObjectId(), commentStartId,
				getCommentCallback);
	}

	private void getPhoto() {
		ProtocolManager.photo(photo.getObjectId(), photoCallback);
	}

	/**
	 * A logged-out user gets the login dialog and the typed text stays. A logged-in user has the
	 * comment inserted at the top of the list right away, before commentCallback reports the
	 * result.
	 */
	private void sendComment(String content) {
		if (!SysConfigTool.isLogin()) {
			dialogLogin = new DialogLogin(ActPhoto.this);
			dialogLogin.show(getFragmentManager(), "xxx");
		} else {
			commentEt.setText(null);
			commentEt.setHint(getString(R.string.photo_comment_hint));
			MJComment comment = ProtocolManager.createComment(
					photo.getObjectId(), replyUser, content);
			ProtocolManager.comment(comment, photo.getUser().getObjectId(),
					commentCallback);
			setLoadmore(3, 0);
			// The reply target is recorded on the local copy shown in the list.
			if (replyUser != null)
				comment.setReferUser(replyUser);
			adapter.addStartItem(comment);
		}
	}

	/**
	 * Once the picture's top is above the status bar and no stretch is under way, touches pass
	 * straight through. Otherwise the gesture is tracked here, and every event still reaches
	 * super.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		pictureIv.getLocationInWindow(photoLocation);
		if (photoLocation[1] - DeviceTool.getStatusbarHeigh(this) < 0
				&& !isScaling) {
			return super.dispatchTouchEvent(ev);
		} else
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				x = ev.getX();
				y = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (isScaling) {
					showRefresh(dy);
					// The picture springs back from its stretched ratio. For example, a height of
					// 1000 with a dy of 200 starts the animation at 1.2.
					AnimationTool.pullBackAnimation((dy + photoHeight)
							/ photoHeight, pictureIv, photoHeight);
				}
				isScaling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Gestures that go down in the bottom 15% of the window never stretch the picture.
				// For example, on a 2000 px tall window that means y above 1700.
				if (y > DeviceTool.getWindowHeigh() * 0.85) {
					break;
				}
				dx = ev.getX() - x;
				dy = ev.getY() - y;
				// only a downward pull enlarges the photo
				if (dx >= dy || dy <= 0)
					break;
				// The stretch is limited to PULL_DIS, so a full pull reaches exactly the refresh
				// threshold in showRefresh.
				if (dy > Constant.PULL_DIS)
					dy = Constant.PULL_DIS;
				ViewGroup.LayoutParams lp = pictureIv.getLayoutParams();
				lp.height = (int) (photoHeight + dy);
				pictureIv.setLayoutParams(lp);
				showRefresh(-1);
				isScaling = true;
				break;
			default:
				break;
			}
		return super.dispatchTouchEvent(ev);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView() {
		listView = (ZenraliaListView) findViewById(R.id.act_photo_lv);
		headerView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.header_photo, null);
		pictureIv = (ImageView) headerView
				.findViewById(R.id.header_photo_photo);
		photoInfoRl = (RelativeLayout) headerView
				.findViewById(R.id.header_photo_info_rl);
		distanceTv = (TextView) headerView
				.findViewById(R.id.header_photo_info_distance_tv);
		shareIv = (ImageView) headerView.findViewById(R.id.header_photo_info_share);
		userInfoRl = (RelativeLayout) headerView
				.findViewById(R.id.header_photo_user_rl);
		avatar = (CircleImageView) headerView
				.findViewById(R.id.header_photo_user_avatar);
		avatar0 = (CircleImageView) headerView
				.findViewById(R.id.header_photo_info_avatar);
		nameTv = (TextView) headerView.findViewById(R.id.header_photo_user_name);
		nameUserInfoTv = (TextView) headerView
				.findViewById(R.id.header_photo_info_name);
		timeTv = (TextView) headerView.findViewById(R.id.header_photo_user_time);
		locationTv = (TextView) headerView
				.findViewById(R.id.header_photo_location);
		loadmoreTv = (TextView) headerView
				.findViewById(R.id.header_photo_loadmore);
		loadmorePb = (ProgressBar) headerView
				.findViewById(R.id.header_photo_loadmore_pb);
		praiseLl = (LinearLayout) headerView
				.findViewById(R.id.header_photo_praise_ll);
		contentTv = (TextView) headerView
				.findViewById(R.id.header_photo_user_content);
		arrowTv = (TextView) headerView
				.findViewById(R.id.header_photo_grade_right);
		gradeRb = (MJRatingBar) headerView
				.findViewById(R.id.header_photo_grade_rb);
		scoreTv = (TextView) headerView
				.findViewById(R.id.header_photo_grade_score);
		countTv = (TextView) headerView
				.findViewById(R.id.header_photo_grade_count);
		deleteTv = (TextView) headerView
				.findViewById(R.id.header_photo_myrating_delete);
		myGradeRb = (MJRatingBar) headerView
				.findViewById(R.id.header_photo_myrating_rb);
		myGradeRl = (RelativeLayout) headerView
				.findViewById(R.id.header_photo_myrating_rl);
		commentEt = (EditText) findViewById(R.id.act_photo_input_et);
		sendTv = (TextView) findViewById(R.id.act_photo_input_send);
		praiseLl.setVisibility(View.GONE);
		arrowTv.setVisibility(View.GONE);
		deleteTv.setVisibility(View.GONE);
		// header_photo is shared with FraPhoto and hides this row and the share icon; here they show
		myGradeRl.setVisibility(View.VISIBLE);
		shareIv.setVisibility(View.VISIBLE);
		setTitle(R.drawable.selector_back_black, null, "", -1);
		left.setBackgroundResource(R.drawable.selector_back_white);

		headerView.findViewById(R.id.header_photo_grade_rl).setOnClickListener(
				this);
		userInfoRl.setOnClickListener(this);
		avatar.setOnClickListener(this);
		avatar0.setOnClickListener(this);
		loadmoreTv.setOnClickListener(this);
		sendTv.setOnClickListener(this);
		shareIv.setOnClickListener(this);
		listView.addHeaderView(headerView, null, false);
		arrowTv.setOnClickListener(this);
		deleteTv.setOnClickListener(this);
		listView.setOnScrollListener(onScrollListener);
		listView.setOnItemClickListener(onItemClickListener);
		listView.setOnItemLongClickListener(onItemLongClickListener);

		praiseIvs = new ImageView[GRADE_USER_COUNT];
		// The header width is split across the slots. For example, if 945 px remain after the
		// padding, each avatar is 105 px square.
		int itemSize = DeviceTool.getWindowWidth()
				- getResources().getDimensionPixelSize(R.dimen.padding64);
		itemSize = itemSize / GRADE_USER_COUNT;
		for (int i = 0; i < GRADE_USER_COUNT; i++) {
			praiseIvs[i] = (ImageView) headerView
					.findViewById(R.id.header_photo_user0 + i);
			praiseIvs[i].getLayoutParams().height = itemSize;
			praiseIvs[i].getLayoutParams().width = itemSize;
			praiseIvs[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					int position = v.getId() - R.id.header_photo_user0;
					// Taps on a slot beyond the loaded graders are ignored.
					if (praiseList.size() >= position + 1) {
						MJUser2photo u2p = praiseList.get(position);
						MJUser user = u2p.getUser();
						if (user != null) {
							Constant.userMap.put(user.getObjectId(), user);
							Intent intent = new Intent("com.zenralia.user_info");
							intent.putExtra("userId", user.getObjectId());
							startActivity(intent);
						}
					}
				};
			});
		}

		OnKeyboardVisibilityTool.setKeyboardListener(context,
				new OnKeyboardVisibilityTool.OnKeyboardVisibilityListener() {
					@Override
					public void onVisibilityChanged(boolean visible) {
						showTitle();
						// While the keyboard is shown, the list jumps toward the end and stays
						// scrolled to new rows. It returns to normal transcript mode when the
						// keyboard hides.
						if (visible) {
							listView.setSelection(listView.getBottom());
							listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
						} else {
							listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
						}
						isKeyboardUpOneTime = visible;
					}
				});
		myGradeRb.setOnRatingChangeListener(onRatingChangeListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling photo makes every callback that arrives after this return early through its
		// photo != null check.
		photo = null;
		photoInfoBac = null;
	}
}
