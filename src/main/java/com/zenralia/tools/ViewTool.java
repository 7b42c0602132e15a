/*
 * Thin helpers for EditText focus and the clipboard; the keyboard calls delegate to CommonTool.
 */
package com.zenralia.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

/**
 * 输入框与剪贴板工具类
 */
public class ViewTool {

	/** 输入框获得焦点并弹出键盘 */
	public static void edtFocusable(EditText editText) {
		CommonTool.edtFocusable(editText);
	}

	/** 收起键盘 */
	public static void edtFocusableHide(EditText editText) {
		CommonTool.hideSoftInput(editText);
	}

	/** 复制到剪贴板 */
	public static void copyText(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces the primary clip with plain text under a null label; the previous clip is lost.
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}
