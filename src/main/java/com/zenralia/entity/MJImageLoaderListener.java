package com.zenralia.entity;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载监听，子类只覆盖需要的方法
 */
public abstract class MJImageLoaderListener extends SimpleImageLoadingListener {
}
