/*
 * Shows a paged, pull-to-refresh list of the users who follow one user. That user is taken from
 * Constant.userMap by the "userId" extra. Pull-down sets startId to 0 and requests the first page
 * through ProtocolManager.followers, and pull-up requests the page that follows startId.
 * followerCallback sets or appends the rows, stores the last row's mjId in startId, and enables
 * pull-up only when a full page arrives. A tap on a row puts that follower into Constant.userMap
 * and opens the user info screen with its id.
 */
package com.zenralia.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenralia.R;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJFollower;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;

import java.util.LinkedList;
import java.util.List;

public class ActFollower extends ActBase {

    private TextView emptyLargeTv, emptySmallTv;
    private LinearLayout emptyLl;

    private PullToRefreshListView ptr;
    private AdapterListView adapter;

    private LayoutInflater inflater;

    /**
     * Follower count, read once from the user's fan count at creation and used only in the title.
     */
    private int count;
    private MJUser user;
    /**
     * Paging cursor holding the mjId of the last loaded row. A value of 0 means the next response
     * is a first page that replaces the rows.
     */
    private long startId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_follow);
        super.onCreate(savedInstanceState);

        String userId = getIntent().getStringExtra("userId");
        // The user is handed over through the shared userMap, keyed by the intent's id. When no
        // entry is found, the screen closes before initView runs.
        user = Constant.userMap.get(userId);
        if (user == null) {
            finish();
        } else {
            count = user.getFans();
            inflater = LayoutInflater.from(context);
            initView();
            // Entering the refreshing state makes the pull-to-refresh library call
            // onRefreshListener, which triggers the first request.
            ptr.setRefreshing(true);
        }
    }

    private void initView() {
        String title = getString(R.string.following_me);
        // Puts the fan count into the title string's format placeholder.
        title = String.format(title, count);
        setTitle(0, null, title, null);

        ptr = (PullToRefreshListView) findViewById(R.id.act_follow_ptr);
        ptr.setOnRefreshListener(onRefreshListener);
        adapter = new AdapterListView();
        ptr.setAdapter(adapter);
        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id equals the row's index in data because getItemId returns the position it was
                // given. Unlike position, it does not count the list's header rows.
                MJFollower f = (MJFollower) adapter.getItem((int) id);
                MJUser user = f.getFollower();
                // Stores the follower under the id passed in the intent, matching how this screen
                // received its own user.
                Constant.userMap.put(user.getObjectId(), user);
                Intent intent = new Intent("com.zenralia.user_info");
                intent.putExtra("userId", user.getObjectId());
                startActivity(intent);
            }
        });

        emptyLl = (LinearLayout) findViewById(R.id.act_follow_empty);
        emptyLargeTv = (TextView) findViewById(R.id.view_empty_text_large);
        emptySmallTv = (TextView) findViewById(R.id.view_empty_text_small);

        // Replaces the shared empty layout's texts with follower-specific wording.
        emptyLargeTv.setText(getString(R.string.empty_follower));
        emptySmallTv.setText(getString(R.string.empty_follower2));
    }


    private FindCallback<MJFollower> followerCallback = new FindCallback<MJFollower>() {

        @Override
        public void done(List<MJFollower> followers, AVException e) {
            // Ends the refresh animation before looking at the result, whether or not the call
            // failed.
            ptr.onRefreshComplete();
            if (e == null && followers != null && followers.size() != 0) {
                // After a pull-down startId is 0 and the page replaces the rows; otherwise the
                // page is added below them.
                if (startId == 0) {
                    adapter.setData(followers);
                } else {
                    adapter.addData(followers);
                }
                // Moves the cursor to the last row's mjId. For example, if the last follower on
                // this page has mjId 912, the next pull-up sends 912.
                startId = followers.get(followers.size() - 1).getMjId();
                // Pull-up is offered only after a page at least LIMIT rows long; anything shorter
                // counts as the last page.
                if (followers.size() >= ProtocolManager.LIMIT) {
                    ptr.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                // Errors and empty pages leave the loaded rows in place, so emptyLl appears only
                // when the adapter has no rows.
                ptr.setEmptyView(emptyLl);
            }

        }

    };

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Resets the cursor so the response replaces the rows. Pull-up is turned off until
            // that first page shows whether more follow.
            startId = 0;
            ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            getFollower();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // startId still holds the previous page's last mjId, so this continues the list.
            getFollower();

        }

    };

    private void getFollower() {
        // The response arrives in followerCallback, which uses startId to choose between setData
        // and addData.
        ProtocolManager.followers(user, startId, followerCallback);
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.view_title_back:
            finish();
            break;

        default:
            break;
        }
    }

    class AdapterListView extends BaseAdapter {

        private List<MJFollower> data = new LinkedList<MJFollower>();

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
            // Returns the index as the id, which the click listener uses to look the row up.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String url = null;
            Holder holder = new Holder();
            MJFollower follower = data.get(position);
            // A fresh row is inflated only when no recycled view exists. Recycled views keep their
            // Holder in the tag, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_follow, null);
                holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.item_follow_avtar);
                holder.name = (TextView) convertView.findViewById(R.id.item_follow_name);
                holder.photoCount = (TextView) convertView.findViewById(R.id.item_follow_photo);
                holder.sexIv = (ImageView) convertView.findViewById(R.id.item_follow_sex);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            MJUser fUser = follower.getFollower();
            if (fUser.getAvatar() != null) {
                url = follower.getFollower().getAvatar().getUrl();
            }
            // Adds the image service's thumbnail query to the avatar address.
            Uri uri = Uri.parse(url + "?imageView/2/w/128/h/128/q/92/format/jpg");
            holder.avatar.setImageURI(uri);
            holder.name.setText(fUser.getNickname());
            String photos = getString(R.string.photo);
            photos = String.format(photos, fUser.getPhotos());
            holder.photoCount.setText(photos);

            // MJUser.MALE shows the male icon; every other sex value falls to the female style.
            if (fUser.getSex() == MJUser.MALE) {
                holder.sexIv.setBackgroundResource(R.drawable.shape_circle_blue_white_stroke);
                holder.sexIv.setImageResource(R.drawable.signup_male_pressed);
            } else {
                holder.sexIv.setBackgroundResource(R.drawable.shape_circle_purple_white_stroke);
                holder.sexIv.setImageResource(R.drawable.signup_female_pressed);
            }

            return convertView;
        }

        /**
         * Keeps the given list itself as the data, so pages added later go into that list. A null
         * argument is ignored.
         */
        public void setData(List<MJFollower> followers) {
            if (followers != null) {
                this.data = followers;
                notifyDataSetChanged();
            }
        }

        /**
         * Adds a page at the end of the rows; a null argument is ignored.
         */
        public void addData(List<MJFollower> followers) {
            if (followers != null) {
                data.addAll(followers);
                notifyDataSetChanged();
            }
        }

        class Holder {
            SimpleDraweeView avatar;
            TextView name;
            TextView photoCount;
            ImageView sexIv;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the displayed user when the screen is destroyed.
        user = null;
    }
}
