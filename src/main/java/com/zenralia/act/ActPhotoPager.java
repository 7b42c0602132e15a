/*
 * Full-screen pager over a list of MJPhoto stored in Constant.photoPagerMap under the "currentKey"
 * extra. It builds one FraPhoto per photo and gives each its index and the key so it can fetch its
 * own photo. It opens at "currentPosition" and finishes at once if the key is empty or the list is
 * missing or empty. delete removes a page and reports the removed indices as the result, and every
 * touch is passed to the current page's listener before normal dispatch. onDestroy removes the
 * list from photoPagerMap.
 */
package com.zenralia.act;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.zenralia.R;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJOnTouchListener;
import com.zenralia.entity.MJPhoto;
import com.zenralia.tools.AndroidBug5497Workaround;
import com.zenralia.tools.SystemStatusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片Banner
 */
@SuppressWarnings("deprecation")
public class ActPhotoPager extends FragmentActivity {

	private ViewPager viewPager;
	private List<MJPhoto> data;
	/**
	 * Pages in display order; after a delete, a page's index here can differ from its "position"
	 * argument.
	 */
	private List<FraPhoto> fraPhotos;
	private int currentPosition;
	private List<MJOnTouchListener> myTouchListeners;
	private String currentKey;
	private Context context;
	/**
	 * Read from the "canSlide" extra, default false, and only exposed through getCanSlide.
	 */
	private boolean canSlide;
	/**
	 * Indices gather across every delete call in this session, so each result lists all of them.
	 */
	private ArrayList<Integer> deleted = new ArrayList<Integer>();
	
	private SystemStatusManager tintManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_photo_pager);
		AndroidBug5497Workaround.assistActivity(this);
		initTranslucentStatus();
		setTranslucentStatus(0);
		currentPosition = getIntent().getIntExtra("currentPosition", 0);
		currentKey = getIntent().getStringExtra("currentKey");
		canSlide = getIntent().getBooleanExtra("canSlide", false);
		if(TextUtils.isEmpty(currentKey)){
			finish();
			return;
		}
		data = Constant.photoPagerMap.get(currentKey);
		if(data==null || data.size()==0){
			finish();
			return;
		}
		myTouchListeners = new ArrayList<MJOnTouchListener>();
		context=this;
		initView();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/** 初始化沉浸式状态栏  */
	private void initTranslucentStatus() {
		// The translucent status flag is set only on KitKat and above, but the tint manager is
		// created on every version because setTranslucentStatus needs it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4以上
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			win.setAttributes(winParams);
		}
		tintManager = new SystemStatusManager(this);
		tintManager.setStatusBarTintEnabled(true);
	}

	/** 改变沉浸式状态栏颜色  */
	public void setTranslucentStatus(int color) {
		tintManager.setStatusBarTintResource(color);
	}
	
	private void initView() {
		if (viewPager == null)
			viewPager = (ViewPager) findViewById(R.id.act_photo_pager_vp);
		if (fraPhotos == null)
			fraPhotos = new ArrayList<FraPhoto>();
		
		// Old views and pages are cleared first, so rerunning initView does not duplicate pages.
		viewPager.removeAllViewsInLayout();
		fraPhotos.clear();
		
		for (int i = 0; i < data.size(); i++) {
			Bundle args = new Bundle();
			args.putInt("position", i);
			args.putString("currentKey", currentKey);
			FraPhoto fraPhoto = FraPhoto.newInstance(args);
			fraPhotos.add(fraPhoto);
		}
		// Returns the stored fragment instances, so a removal from fraPhotos shows up after
		// notifyDataSetChanged.
		viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fraPhotos.size();
			}

			public Fragment getItem(int position) {
				return fraPhotos.get(position);
			}
			
			/**
			 * 解决界面更新
			 */
			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes every page be rebuilt on notifyDataSetChanged, so a removed
				// page disappears and the ones after it shift left.
				return PagerAdapter.POSITION_NONE;
			}
		});
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			// 页面滑动时回调
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			// 页面被选中时回调
			public void onPageSelected(int arg0) {
			}

			// 页面状态变化时回调
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		viewPager.setOffscreenPageLimit(1);// 左右各预加载一页
		// Jumps straight to the requested page without animation; ViewPager clamps an index that
		// is past the end.
		viewPager.setCurrentItem(currentPosition,false);
	}
	
	/**
	 * Reports the deleted index to the caller: "position" the last one, "positions" every one of
	 * this session, each an index into data. Deleting the last remaining photo closes the pager.
	 */
	public void delete(int position){
		Intent intent = new Intent();
		intent.putExtra("position", position);
		deleted.add(position);
		intent.putIntegerArrayListExtra("positions", deleted);
		setResult(RESULT_OK, intent);
		// The result is set before finish, so the caller still receives it when the last page is
		// deleted.
		if(fraPhotos.size()==1){
			finish();
		}else{
			// position is the page's index into data, which no longer matches fraPhotos once a
			// page has gone, so the page is found by its own argument.
			for (int i = 0; i < fraPhotos.size(); i++)
				if (fraPhotos.get(i).getArguments().getInt("position") == position)
					fraPhotos.remove(i);
			// Rebuilds the pages without the removed one.
			viewPager.getAdapter().notifyDataSetChanged();
		}
	}
	
	public int photoCount(){
		return fraPhotos.size();
	}
	
	public int getCurrentItem(){
		return viewPager.getCurrentItem();
	}
	
	public boolean getCanSlide(){
		return canSlide;
	}
	
	/** 不保存状态 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// getCurrentItem and fraPhotos both count in display order, so the index matches the
		// visible page even after deletes.
		fraPhotos.get(getCurrentItem()).getOnTouchListener().onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(data!=null)
			data = null;
		if(fraPhotos != null){
			fraPhotos.clear();
			fraPhotos = null;
		}
		// Dropping the key keeps the photo list from staying in the shared map after this screen
		// is gone.
		if(Constant.photoPagerMap != null)
			Constant.photoPagerMap.remove(currentKey);
	}

}
