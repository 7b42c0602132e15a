/*
 * Loads the address from the "url" extra into a WebView under the "title" extra as its title. It
 * is opened by action string, for example from the first registration step's terms and privacy
 * links.
 */
package com.zenralia.act;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenralia.R;

/**
 * 网页：url 页面，title 标题
 */
public class ActWebView extends ActBase {

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_webview);
		super.onCreate(savedInstanceState);
		setTitle(R.drawable.selector_back_black, null, getIntent()
				.getStringExtra("title"), null);
		WebView wv = (WebView) findViewById(R.id.act_webview_wv);
		// 链接在本页内打开
		wv.setWebViewClient(new WebViewClient());
		wv.loadUrl(getIntent().getStringExtra("url"));
	}
}
