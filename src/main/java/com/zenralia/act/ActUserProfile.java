/*
 * Shows one user's profile: a header with avatar, age, signature, counts and follow or chat
 * buttons, above a paged list of that user's photos. onCreate takes the user from
 * Constant.userMap, builds the views, fills the header and calls refreshData, which requests the
 * first photo page and the full profile in parallel. The photo callback fills the adapter and
 * moves the startId cursor. The profile callback replaces user and refills the header. The
 * avatar's first load also yields a blurred bitmap that a Handler posts to the background image.
 * dispatchTouchEvent turns a downward drag at the top of the list into a stretched background and
 * a refresh.
 */
package com.zenralia.act;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.GetCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenralia.R;
import com.zenralia.adapter.AdapterProfile;
import com.zenralia.common.Constant;
import com.zenralia.common.RequestCode;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.AnimationTool;
import com.zenralia.tools.BitmapTool;
import com.zenralia.tools.DateTool;
import com.zenralia.tools.DeviceTool;
import com.zenralia.tools.Fastblur;
import com.zenralia.tools.SysConfigTool;
import com.zenralia.view.DialogLogin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActUserProfile extends ActBase {

    /**
     * Callback shape for an asynchronous result that carries an int relation value or an
     * AVException.
     */
    public interface RelationCallback {
        void done(int relation, AVException e);
    }

    /**
     * Static, so every instance of this activity shares it. refreshData sets it and only
     * userProfileCallback clears it, so a refresh asked for while a profile request is pending is
     * ignored.
     */
    private static boolean isRefreshing = false;
    private MJUser user;
    private PullToRefreshListView ptr;
    private PullToRefreshListView.InternalListView listView;
    private AdapterProfile adapter;

    /**
     * Screen Y of the last ACTION_DOWN. ACTION_MOVE ignores the drag while this is still 0.
     */
    private float y;

    /**
     * getLocationInWindow writes the list's window x and y into the first two slots on every touch
     * event.
     */
    private int[] photoLocation = new int[4];
    /**
     * True from the first drag that moves the list until ACTION_UP. While it is set, touches keep
     * going through the pull handling even if the list reports a scroll offset.
     */
    private boolean isScaling;
    /**
     * Drag distance of the current gesture. It is reset to 0 on ACTION_DOWN and capped at
     * Constant.PULL_DIS while moving.
     */
    private float dy;
    /**
     * Paging cursor for getTimeline. 0 asks for the first page and makes the result replace the
     * list. Otherwise it holds the mjId of the last photo shown.
     */
    private long startId;
    private Resources res;

    private static final int SET_BG = 16;
    // 背景
    private ImageView bgIv;
    // 高斯模糊背景图片
    private Bitmap blurBitmap;
    /**
     * Whether the title bar is in its scrolled style. It keeps showTitle from restarting the
     * transition on each scroll callback.
     */
    private boolean isTitleShowing;

    // Header 下方按钮的线性容器
    private LinearLayout headerBtnLl;
    private View headerView;
    private ImageView editIv;
    private SimpleDraweeView avatar;
    private TextView ageTv;
    private TextView photoNumTv;
    private TextView followeeTv;
    private TextView followerTv;
    private TextView signatureTv;
    private TextView followBtn;
    private TextView chatBtn;
    private DialogLogin dialogLogin;

    /**
     * Created with no Looper, so it binds to the thread that builds the activity. The
     * postprocessor posts SET_BG here so the background ImageView is set from that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_BG:
                    bgIv.setImageBitmap(blurBitmap);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Only pull-up does anything here. Pull-down at the top is handled in dispatchTouchEvent
     * instead.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            getPhotos();
        }

    };

    /**
     * onScroll runs on every scroll step. showTitle's flag makes repeated calls change nothing
     * until the offset crosses 0.
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            showTitle();
        }

    };

    private FindCallback<MJPhoto> getPhotosCallback = new FindCallback<MJPhoto>() {

        @Override
        public void done(List<MJPhoto> photos, AVException e) {
            // Stopping the footer indicator comes before the checks, so it also stops on error or
            // on an empty page.
            ptr.onRefreshComplete();
            if (context != null && e == null && photos != null && photos.size() != 0) {
                if (startId == 0)
                    adapter.setData(photos);
                else // a copy, because the adapter takes photos out of the list it is given
                    adapter.addData(new ArrayList<MJPhoto>(photos));

                // A full page of LIMIT or more implies more may follow, so pull-up loading stays on.
                // A shorter page turns paging off. An empty or failed result leaves the list and
                // mode as they were.
                if (photos.size() >= ProtocolManager.LIMIT)
                    ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                else
                    ptr.setMode(PullToRefreshBase.Mode.DISABLED);

                // Moves the cursor to the last photo now in the adapter. For example, if the list
                // ends with a photo whose mjId is 5120, the next pull-up asks getTimeline for
                // photos after startId 5120.
                startId = adapter.getPhotos().get(adapter.getPhotos().size() - 1).getMjId();
            }
        }

    };

    private GetCallback<MJUser> userProfileCallback = new GetCallback<MJUser>() {

        @Override
        public void done(MJUser profileUser, AVException e) {
            showRefresh(0);
            // Cleared whether or not the fetch succeeded, so a later pull can refresh again.
            isRefreshing = false;
            if (e == null && profileUser != null) {
                // 赋值user
                user = profileUser;
                // 刷新数据
                initData();
                // 如果是自己刷新自己的信息，则存储
                if (isMyself()) {
                    // Only the fans, follows, avatar, nickname and photo count are copied from the
                    // fetched profile onto the locally stored current user before it is saved
                    // back.
                    MJUser me = MJUser.getCurrentUser(MJUser.class);
                    me.setFans(profileUser.getFans());
                    me.setFollows(profileUser.getFollows());
                    me.setAvatar(profileUser.getAvatar());
                    me.setNickname(profileUser.getNickname());
                    me.setPhotos(profileUser.getPhotos());
                    MJUser.changeCurrentUser(me, true);
                }
            }
        }

    };

    /**
     * The user is passed by id and looked up in the shared Constant.userMap, the same hand-off
     * onClick uses for the followee and follower screens. If no user is stored under that id, the
     * screen closes before any view is touched.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_profile);
        super.onCreate(savedInstanceState);
        String userId = getIntent().getStringExtra("userId");
        user = Constant.userMap.get(userId);
        if (user == null) {
            finish();
            return;
        }
        initView();
        initData();
        refreshData();
    }

    /**
     * Resets the cursor to 0 and turns paging off before the first page is requested. The new page
     * then replaces the list, and no pull-up can fire mid-refresh. The photo callback turns paging
     * back on if the page is full.
     */
    private void refreshData() {
        if (!isRefreshing) {
            startId = 0;
            ptr.setMode(PullToRefreshBase.Mode.DISABLED);
            getPhotos();
            ProtocolManager.getProfile(user.getObjectId(), userProfileCallback);
            isRefreshing = true;
        }
    }

    /**
     * Compares the shown user with the logged-in user through equals. The header layout and the
     * profile caching both depend on it.
     */
    private boolean isMyself() {
        return user.equals(MJUser.getCurrentUser());
    }

    /**
     * Stores the relation on user first, so the next tap on the button reads the state it shows.
     */
    private void setFollowBtn(int relation) {
        user.setRelstat(relation);
        Drawable followIcon = res.getDrawable(R.drawable.profile_follow);
        String text = getString(R.string.follow);
        int background = R.drawable.selector_coner_blue_stroke;
        int color = res.getColor(R.color.blue_text);
        // RELSTAT_FOLLOWED and RELSTAT_FOLLOWED_EACH mean the current user already follows, shown
        // in the darker style. RELSTAT_FANS keeps the follow text with the added icon. Any other
        // value shows the plain follow button.
        switch (relation) {
            case MJUser.RELSTAT_FOLLOWED:
                text = getString(R.string.followed);
                followIcon = res.getDrawable(R.drawable.profile_added);
                background = R.drawable.selector_coner_dark_darker;
                color = res.getColor(R.color.gray_text_darker);
                break;
            case MJUser.RELSTAT_FANS:
                followIcon = res.getDrawable(R.drawable.profile_added);
                break;
            case MJUser.RELSTAT_FOLLOWED_EACH:
                text = getString(R.string.followed_each);
                followIcon = res.getDrawable(R.drawable.profile_mutual);
                background = R.drawable.selector_coner_dark_darker;
                color = res.getColor(R.color.gray_text_darker);
                break;
            default:
                break;
        }
        followBtn.setText(text);
        // setCompoundDrawables draws nothing for a drawable with empty bounds, so each icon gets
        // its own minimum size here first.
        followIcon.setBounds(0, 0, followIcon.getMinimumWidth(), followIcon.getMinimumHeight());
        followBtn.setCompoundDrawables(followIcon, null, null, null);
        followBtn.setBackgroundResource(background);
        followBtn.setTextColor(color);
    }

    /**
     * Uses the current startId. After a refresh it is 0, and after each page it is the last
     * photo's mjId.
     */
    private void getPhotos() {
        ProtocolManager.getTimeline(user, startId, getPhotosCallback);
    }

    /**
     * Runs from onCreate, again after each profile fetch and after an edit, so it rebuilds every
     * header field from user each time. It also sets res, which setFollowBtn and showTitle read.
     */
    private void initData() {
        res = getResources();
        setTitle(R.drawable.selector_back_white, null, user == null ? "" : user.getNickname(), 0);
        titleTV.setTextColor(res.getColor(R.color.white_text));
        Drawable drawable;
        // MALE gets the male icon; any other value gets the female one.
        if (user.getSex() == MJUser.MALE)
            drawable = res.getDrawable(R.drawable.profile_male);
        else
            drawable = res.getDrawable(R.drawable.profile_female);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ageTv.setCompoundDrawables(drawable, null, null, null);
        ageTv.setText(DateTool.formatAge(user.getBirth()) + "岁");
        signatureTv.setText(user.getMind());
        // A negative photo count is shown as 0.
        int photos = user.getPhotos() < 0 ? 0 : user.getPhotos();
        String photoNum;
        if (isMyself()) {
            headerBtnLl.setVisibility(View.GONE);
            photoNum = res.getString(R.string.userinfo_photonum);
            photoNum = String.format(photoNum, photos);
            String followeeNum = res.getString(R.string.userinfo_followeenum);
            followeeNum = String.format(followeeNum, user.getFollows());
            followeeTv.setText(followeeNum);
            String followerNum = res.getString(R.string.userinfo_followernum);
            followerNum = String.format(followerNum, user.getFans());
            followerTv.setText(followerNum);
        } else {
            editIv.setVisibility(View.GONE);
            followeeTv.setVisibility(View.GONE);
            followerTv.setVisibility(View.GONE);
            // For other users only the part of the format before the first '·' is kept. Their
            // photo-count text is therefore shorter than the owner's.
            photoNum = res.getString(R.string.userinfo_photonum).split("·")[0];
            photoNum = String.format(photoNum, photos);
            setFollowBtn(user.getRelstat());
            Drawable chatIcon = res.getDrawable(R.drawable.profile_chat);
            chatIcon.setBounds(0, 0, chatIcon.getMinimumWidth(), chatIcon.getMinimumHeight());
            chatBtn.setCompoundDrawables(chatIcon, null, null, null);
        }
        photoNumTv.setText(photoNum);
        // Appends a fixed image query to the avatar URL. With no avatar the uri is null.
        String uri = user.getAvatar() == null ? null : user.getAvatar().getUrl() + "?imageView/2/w/128/h/128/q/92/format/jpg";
        // Until a blur exists, the avatar loads through the postprocessor so the same decoded
        // bitmap feeds the background. Once blurBitmap is set, later refills use a plain URI load
        // and the background is not rebuilt.
        if (blurBitmap == null) {
            ImageRequest request = ImageRequestBuilder.fromRequest(ImageRequest.fromUri(uri)).setPostprocessor(postprocessor).build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setImageRequest(request).build();
            avatar.setController(controller);
        } else
            avatar.setImageURI(Uri.parse(uri));
    }

    /**
     * The blur is computed once, from a copy scaled by Constant.FASTBLUR_SCALE, with radius
     * Constant.AVATAR_FASTBLU. Every processed avatar still posts SET_BG, which shows the stored
     * blur again.
     */
    private Postprocessor postprocessor = new BasePostprocessor() {

        @Override
        public void process(Bitmap bitmap) {
            if (blurBitmap == null) {
                blurBitmap = Fastblur.fastblur(context, BitmapTool.zoomBitmap(bitmap, Constant.FASTBLUR_SCALE), Constant.AVATAR_FASTBLU);
            }
            handler.sendEmptyMessageDelayed(SET_BG, 0);
        }
    };

    /**
     * The title bar switches style only when the list's scroll offset crosses 0. Scrolling away
     * from the top starts a 256 ms background transition plus a tinted status bar and dark text.
     * Returning to the top reverses the transition and restores the white style.
     */
    private void showTitle() {
        if (listView.computeVerticalScrollOffset() > 0) {
            if (!isTitleShowing) {
                tintManager.setStatusBarTintResource(R.color.status_bar_tint);
                titleTV.setTextColor(res.getColor(R.color.black_text));
                left.setBackgroundResource(R.drawable.selector_back_black);
                TransitionDrawable drawable = (TransitionDrawable) titleRL.getBackground();
                drawable.startTransition(256);
                isTitleShowing = true;
            }
        } else {
            if (isTitleShowing) {
                tintManager.setStatusBarTintResource(0);
                titleTV.setTextColor(getResources().getColor(R.color.white_text));
                left.setBackgroundResource(R.drawable.selector_back_white);
                TransitionDrawable drawable = (TransitionDrawable) titleRL.getBackground();
                drawable.reverseTransition(256);
                isTitleShowing = false;
            }
        }
    }

    /**
     * 控制TitleBar上下拉刷新进度的显示与隐藏
     * 
     * @param pullDis 下拉距离，-1 表示正在下拉
     */
    private void showRefresh(float pullDis) {
        // The value -1 means a drag is in progress and the bar simply shows. On release the real
        // distance is passed in. Since ACTION_MOVE caps dy at PULL_DIS, a full pull arrives as
        // exactly PULL_DIS, passes the >= test and starts refreshData. A shorter pull hides the
        // bar.
        if (pullDis == -1) {
            pb.setVisibility(View.VISIBLE);
        } else if (pullDis >= Constant.PULL_DIS) {
            // After onDestroy has cleared user, a release no longer starts a refresh.
            if (user == null) {
                pb.setVisibility(View.GONE);
            } else {
                pb.setVisibility(View.VISIBLE);
                refreshData();
            }
        } else {
            pb.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ptr.getLocationInWindow(photoLocation);
        // Once the list is scrolled down and no pull is under way, touches go through normally.
        if (listView.computeVerticalScrollOffset() > 0 && !isScaling) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                y = event.getY();
                dy = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags are ignored when the press started at y 0 or in the bottom fifth of the
                // window. With a window height of 2000, a press below 1600 never starts a pull.
                if (y != 0 && !(y > DeviceTool.getWindowHeigh() * 0.8)) {
                    dy = event.getY() - y;
                    // Upward drags and small moves of up to 4 pixels pass straight to the list.
                    if (dy <= 4) {
                        return super.dispatchTouchEvent(event);
                    }
                    if (dy > Constant.PULL_DIS)
                        dy = Constant.PULL_DIS;
                    ptr.setTranslationY(dy);
                    // The background grows with the pull. With bgIv 400 pixels high and dy 100,
                    // both scales become 1 + 100/400 = 1.25.
                    bgIv.setScaleX(1 + dy / bgIv.getHeight());
                    bgIv.setScaleY(1 + dy / bgIv.getHeight());
                    showRefresh(-1);
                    isScaling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isScaling) {
                    // Passing the final dy here decides whether the release starts a refresh or
                    // just hides the bar.
                    showRefresh(dy);
                    AnimationTool.profileAnimation(dy, ptr, bgIv);
                    TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0);
                    animation.setDuration(256);
                    ptr.setAnimation(animation);
                    animation.startNow();
                }
                isScaling = false;
            default:
                break;
        }
        // While this gesture's drag distance is over 8 the event is consumed here and the list
        // never sees it, so a pull on the header does not also scroll the list. A new press starts
        // it again at 0.
        return dy > 8 ? true : super.dispatchTouchEvent(event);
    }

    private void initView() {
        ptr = (PullToRefreshListView) findViewById(R.id.act_userinfo_ptr);
        listView = (PullToRefreshListView.InternalListView) ptr.getRefreshableView();
        bgIv = (ImageView) findViewById(R.id.header_userinfo_bg_iv);

        // The header is inflated without a parent and added to the list later as its
        // non-selectable header.
        headerView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.header_profile, null);

        headerBtnLl = (LinearLayout) headerView.findViewById(R.id.header_userinfo_bottom_ll);

        avatar = (SimpleDraweeView) headerView.findViewById(R.id.header_userinfo_avatar);

        editIv = (ImageView) headerView.findViewById(R.id.header_userinfo_edit);
        ageTv = (TextView) headerView.findViewById(R.id.header_userinfo_age);
        signatureTv = (TextView) headerView.findViewById(R.id.header_userinfo_signature);
        photoNumTv = (TextView) headerView.findViewById(R.id.header_userinfo_photonum);
        followeeTv = (TextView) headerView.findViewById(R.id.header_userinfo_followee);
        followerTv = (TextView) headerView.findViewById(R.id.header_userinfo_follower);
        followBtn = (TextView) headerView.findViewById(R.id.header_userinfo_follow_btn);
        chatBtn = (TextView) headerView.findViewById(R.id.header_userinfo_chat_btn);

        // Pushes the title bar down by the status bar height. It also sets the tint to 0 so the
        // bar starts transparent, and showTitle later switches it.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleRL.getLayoutParams();
        lp.setMargins(0, DeviceTool.getSystemStatusBarHeight(context), 0, 0);
        titleRL.setLayoutParams(lp);
        tintManager.setStatusBarTintResource(0);

        // The header is added before setAdapter. Older ListView versions reject addHeaderView once
        // an adapter is set.
        listView.addHeaderView(headerView, null, false);
        adapter = new AdapterProfile(context);
        adapter.setUser(user);
        ptr.setAdapter(adapter);
        ptr.setOnRefreshListener(onRefreshListener);

        photoNumTv.setOnClickListener(this);
        followeeTv.setOnClickListener(this);
        followerTv.setOnClickListener(this);
        editIv.setOnClickListener(this);
        followBtn.setOnClickListener(this);
        chatBtn.setOnClickListener(this);

        ptr.setOnScrollListener(onScrollListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 移除被删除的图片
                case RequestCode.PHOTO:
                    // Every index deleted in the pager, into the list it was given; the highest go
                    // first so the lower ones still point at their photos.
                    List<Integer> positions = data.getIntegerArrayListExtra("positions");
                    // Reverse order matters when two positions are deleted. For example, removing
                    // 2 and 5 as 5 then 2 keeps index 2 pointing at the same photo. Removing 2
                    // first would shift the photo at 5 down to 4.
                    Collections.sort(positions, Collections.reverseOrder());
                    for (int position : positions)
                        adapter.deleteItem(position);
                    break;
                // 编辑信息界面更新
                case RequestCode.EDIT_PROFILE:
                    // After an edit the header is rebuilt from the stored current user. RESULT_OK
                    // is passed on so the screen that opened this one also learns of the change.
                    user = MJUser.getCurrentUser(MJUser.class);
                    initData();
                    setResult(RESULT_OK);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dialog_login_reg:
                Intent intentReg = new Intent("com.zenralia.register1");
                startActivityForResult(intentReg, 17);
                break;
            case R.id.dialog_login_login:
                Intent intentLogin = new Intent("com.zenralia.login");
                startActivityForResult(intentLogin, 18);
                break;
            case R.id.header_userinfo_followee:
                Intent followeeIntent = new Intent("com.zenralia.followee");
                // The user is stored in Constant.userMap under its id before launch, because the
                // target screen receives only the id.
                Constant.userMap.put(user.getObjectId(), user);
                followeeIntent.putExtra("userId", user.getObjectId());
                startActivity(followeeIntent);
                break;
            case R.id.header_userinfo_follower:
                Intent followerIntent = new Intent("com.zenralia.follower");
                Constant.userMap.put(user.getObjectId(), user);
                followerIntent.putExtra("userId", user.getObjectId());
                startActivity(followerIntent);
                break;
            case R.id.header_userinfo_follow_btn:
                // A logged-out tap opens the login dialog. Its register and login buttons come
                // back through this same onClick under the dialog_login ids.
                if (!SysConfigTool.isLogin()) {
                    dialogLogin = new DialogLogin(this);
                    dialogLogin.show(getFragmentManager(), "xxx");
                } else {
                    // Following moves NO_FOLLOW to FOLLOWED and FANS to FOLLOWED_EACH; unfollowing
                    // moves them back. The button is redrawn at once, and the server result is not
                    // waited for.
                    int relation = MJUser.RELSTAT_FOLLOWED;
                    if (user.getRelstat() == MJUser.RELSTAT_NO_FOLLOW) {
                        ProtocolManager.follow(user.getObjectId(), null);
                    } else if (user.getRelstat() == MJUser.RELSTAT_FANS) {
                        relation = MJUser.RELSTAT_FOLLOWED_EACH;
                        ProtocolManager.follow(user.getObjectId(), null);
                    } else if (user.getRelstat() == MJUser.RELSTAT_FOLLOWED) {
                        relation = MJUser.RELSTAT_NO_FOLLOW;
                        ProtocolManager.unFollow(MJUser.getCurrentUser(MJUser.class), user.getObjectId(), null);
                    } else if (user.getRelstat() == MJUser.RELSTAT_FOLLOWED_EACH) {
                        relation = MJUser.RELSTAT_FANS;
                        ProtocolManager.unFollow(MJUser.getCurrentUser(MJUser.class), user.getObjectId(), null);
                    }
                    setFollowBtn(relation);
                }
                break;
            case R.id.header_userinfo_edit:
                Intent editIntent = new Intent("com.zenralia.edit_profile");
                startActivityForResult(editIntent, RequestCode.EDIT_PROFILE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing user makes showRefresh skip refreshData for any late release.
        user = null;
        System.gc();
    }

}
