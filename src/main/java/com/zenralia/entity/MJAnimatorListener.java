package com.zenralia.entity;

import android.animation.AnimatorListenerAdapter;

/**
 * 动画监听，子类只覆盖需要的方法
 */
public abstract class MJAnimatorListener extends AnimatorListenerAdapter {
}
