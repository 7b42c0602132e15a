/*
 * Robolectric test that opens About from the drawer and checks the title, the version line built
 * from the package's versionName, and the Weibo name. Tapping the WeChat row must copy the account
 * to the clipboard and toast 已复制. Each of the five link rows must start the com.zenralia.webview
 * action with url and title extras. The test then starts that intent and checks the web screen's
 * title and the URL its WebView loaded.
 */
package com.zenralia.act;

import static com.zenralia.act.People.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.zenralia.R;
import com.zenralia.common.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About (ActAbout, from the drawer) and the pages it opens in ActWebView. */
@RunWith(RobolectricTestRunner.class)
public class ActAboutTest {

	@Test
	public void aboutShowsTheVersionCopiesTheWeChatAccountAndOpensItsPages() throws Exception {
		Activity a = People.fromDrawer(5);
		assertEquals("关于", text(a, R.id.view_title_ll_tv));
		String version = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
		assertEquals("版本 " + version, text(a, R.id.act_about_version));
		assertEquals("@魔镜App", text(a, R.id.act_about_weibo_name));

		a.findViewById(R.id.act_about_weixin_rl).performClick();
		ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("mojing_app", clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("已复制", People.toast());

		// views and pages are parallel arrays: each row's index picks its expected URL and title.
		int[] views = { R.id.act_about_weibo_rl, R.id.act_about_terms, R.id.act_about_privacy_policy,
				R.id.act_about_open_source, R.id.act_about_faq };
		String[][] pages = { { Constant.URL_WEIBO, "魔镜" }, { Constant.URL_TERMS, "服务条款" },
				{ Constant.URL_PRIVACY, "隐私政策" }, { Constant.URL_LICENSE, "开源许可" }, { Constant.URL_FAQ, "常见问题" } };
		for (int i = 0; i < views.length; i++) {
			a.findViewById(views[i]).performClick();
			Intent page = shadowOf(a).getNextStartedActivity();
			assertEquals("com.zenralia.webview", page.getAction());
			assertEquals(pages[i][0], page.getStringExtra("url"));
			assertEquals(pages[i][1], page.getStringExtra("title"));
			Activity web = People.start(page);
			assertEquals(pages[i][1], text(web, R.id.view_title_ll_tv));
			assertEquals(pages[i][0], shadowOf((WebView) web.findViewById(R.id.act_webview_wv)).getLastLoadedUrl());
		}
	}
}
