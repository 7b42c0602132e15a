/*
 * Base for ActMain's tab fragments. It keeps the host activity while attached and the latest AMap
 * fix, and it gives empty listener and click methods for subclasses to override. getLocation
 * starts repeated locating with this fragment as the listener, and each AMap fix replaces
 * location. doError hands an AVException's code to ErrorMessage, and does nothing when detached or
 * when e is null.
 */
package com.zenralia.act;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.avos.avoscloud.AVException;
import com.zenralia.common.ErrorMessage;
import com.zenralia.tools.AmapLocationTool;

/**
 * 主界面三个标签页的基类：context 为所在的 ActMain，location 为最近一次定位结果
 */
public class FraBase extends Fragment implements View.OnClickListener,
		AMapLocationListener {

	protected ActMain context;
	protected AMapLocation location;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any activity other
		// than ActMain.
		context = (ActMain) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// After detach, context is null, so doError skips late errors.
		context = null;
	}

	/**
	 * 开始定位，结果回到 onLocationChanged
	 */
	protected void getLocation() {
		// This passes context, so call it only while the fragment is attached.
		AmapLocationTool.getInstance(context).startMultiLocate(this, true);
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Only the AMap callback stores the fix. The plain Location callback below ignores its
		// argument.
		location = aMapLocation;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 登录状态变化时由子类处理
	 */
	protected void isLogin() {
	}

	protected void doError(AVException e) {
		if (context != null && e != null)
			ErrorMessage.doError(context, e.getCode());
	}
}
