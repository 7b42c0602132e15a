/*
 * An AVFile that carries only a URL set by hand, and returns that URL from getUrl.
 */
package com.zenralia.entity;

import com.avos.avoscloud.AVFile;

/**
 * 只带地址的文件（搜索结果里的头像）
 */
public class MJFile extends AVFile {

	private String url;

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String getUrl() {
		return url;
	}
}
