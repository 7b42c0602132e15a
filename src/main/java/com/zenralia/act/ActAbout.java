/*
 * Shows the about screen: a version line, a social account name, and rows that open web pages or
 * copy an account name to the clipboard. initView fills the title bar through ActBase.setTitle and
 * sends every row's clicks to onClick, since ActBase makes the activity its own
 * View.OnClickListener. Each web row starts the same implicit "com.zenralia.webview" action with a
 * url and a title extra, so adding a page takes one more id in initView and one more case.
 */
package com.zenralia.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralia.R;
import com.zenralia.common.Constant;
import com.zenralia.tools.CommonTool;
import com.zenralia.tools.ToastTool;
import com.zenralia.tools.ViewTool;

public class ActAbout extends ActBase {

	private TextView versionTv, weiboTv;
	private RelativeLayout weiboRl, weixinRl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before super.onCreate, because ActBase.onCreate looks up the
		// title bar views in the layout that is already set.
		setContentView(R.layout.act_about);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		setTitle(R.drawable.selector_close_black, null,
				getString(R.string.title_about), null);
		versionTv = (TextView) findViewById(R.id.act_about_version);
		// Keeps the label text from the layout and appends the version after it.
		versionTv.setText(versionTv.getText() + CommonTool.getVersion(context));
		weiboTv = (TextView) findViewById(R.id.act_about_weibo_name);
		weiboTv.setText("@" + getString(R.string.weibo_account));
		weiboRl = (RelativeLayout) findViewById(R.id.act_about_weibo_rl);
		weixinRl = (RelativeLayout) findViewById(R.id.act_about_weixin_rl);
		weiboRl.setOnLongClickListener(onLongClickListener);
		weixinRl.setOnLongClickListener(onLongClickListener);
		weiboRl.setOnClickListener(this);
		weixinRl.setOnClickListener(this);
		findViewById(R.id.act_about_terms).setOnClickListener(this);
        findViewById(R.id.act_about_privacy_policy).setOnClickListener(this);
        findViewById(R.id.act_about_open_source).setOnClickListener(this);
        findViewById(R.id.act_about_faq).setOnClickListener(this);
	}

	/**
	 * Shared by both rows; returning false leaves the long press unconsumed.
	 */
	private OnLongClickListener onLongClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			return false;
		}
	};

	@Override
	public void onClick(View v) {
		// ActBase.onClick runs first and already finishes on the title back button.
		super.onClick(v);
		Intent intent;
		switch (v.getId()) {
		case R.id.view_title_back:
			finish();
			break;
		case R.id.act_about_weibo_rl:
			intent = new Intent("com.zenralia.webview");
            intent.putExtra("url", Constant.URL_WEIBO);
            intent.putExtra("title", getString(R.string.app_name));
            startActivity(intent);
			break;
		case R.id.act_about_weixin_rl:// 复制
			// Copies the account name to the clipboard and confirms with a toast instead of
			// opening a page.
			ViewTool.copyText(context, getString(R.string.weixin_account));
			ToastTool.zenraliaToast(context, "已复制", R.drawable.emoji_ok);
			break;
		case R.id.act_about_terms:
			intent = new Intent("com.zenralia.webview");
			intent.putExtra("url", Constant.URL_TERMS);
			intent.putExtra("title", getString(R.string.about_terms));
			startActivity(intent);
			break;
		case R.id.act_about_privacy_policy:
			intent = new Intent("com.zenralia.webview");
			intent.putExtra("url", Constant.URL_PRIVACY);
			intent.putExtra("title", getString(R.string.privacy_policy));
			startActivity(intent);
			break;
		case R.id.act_about_open_source:
			intent = new Intent("com.zenralia.webview");
			intent.putExtra("url", Constant.URL_LICENSE);
			intent.putExtra("title", getString(R.string.open_source));
			startActivity(intent);
			break;
		case R.id.act_about_faq:
		    intent = new Intent("com.zenralia.webview");
            intent.putExtra("url", Constant.URL_FAQ);
            intent.putExtra("title", getString(R.string.drawer_item_faq));
            startActivity(intent);
		    break;
		default:
			break;
		}
	}
}
