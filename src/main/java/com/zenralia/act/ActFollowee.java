/*
 * Shows a paged, pull-to-refresh list of the users that one user follows. That user is looked up
 * in Constant.userMap by the "userId" extra. A pull-down resets startId to 0 and asks
 * ProtocolManager.followees for the first page, and a pull-up asks for the page after startId.
 * followeeCallback replaces or extends the adapter's rows, moves startId to the last row's mjId,
 * and allows pull-up only after a full page. Tapping a row stores the followed user in
 * Constant.userMap and opens the user info screen with that user's id.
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
import com.zenralia.entity.MJFollowee;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;

import java.util.LinkedList;
import java.util.List;

public class ActFollowee extends ActBase {

    private TextView emptyLargeTv, emptySmallTv;
    private LinearLayout emptyLl;

    private PullToRefreshListView ptr;
    private AdapterListView adapter;

    private LayoutInflater inflater;

    /**
     * Number of followed users, read once from the user at creation and shown in the title;
     * loading rows does not change it.
     */
    private int count;
    private MJUser user;
    /**
     * Paging cursor: the mjId of the last loaded row, sent with every request. A value of 0 asks
     * for the first page and tells the callback to replace the rows rather than append to them.
     */
    private long startId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_follow);
        super.onCreate(savedInstanceState);

        String userId = getIntent().getStringExtra("userId");
        // The user object comes through the shared userMap, not the intent. If the id is absent or
        // not in the map, the screen closes before any view is set up.
        user = Constant.userMap.get(userId);
        if (user == null) {
            finish();
        } else {
            count = user.getFollows();
            inflater = LayoutInflater.from(context);
            initView();
            // Puts the list into its refreshing state, which makes the pull-to-refresh library
            // call onRefreshListener and so starts the first load.
            ptr.setRefreshing(true);
        }
    }

    private void initView() {
        String title = getString(R.string.following);
        // Fills the title's format placeholder with the follow count.
        title = String.format(title, count);
        setTitle(0, null, title, null);

        ptr = (PullToRefreshListView) findViewById(R.id.act_follow_ptr);
        ptr.setOnRefreshListener(onRefreshListener);
        adapter = new AdapterListView();
        ptr.setAdapter(adapter);
        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id is the value getItemId returned for the row, which is its index in data. It
                // is used rather than position, which in a ListView also counts header rows such
                // as the pull-to-refresh header.
                MJFollowee f = (MJFollowee) adapter.getItem((int) id);
                MJUser user = f.getFollowee();
                // The user is stored under the same id sent in the intent, the same way this
                // screen receives its own user.
                Constant.userMap.put(user.getObjectId(), user);
                Intent intent = new Intent("com.zenralia.user_info");
                intent.putExtra("userId", user.getObjectId());
                startActivity(intent);
            }
        });

        emptyLl = (LinearLayout) findViewById(R.id.act_follow_empty);
        emptyLargeTv = (TextView) findViewById(R.id.view_empty_text_large);
        emptySmallTv = (TextView) findViewById(R.id.view_empty_text_small);
    }


    private FindCallback<MJFollowee> followeeCallback = new FindCallback<MJFollowee>() {

        @Override
        public void done(List<MJFollowee> followees, AVException e) {
            // Stops the refresh spinner first, on success and on failure alike.
            ptr.onRefreshComplete();
            if (e == null && followees != null && followees.size() != 0) {
                // startId 0 means this response answers a pull-down, so it replaces the rows; any
                // other value means it is the next page and is appended.
                if (startId == 0) {
                    adapter.setData(followees);
                } else {
                    adapter.addData(followees);
                }
                // The last row's mjId becomes the cursor for the next pull-up. For example, a page
                // whose last followee has mjId 530 makes the next request send 530.
                startId = followees.get(followees.size() - 1).getMjId();
                // A full page means more rows may remain, so pull-up is enabled. A shorter page is
                // taken as the end, which leaves only pull-down.
                if (followees.size() >= ProtocolManager.LIMIT) {
                    ptr.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                // On an error or an empty result the rows are left as they are, so emptyLl shows
                // only while the adapter holds no rows.
                ptr.setEmptyView(emptyLl);
            }

        }

    };

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Resetting the cursor makes the callback replace the rows. Pull-up stays off until
            // the new first page shows whether more rows exist.
            startId = 0;
            ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            getFollowee();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Keeps startId from the last page, so the request continues where the list ends.
            getFollowee();

        }

    };


    private void getFollowee() {
        // Results come back through followeeCallback, which reads startId to decide between
        // replacing and appending.
        ProtocolManager.followees(user, startId, followeeCallback);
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

        private List<MJFollowee> data = new LinkedList<MJFollowee>();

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
            // The id is the row index; the click listener relies on this to fetch the row.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String url = null;
            Holder holder = new Holder();
            MJFollowee followee = data.get(position);
            // Inflates a row only when no recycled view is offered. A recycled view carries its
            // Holder as a tag, so the child lookups run once per row view.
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

            MJUser fUser = followee.getFollowee();
            if (fUser.getAvatar() != null) {
                url = fUser.getAvatar().getUrl();
            }
            // Appends the image service's thumbnail query to the avatar address before handing it
            // to the drawee view.
            Uri uri = Uri.parse(url + "?imageView/2/w/128/h/128/q/92/format/jpg");
            holder.avatar.setImageURI(uri);
            holder.name.setText(fUser.getNickname());
            String photos = getString(R.string.photo);
            photos = String.format(photos, fUser.getPhotos());
            holder.photoCount.setText(photos);

            // Only MJUser.MALE gets the male icon; any other sex value shows the female style.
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
         * Uses the given list itself, not a copy, so later addData calls append to that same list.
         * A null list is ignored.
         */
        public void setData(List<MJFollowee> followees) {
            if (followees != null) {
                this.data = followees;
                notifyDataSetChanged();
            }
        }

        /**
         * Appends a page after the current rows; null is ignored.
         */
        public void addData(List<MJFollowee> followees) {
            if (followees != null) {
                data.addAll(followees);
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
        // Drops the reference to the displayed user once the screen is destroyed.
        user = null;
    }
}
