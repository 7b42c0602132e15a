/*
 * Lays out a user's photos three per row for a list view and draws the row holding the
 * highest-scoring photo with a double-size cell. setData and addData update the flat photos list
 * and the rows cut from it. While grouping, formatData and formatAddData keep the top photo's row
 * and index in topPhotoPosition. getView picks a big-left or big-right layout for that row from
 * the index, and setViewData and the click listener map cells back to row items the same way. A
 * click records the opened cell in photoPosition so that deleteItem can remove that photo and
 * regroup.
 */
package com.zenralia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenralia.R;
import com.zenralia.common.Constant;
import com.zenralia.common.RequestCode;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.tools.CommonTool;
import com.zenralia.tools.DeviceTool;
import com.zenralia.tools.ImageLoaderTool;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class AdapterProfileOld extends BaseAdapter{
	private Context context;
	/**
	 * Reset to row 0, index 0 before each full regrouping, so the first photo is always the
	 * starting candidate.
	 */
	private int[] topPhotoPosition=new int[2];			//最美照片的位置
	/**
	 * With -1, -1, calling deleteItem before any click gives index -4, which removes nothing.
	 */
	private int[] photoPosition=new int[]{-1,-1};	//当前操作的照片位置  [0]--行  [1]--行内位置
	private List<MJPhoto> photos;
	private List<List<MJPhoto>> rows;
	private LayoutInflater inflater;
	private MJUser user;
	private int imageWidth;
	public AdapterProfileOld(Context context){
		this.context=context;
		this.inflater=LayoutInflater.from(context);
		// A big cell spans two small cells plus 1 pixel, as set in getLP. For example, a
		// 1080-pixel window gives 359 for a small cell and 719 for a big one.
		this.imageWidth=(DeviceTool.getWindowWidth()-2)/3;
		if(photos==null){
			photos=new ArrayList<MJPhoto>();
		}
		if(rows==null){
			rows=new ArrayList<List<MJPhoto>>();
		}
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 final List<MJPhoto> row=rows.get(position);
		 if(inflater==null){
			 inflater=LayoutInflater.from(context);
		 }
		 final MyHolder holder;
		 	// The top row is inflated again on every call and never tagged, so the view passed in
		 	// for it is discarded.
		 	if(position==topPhotoPosition[0]){
				holder=new MyHolder();
				// Index 0 or 1 puts the big cell on the left (type 1, where photo[0] is big).
				// Index 2 puts it on the right (type 2, where photo[2] is big).
				if(topPhotoPosition[1]<2){
					convertView=inflater.inflate(R.layout.item_userinfo_bigleft, null);
					holder.photo[0]=(ImageView) convertView.findViewById(R.id.item_userinfo_big);
					holder.photo[2]=(ImageView) convertView.findViewById(R.id.item_userinfo_3);
					
					holder.type=1;
					holder.photo[0].setLayoutParams(getLP(holder.photo[0],true));
					holder.photo[2].setLayoutParams(getLP(holder.photo[2],false));
				}else{
					convertView=inflater.inflate(R.layout.item_userinfo_bigright, null);
					holder.photo[0]=(ImageView) convertView.findViewById(R.id.item_userinfo_1);
					holder.photo[2]=(ImageView) convertView.findViewById(R.id.item_userinfo_big);
					
					holder.type=2;
					holder.photo[2].setLayoutParams(getLP(holder.photo[2],true));
					holder.photo[0].setLayoutParams(getLP(holder.photo[0],false));
				}
				holder.photo[1]=(ImageView) convertView.findViewById(R.id.item_userinfo_2);
				holder.photo[1].setLayoutParams(getLP(holder.photo[1],false));
			}else{
				// A view built for the top row has no tag, so when it comes back for a common row
				// it is replaced rather than cast to a holder.
				if(convertView==null||convertView.getTag()==null){
					convertView=inflater.inflate(R.layout.item_userinfo, null);
					holder=getCommonHolder(convertView);
					convertView.setTag(holder);
				}else{
					holder=(MyHolder) convertView.getTag();
				}
			}
		 	setViewData(holder,row);
			View.OnClickListener mOnClickListener=new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (CommonTool.isFastDoubleClick(500)) {
						return;
					}
					switch (v.getId()) {
					case R.id.item_userinfo_1:
						if(row.size()>0){
							if(holder.type==1&&topPhotoPosition[1]!=0){
								startActivity(row.get(1), new int[]{position,1});
							}else{
								startActivity(row.get(0), new int[]{position,0});
							}
						}
						break;
					case R.id.item_userinfo_2:
						if(row.size()>1){
							// Mirrors setViewData. In type 1 with the top photo at index 1, cell 2
							// shows row[0].
							if(holder.type==1&&topPhotoPosition[1]!=0){
								startActivity(row.get(0), new int[]{position,0});
							}else{
								startActivity(row.get(1), new int[]{position,1});
							}
						}
						break;
					case R.id.item_userinfo_3:
						if(row.size()>2){
							startActivity(row.get(2), new int[]{position,2});
						}
						break;
					// The big cell always opens the row's top photo, whichever side it sits on.
					case R.id.item_userinfo_big:
						if(row.size()>topPhotoPosition[1]){
							startActivity(row.get(topPhotoPosition[1]), new int[]{position,topPhotoPosition[1]});
						}
						break;
					}
				}
			} ;
			for(ImageView v:holder.photo){
				v.setOnClickListener(mOnClickListener);
			}
		 	
		return convertView;
	}


	/**
	 * pos is kept for deleteItem. The adapter's user is attached to the photo before it is shared
	 * through Constant.photoMap, and context must be an Activity for the cast.
	 */
	private void startActivity(final MJPhoto photo, final int[] pos) {
		photoPosition=pos;
		final Intent intent = new Intent("com.zenralia.photo");
		photo.setUser(user);
		Constant.photoMap.put(photo.getObjectId(), photo);
		intent.putExtra("photoId", photo.getObjectId());
		((Activity) context).startActivityForResult(intent, RequestCode.PHOTO);
	}


	/**
	 * Changes the view's own LayoutParams and returns them. Both sizes are square.
	 */
	private ViewGroup.LayoutParams getLP(View view,boolean big){
		ViewGroup.LayoutParams lp=view.getLayoutParams();
		if(big){
			lp.width=imageWidth*2+1;
			lp.height=lp.width;
		}else{
			lp.width=imageWidth;
			lp.height=lp.width;
		}
		return lp;
	}
	private MyHolder getCommonHolder(View convertView) {
		MyHolder holder=new MyHolder();
		for(int i=0;i<holder.photo.length;i++){
			// Relies on the three cell ids being consecutive integers.
			holder.photo[i] = (ImageView) convertView.findViewById(R.id.item_userinfo_1+i);
			holder.photo[i].setLayoutParams(getLP(holder.photo[i],false));
		}
		return holder;
	}
	private void setViewData(MyHolder viewHolder, final List<MJPhoto> row){
		// When the top photo is at index 1, it is swapped into the big cell and row[0] moves to
		// the small cell. Common rows have type 0 and use plain order.
		if(viewHolder.type==1){
			if(topPhotoPosition[1]==0){
				setImage(viewHolder.photo[0], row.get(0));
				if(row.size()>1){
					setImage(viewHolder.photo[1], row.get(1));
				}
			}else{
				setImage(viewHolder.photo[0], row.get(1));
				setImage(viewHolder.photo[1], row.get(0));
			}
			if(row.size()==3){
				setImage(viewHolder.photo[2], row.get(2));
			}
		}else{
			// Type 2 rows also come here: their top photo is row[2] and photo[2] is the big cell,
			// so plain order already places it correctly.
			for(int i=0;i<row.size();i++){
				setImage(viewHolder.photo[i], row.get(i));
			}
			// A recycled view may still show another row's photos in the cells a short row leaves
			// unused.
			for(int i=2;i>=row.size();i--){
				viewHolder.photo[i].setImageBitmap(null);
			}
		}
	}
	private void setImage(final ImageView image, MJPhoto photo) {
		// A photo without a picture passes a null URL. A failed load leaves whatever
		// onLoadingStarted set, because onLoadingFailed does nothing.
		ImageLoaderTool.display(image, photo.getPicture()==null?null:photo.getPicture().getUrl(), "?imageView/2/w/320/h/320/q/92/format/jpg", R.drawable.loading_placeholder, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				image.setImageResource(R.drawable.loading_placeholder);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// The bitmap is kept only while the view's tag still equals the finished URI;
				// otherwise it is recycled.
				Object obj = image.getTag();
				String uri = obj == null?null:(String)obj;
				if (TextUtils.equals(uri, imageUri))
					image.setImageBitmap(loadedImage);
				else
					loadedImage.recycle();
				
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
			}
		});
	}
	
	// 按每行3张分组，并记录分数最高的照片位置
	private void formatData(List<MJPhoto> items){
		if(items==null||items.size()==0){
			return;
		}
		List<MJPhoto> tmp=null;
        for (int i = 0; i < items.size(); i++) {
			if(tmp==null){
				tmp=new ArrayList<MJPhoto>();
			}
			if(tmp.size()<3){
				tmp.add(items.get(i));
				if(i==items.size()-1){
					rows.add(tmp);
					tmp=null;
				}
			}else{
				i--;
				rows.add(tmp);
				tmp=null;
			}
			
			// Photo i ends the open row tmp, or the last row once tmp is added. The top photo may
			// still be in tmp, so it is read from the flat list, which the rows cut in threes. The
			// strict < keeps the earlier photo on ties.
			if(photos.get(topPhotoPosition[0]*3+topPhotoPosition[1]).getScore()
					<items.get(i).getScore()){
				// For example, with scores 5, 9, 3, 8: at i = 1 tmp holds two items, so the top
				// becomes row 0 (rows.size()) at index 1. The 8 later opens row 1 and does not
				// beat 9.
				topPhotoPosition[0]=tmp==null?rows.size()-1:rows.size();
				topPhotoPosition[1]=(tmp==null?rows.get(topPhotoPosition[0]):tmp).size()-1;
			}
		}
	}
	
	// 先补满最后一行，剩余的再分组
	private void formatAddData(List<MJPhoto> items){
		if(items==null||items.size()==0){
			return;
		}
		// With no rows yet there is no last row to fill, so the photos are grouped from the start.
		if(rows.isEmpty()){
			formatData(items);
			return;
		}
		int free;
		List<MJPhoto> lastRow=rows.get(rows.size()-1);
		free=3-lastRow.size();
		// For example, a last row of 1 with 4 new items has 2 free slots. Two items join that row,
		// and the other 2 go through formatData as a new row.
		if(free>=items.size()){
			rows.get(rows.size()-1).addAll(items);
			items.clear();
			items=null;
		}else{
			for(int j=0;j<free;j++){
				rows.get(rows.size()-1).add(items.get(0));
				items.remove(0);
			}
		}
		// Only the last row, now filled, is checked against the current top. Photos that spill
		// into new rows are compared inside formatData.
		lastRow=rows.get(rows.size()-1);
		for(int i=0;i<lastRow.size();i++){
			if(rows.get(topPhotoPosition[0]).get(topPhotoPosition[1]).getScore()<lastRow.get(i).getScore()){
				topPhotoPosition[0]=rows.size()-1;
				topPhotoPosition[1]=i;
			}
		}
		// items is null when everything fit, and formatData treats null as nothing to group.
		formatData(items);
	}

	
	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * An empty list is accepted and leaves no rows. photos becomes the caller's list, not a copy.
	 */
	public void setData(List<MJPhoto> photos){
		if(photos==null){
			return;
		}
		this.photos=photos;
		topPhotoPosition[0]=0;
		topPhotoPosition[1]=0;
		rows.clear();
		formatData(photos);
		notifyDataSetChanged();
	}
	public void addData(List<MJPhoto> photos){
		if(photos==null){
			return;
		}
		// The flat list is extended before formatAddData empties photos from the front.
		this.photos.addAll(photos);
		formatAddData(photos);
		notifyDataSetChanged();
	}
	
	private class MyHolder{
		int type;		//1--左边的是大图  2--右边的是大图
		ImageView[] photo=new ImageView[3];
	}
	/**
	 * Does nothing unless the last click left an index inside photos. After a removal, the search
	 * for the top photo starts again from 0, 0.
	 */
	public void deleteItem(){
		int position=photoPosition[0]*3+photoPosition[1];
		if(position>=0&&position<photos.size()){
			photos.remove(position);
			topPhotoPosition[0]=0;
			topPhotoPosition[1]=0;
			rows.clear();
			formatData(photos);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Changes only the flat list. The rows are not rebuilt until setData, addData or deleteItem
	 * regroups them.
	 */
	public void addStartItem(MJPhoto photo){
		this.photos.add(0,photo);
	}
	
	public void addEndItem(MJPhoto photo){
		this.photos.add(photo);
	}
	
	public void setUser(MJUser user){
		this.user=user;
	}
	
	public List<MJPhoto> getPhotos(){
		return photos;
	}
	
	/**
	 * Replaces the flat list without regrouping, so the rows keep showing the previous photos
	 * until the next regroup.
	 */
	public void setPhotos(List<MJPhoto> photos){
		this.photos=photos;
	}
}
