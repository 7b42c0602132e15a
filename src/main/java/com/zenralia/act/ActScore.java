/*
 * Shows the score detail of one photo that the caller has already put in Constant.photoMap, with a
 * map header and a pull-to-refresh list of photos below it. Opening the screen starts a refresh.
 * The pull-down listener asks for the score detail, and its callback sets the count and the header
 * text and builds photoIdList from the detail entries. It then requests the first page of photos.
 * The photos callback replaces or appends adapter data, advances startIdPosition and turns pull-up
 * paging on or off. Pull-up requests the next slice of photoIdList. When the map finishes loading,
 * it draws a circle sized by the score around the photo's location and adds the avatar marker.
 */
package com.zenralia.act;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.avos.avoscloud.FunctionCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenralia.R;
import com.zenralia.adapter.AdapterScore;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJPhoto;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.ToastTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActScore extends ActBase implements AMap.OnMapLoadedListener{

	private Resources res;
	private MJPhoto photo;
	private PullToRefreshListView ptr;
	private ListView listView;
	private MapView mapView;
	private AMap aMap;
	private Bitmap bitmap;//标记点的头像
	private LatLng center;//标记点
	private AdapterScore adapter;
	/**
	 * Together with photoIdList this is the paging cursor; a value of 0 makes the next photos
	 * result replace the list instead of appending to it.
	 */
	private int startIdPosition;//加载分页数据的id位置开始
	private static int COUNT_ONE_TIME = 15;//每次请求的数据
	private TextView titleScoreTv;
	private TextView headerTv;
	private String headerTvText;
	/**
	 * The total from the score detail response; it stays 0 in the header text until the first
	 * detail response arrives.
	 */
	private int count;

	private View headerView;
	private int headerViewHeight;//headerView的高度
	/**
	 * Only the detail callback builds this list, and getIds and pull-up paging read it, so they
	 * depend on a detail response having arrived first.
	 */
	private ArrayList<String> photoIdList;//被赞照片的id列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_score);
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		String photoId=intent.getStringExtra("photoId");
		bitmap=intent.getParcelableExtra("bitmap");
		photo=Constant.photoMap.get(photoId);
		// Without a cached photo under the intent's id the screen closes before any view, map or
		// listener is set up, so no other method here may assume those fields exist.
		if(photo==null){
			finish();
		}else{
			ptr=(PullToRefreshListView)findViewById(R.id.act_score_ptr);
			listView=ptr.getRefreshableView();
			titleScoreTv=(TextView)findViewById(R.id.act_score_title_score);
			headerView=(RelativeLayout)(LayoutInflater.from(context).inflate(R.layout.header_score, null));
			headerTv=(TextView)headerView.findViewById(R.id.header_score_tv);
			mapView=(MapView)headerView.findViewById(R.id.header_score_map);
			
			res=getResources();
			headerTvText=getString(R.string.score_header_tv);
			// MapView needs onCreate with the saved state before getMap is used; the lifecycle
			// overrides below forward resume, pause, save and destroy to it for the same reason.
			mapView.onCreate(savedInstanceState);
			aMap=mapView.getMap();
			aMap.setOnMapLoadedListener(this);
			// The header is added before the adapter is set, which older Android versions require;
			// list positions therefore count the header as the first row.
			listView.addHeaderView(headerView);
			adapter=new AdapterScore(this);
			ptr.setAdapter(adapter);
			ptr.setOnRefreshListener(onRefreshListener);
			
			findViewById(R.id.act_score_title_close).setOnClickListener(this);
			// Fills the title, the header text and center before the map can load, because
			// onMapLoaded reads center.
			initData();
			ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			// In this pull-to-refresh library, setRefreshing(true) shows the refreshing state and
			// calls the pull-down listener, which starts the first load.
			ptr.setRefreshing(true);

		}
	}
	
	private void initData(){
		if(photo==null){
			return;
		}
		titleScoreTv.setText(photo.getGradeStr());
		// Rounds half up: a score of 87.6 gives 88.1 and then 88, while 87.4 gives 87.
		int score=(int)(photo.getScore()+0.5);
		headerTv.setText(String.format(headerTvText, score,count));
		center=new LatLng(photo.getLocation().getLatitude(),photo.getLocation().getLongitude());
	}
	
	private void getPhotos(){
		ProtocolManager.getScoreDetail(photo.getObjectId(), scoreDetailCallback);
	}
	
	private PullToRefreshBase.OnRefreshListener2<ListView>onRefreshListener=new PullToRefreshBase.OnRefreshListener2<ListView>() {
		
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Resetting to 0 makes the photos callback replace the adapter data instead of
			// appending to it.
			startIdPosition=0;
			getPhotos();
			
		}
		
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Requests the slice of photoIdList that starts at startIdPosition and holds at most
			// COUNT_ONE_TIME ids.
			ProtocolManager.getPhotos(getIds(), getPhotosCallback);
			
		}
	};
	
	private FunctionCallback<HashMap<String, Object>>scoreDetailCallback=new FunctionCallback<HashMap<String,Object>>() {
		
		@SuppressWarnings("unchecked")
		@Override
		public void done(HashMap<String, Object> resMap, AVException e) {
			if(context==null){
				return;
			}
			// A null response only stops the spinner; e is not inspected, and the list and the
			// count stay as they were.
			if(resMap==null){
				ptr.onRefreshComplete();
			}else{
				count=(Integer) resMap.get("count");
				initData();
				ArrayList<Object>list=(ArrayList<Object>) resMap.get("detail");
				if(list!=null&&!list.isEmpty()){
					
					photoIdList=new ArrayList<String>();
					for(int i=0;i<list.size();i++){
						// Each detail entry is itself a list whose first element is the photo id;
						// the other elements are not read.
						ArrayList<Object>entry=(ArrayList<Object>) list.get(i);
						photoIdList.add((String)entry.get(0));
					}
					if(photoIdList.size()==0){
						ptr.onRefreshComplete();
						return ;
					}
					ProtocolManager.getPhotos(getIds(), getPhotosCallback);
				}else{
					ptr.onRefreshComplete();
				}
			}
		}
	};
	
	private FindCallback<MJPhoto>getPhotosCallback=new FindCallback<MJPhoto>() {

		@Override
		public void done(List<MJPhoto> list, AVException e) {
			if(context==null){
				return;
			}
			// Ending the refresh before checking the list stops the spinner on failure too. An
			// empty or null result leaves the position and the mode unchanged, so the next pull-up
			// asks for the same page again.
			ptr.onRefreshComplete();
			if(list==null||list.size()==0){
				ToastTool.zenraliaToast(context, "请求出错", 0);
			}else{
				if(startIdPosition==0){
					adapter.setData(list);
				}else{
					adapter.addData(list);
				}
				// Advances by the ids requested, not the photos returned, so an id whose photo is
				// gone is passed over and not requested again with the next page.
				startIdPosition+=Math.min(COUNT_ONE_TIME,photoIdList.size()-startIdPosition);
				// Pull-up paging stays on only while fewer photos than the detail's ids have been
				// loaded.
				if(startIdPosition>=photoIdList.size()){
					ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}else{
					ptr.setMode(PullToRefreshBase.Mode.BOTH);
				}
			}
		}
	};
	
	/**
	 * 获取下次请求分页数据的photoId列表
	 */
	private List<String>getIds(){
		List<String>ids=new ArrayList<String>();
		// photoIdList must already be filled by the detail callback. For example, with 40 ids and
		// a position of 30, remaining is 10 and ids 30–39 are taken. At position 0, ids 0–14 are taken.
		int remaining=photoIdList.size()-startIdPosition;
		int pageSize=COUNT_ONE_TIME>=remaining?remaining:COUNT_ONE_TIME;
		for(int i=startIdPosition;i<startIdPosition+pageSize;i++){
			ids.add(photoIdList.get(i));
		}
		return ids;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				default:
					break;
			}
		}
	}

	@Override
	public void onMapLoaded() {
		// The radius is the score truncated to an int, with 128 as the minimum: a score of 95
		// draws a 128 radius, and a score of 1500 draws a 1500 radius.
		int radius=(int) photo.getScore();
		if(radius<128){
			radius=128;
		}
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(center));
		aMap.addCircle(new CircleOptions().center(center).radius(radius).strokeColor(res.getColor(R.color.purple_dark)).fillColor(res.getColor(R.color.purple_alpha)).strokeWidth(1f));
		// The first bound the radius falls under picks the zoom, so 1500 gives 13 and 128 gives
		// 15. A radius of 800001 or more keeps the default of 3.
		int zoom=3;
		if(radius<500){
			zoom=15;
		}else if(radius<1000){
			zoom=14;
		}else if(radius<2000){
			zoom=13;
		}else if(radius<3000){
			zoom=12;
		}else if(radius<7000){
			zoom=11;
		}else if(radius<15000){
			zoom=10;
		}else if(radius<30000){
			zoom=9;
		}else if(radius<60000){
			zoom=8;
		}else if(radius<120000){
			zoom=7;
		}else if(radius<250000){
			zoom=6;
		}else if(radius<500000){
			zoom=5;
		}else if(radius<800001){
			zoom=4;
		}
		aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
		// Turning off zoom gestures and zoom controls keeps the framing chosen from the radius.
		aMap.getUiSettings().setZoomGesturesEnabled(false);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		addMarker();
		
	}
	
	private void addMarker(){
		
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(center);
		markerOptions.draggable(false);
		BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
		markerOptions.icon(markerIcon);
		//设置锚点
		//标点中心位于地图的正中心
		markerOptions.anchor(0.5f, 0.5f);
		aMap.addMarker(markerOptions);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.act_score_title_close:
				finish();
				break;

			default:
				break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
    

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mapView!=null){
			mapView.onDestroy();
		}
		// After this the network callbacks still run; they return early only when context is null.
		photo=null;
	}
}
