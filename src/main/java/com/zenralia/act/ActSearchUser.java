/*
 * Searches users as the text changes. Each edit that differs from the last searched text clears
 * the list, shows a loading tip and sends one searchUser request. The response is used only if its
 * echoed "word" still equals searchStr, so results from earlier keystrokes are dropped. Emptying
 * the field or tapping the clear icon hides the tip and empties the list. Tapping a user caches
 * that user in Constant.userMap and opens the user-info screen by its intent action, passing the
 * id.
 */
package com.zenralia.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;
import com.zenralia.R;
import com.zenralia.adapter.AdapterUser;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJFile;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.DateTool;
import com.zenralia.tools.ViewTool;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 搜索用户界面
 */
public class ActSearchUser extends Activity implements View.OnClickListener {
	private TextView cancelTv;// 取消
	private EditText editText;// 搜索框
	private ImageView cleanIv;// 搜索框清空按钮
	private ListView lv;// 用户列表
	private RelativeLayout emptyRl;// 空数据提示全局对象
	private TextView emptyTv;// 空数据提示文字
	private ProgressBar emptyPb;// 空数据提示loading进度条

	private String searchStr;// 搜索字段
	private Context context;
	private AdapterUser adapter;
	private long lastTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search);
		context = this;
		initView();
	}

	private TextWatcher etWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// Empty text resets everything, so a response that arrives later no longer matches
			// searchStr and is ignored.
			if (s.length() == 0) {
				cleanIv.setVisibility(View.GONE);
				emptyRl.setVisibility(View.GONE);
				searchStr = null;
				adapter.deleteAll();
			} else {

				long time = DateTool.getCurrentTime();
				String str = s.toString();
				// Repeated callbacks with unchanged text, such as after a span change, do not send
				// a duplicate request.
				if (!TextUtils.equals(str, searchStr)) {
					adapter.deleteAll();
					cleanIv.setVisibility(View.VISIBLE);
					emptyRl.setVisibility(View.VISIBLE);
					emptyPb.setVisibility(View.VISIBLE);
					emptyTv.setText("正在搜索「" + str + "」");
					ProtocolManager.searchUser(str, searchCallback);
					searchStr = str;
					lastTime = time;
				}

			}

		}
	};
	private FunctionCallback<HashMap<String, Object>> searchCallback = new FunctionCallback<HashMap<String, Object>>() {

		@SuppressWarnings("unchecked")
		@Override
		public void done(HashMap<String, Object> resMap, AVException e) {
			if (context == null) {
				return;
			}
			emptyPb.setVisibility(View.GONE);
			// On error only the tip text changes; the list was already cleared when the search
			// began.
			if (e != null) {
				emptyTv.setText("服务器出错了");
			} else {
				List<HashMap<String, Object>> userList = (List<HashMap<String, Object>>) resMap.get("users");
				String word = (String) resMap.get("word");
				// A response for a word other than the current one leaves the list and the tip
				// text untouched, although the progress bar above has already been hidden.
				if (TextUtils.equals(word, searchStr)) {
					List<MJUser> users = new LinkedList<MJUser>();
					if (userList != null && userList.size() > 0) {
						for (HashMap<String, Object> userData : userList) {
							MJUser user = new MJUser();
							user.setNickname((String) userData.get("nickname"));
							user.setFollows((Integer) userData.get("follows"));
							user.setPhotos((Integer) userData.get("photos"));
							user.setSex((Integer) userData.get("sex"));
							user.setObjectId((String) userData.get("objectId"));
							// The avatar arrives as a nested map, and only its url is copied into
							// a new MJFile.
							String url = (String) ((HashMap<String, Object>) userData.get("avatar")).get("url");
							MJFile mjFile = new MJFile();
							mjFile.setUrl(url);
							user.setAvatar(mjFile);
							users.add(user);
						}
						emptyRl.setVisibility(View.GONE);
						// addData appends onto a list that was emptied when this search started,
						// so only this word's users are shown.
						adapter.addData(users);
					} else {
						// The tip stays visible with a no-match message that quotes the current
						// search text.
						emptyTv.setText("没有名为 " + searchStr + " 的用户，换个词试试呗");
					}
				}
			}
		}
	};
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position is checked against the adapter count before getItem, and a null item is
			// skipped.
			if (adapter.getCount() > position) {
				MJUser user = (MJUser) adapter.getItem(position);
				if (user != null) {
					toUserProfile(user);
				}
			}
		}
	};
	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handled = false;

			// The search itself already ran from the text watcher; the search key with non-empty
			// text only calls ViewTool.edtFocusableHide and consumes the action, and otherwise
			// returns false so default handling applies.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (!TextUtils.isEmpty(editText.getText())) {
					ViewTool.edtFocusableHide(editText);
					handled = true;
				}

			}
			return handled;
		}
	};

	private void toUserProfile(MJUser user) {
		// The user profile screen receives only the id, so the user is first cached in
		// Constant.userMap under that id.
		Constant.userMap.put(user.getObjectId(), user);
		Intent userIntent = new Intent("com.zenralia.user_info");
		userIntent.putExtra("userId", user.getObjectId());
		startActivity(userIntent);
	}

	private void initView() {
		editText = (EditText) findViewById(R.id.act_search_et);
		cleanIv = (ImageView) findViewById(R.id.act_search_clean);
		cancelTv = (TextView) findViewById(R.id.act_search_cancel);
		lv = (ListView) findViewById(R.id.act_search_lv);
		emptyRl = (RelativeLayout) findViewById(R.id.act_search_empty_rl);
		emptyPb = (ProgressBar) findViewById(R.id.act_search_empty_pb);
		emptyTv = (TextView) findViewById(R.id.act_search_empty_tv);

		cleanIv.setOnClickListener(this);
		cancelTv.setOnClickListener(this);

		editText.addTextChangedListener(etWatcher);
		adapter = new AdapterUser(this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(onItemClickListener);
		editText.setOnEditorActionListener(editorActionListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_search_cancel:
			finish();
			break;
		case R.id.act_search_clean:
			// Setting the text to null already runs the watcher's empty branch; the lines after it
			// leave the same state.
			editText.setText(null);
			ViewTool.edtFocusable(editText);
			emptyRl.setVisibility(View.GONE);
			cleanIv.setVisibility(View.GONE);
			searchStr = null;
			adapter.deleteAll();
			break;
		}
	}

}
