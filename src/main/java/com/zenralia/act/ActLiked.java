/*
 * Lists the current user's liked photos in a pull-to-refresh list backed by AdapterLiked, fetching
 * pages through ProtocolManager.myGraded. The first load starts half a second after creation,
 * through a Handler message. Pull-down resets startId to 0 and reloads, and pull-up asks for the
 * page after startId. callback passes each page to the adapter, moves startId to the last row's
 * mjId, and allows pull-up only after a full page.
 */
package com.zenralia.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenralia.R;
import com.zenralia.adapter.AdapterLiked;
import com.zenralia.entity.MJUser;
import com.zenralia.entity.MJUser2photo;
import com.zenralia.protocol.ProtocolManager;

import java.util.ArrayList;
import java.util.List;

public class ActLiked extends ActBase {

    /**
     * Message code for the delayed first refresh; handleMessage ignores any other code.
     */
    private static final int GET_LIKES = 17;
    private PullToRefreshListView ptr;
    private AdapterLiked adapter;
    /**
     * Paging cursor: the mjId of the last loaded row, with 0 marking a fresh list.
     */
    private long startId;
    private TextView emptyText;
    private double grade;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_liked);
        super.onCreate(savedInstanceState);
        initView();
        // Waits 500 ms, then the Handler puts the list into its refreshing state. That makes the
        // library call onRefreshListener.
        handler.sendEmptyMessageDelayed(GET_LIKES, 500);
    }

    private Handler handler = new Handler() {

        @Override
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

    private void initView() {
        String title = getString(R.string.title_liked);
        super.setTitle(0, null, title, null);
        ptr = (PullToRefreshListView) findViewById(R.id.act_liked_ptr);
        emptyText = (TextView) findViewById(R.id.act_graded_empty);

        ptr.setOnRefreshListener(onRefreshListener);
        adapter = new AdapterLiked(this);
        ptr.setAdapter(adapter);
    }

    private FindCallback<MJUser2photo> callback = new FindCallback<MJUser2photo>() {

        @Override
        public void done(List<MJUser2photo> likes, AVException e) {
            ptr.onRefreshComplete();
            if (e == null && likes != null && likes.size() != 0) {
                // startId 0 means a fresh list. Pull-down resets it, so a reload replaces rows
                // instead of appending. The adapter gets a copy: it takes my own photos out of the
                // list it is given, and this page's size and last row are read below.
                if (startId == 0) {
                    adapter.setData(new ArrayList<MJUser2photo>(likes));
                } else {
                    adapter.addData(new ArrayList<MJUser2photo>(likes));
                }
                // The next pull-up sends this mjId. For example, a last row with mjId 88 makes the
                // next request carry 88.
                startId = likes.get(likes.size() - 1).getMjId();
                // A full page enables pull-up; anything shorter is treated as the last page.
                if (likes.size() >= ProtocolManager.LIMIT) {
                    ptr.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                ptr.setEmptyView(emptyText);
                // Only a failed or empty first page clears the rows, so the empty text shows; a later
                // page that fails or brings nothing keeps the rows already loaded.
                if (startId == 0)
                    adapter.deleteAll();
            }
        }
    };

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up is switched off while the reload runs. The callback turns it back on only if
            // the new first page is full.
            ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            startId = 0;
            getLikes();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // startId is unchanged here, so the request continues after the last loaded row.
            getLikes();
        }

    };

    private void getLikes() {
        // The request gets a new MJUser that holds only the current user's objectId, not the
        // current user object itself.
        MJUser user = new MJUser();
        user.setObjectId(MJUser.getCurrentUser(MJUser.class).getObjectId());
        ProtocolManager.myGraded(user, startId, callback);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
