/*
 * Fills a list of photo rows, each either a user's rated photo or one of two ad panels, reusing
 * row views through a holder kept in the view tag. For a photo row the image pipeline decodes the
 * picture, a postprocessor hands the bitmap to a worker thread that cuts and blurs it into a cache
 * keyed by picture URL, and a main-thread handler paints that blur behind the user info. One click
 * listener per row serves the row's own taps and the dialogs it opens, which receive the same
 * listener.
 */
package com.zenralia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.SaveCallback;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.zenralia.R;
import com.zenralia.common.Constant;
import com.zenralia.common.RequestCode;
import com.zenralia.entity.MJComplain;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.tools.BitmapTool;
import com.zenralia.tools.CommonTool;
import com.zenralia.tools.Fastblur;
import com.zenralia.tools.LruImageCache;
import com.zenralia.tools.ShareTool;
import com.zenralia.tools.StringTool;
import com.zenralia.tools.ToastTool;
import com.zenralia.view.DialogDelete;
import com.zenralia.view.DialogReport;
import com.zenralia.view.DialogShareFill;

import java.util.ArrayList;
import java.util.List;

public class AdapterPopular extends BaseAdapter{
	private Context context;//上下文参数
	private LayoutInflater inflater;
	/**
	 * Rows in display order, indexed directly by position; setData swaps in the caller's list
	 * itself rather than a copy.
	 */
	private List<MJPhoto> photos;
	/**
	 * Each share, delete or report tap builds a new dialog and overwrites the one kept here.
	 */
	private DialogShareFill dialogShare;//分享对话框
	// Blurred backgrounds by picture URL; bounded, and safe to use from the blur threads.
	private LruImageCache backgrounds;
	private static final int AD1_BACKGROUND = 0;
	private static final int USERINFO_BACKGROUND = 1;
	private DialogDelete dialogDelete;
	private DialogReport dialogReport;
	/**
	 * Built without a Looper argument, so it is bound to the thread that constructs the adapter;
	 * the blur threads post here to touch views on that thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case USERINFO_BACKGROUND:
				MyHolder holder = (MyHolder) msg.obj;
				// The key is read when the message arrives, not when the blur began: if the row
				// was rebound to another picture meanwhile, the lookup uses the new URL and sets
				// nothing until that picture's blur is cached.
				if (backgrounds.getBitmap(holder.backKey) != null) {
					holder.rlUserInfo.setBackgroundDrawable(new BitmapDrawable(context.getResources(), backgrounds.getBitmap(holder.backKey)));
				}
				break;
				
				default:break;
			}
		};
	};
	
	/**
	 * The blur cache lives as long as the adapter, so blurred backgrounds survive row recycling
	 * and data changes.
	 */
	public AdapterPopular(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		backgrounds = new LruImageCache();
		if (photos == null) {
			photos = new ArrayList<MJPhoto>();
		}
	}
	
	/**
	 * 类描述：View
	 */
	private class MyHolder{	 
		SimpleDraweeView photo;
		SimpleDraweeView avatar;
		TextView tvName;
		TextView tvScore;
		ImageView btnShare;
		RelativeLayout rlUserInfo;
		LinearLayout scoreLl;
		RelativeLayout rlAd1;
		RelativeLayout rlAd2;
		TextView adTv1;
		Button adShare1;
		TextView adTv2;
		Button adShare2;
		/**
		 * URL of the picture the row shows now, or null; both the handler and the photo click look
		 * up the blur under it.
		 */
		String backKey;
	}

	
	/**
	 * A recycled convertView brings its tagged holder, so every view must be set again on each
	 * bind; a fresh listener capturing this row's photo, position and holder replaces the old one
	 * each call.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		//数据赋值
		final MJPhoto photo = photos.get(position);
		
		//初始化inflater
		if (inflater == null) {
			inflater = LayoutInflater.from(context);
		}
		
		//获取holder
		final MyHolder holder;
		if(convertView == null){
			holder = new MyHolder();
			// With a null root, the layout parameters on the item layout's root element are not
			// applied.
			convertView = inflater.inflate(R.layout.item_popular, null);
			holder.photo = (SimpleDraweeView) convertView.findViewById(R.id.item_popular_photo);
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.item_popular_userinfo_avatar);
			holder.rlUserInfo = (RelativeLayout) convertView.findViewById(R.id.item_popular_userinfo_rl);
			holder.rlAd1 = (RelativeLayout) convertView.findViewById(R.id.item_popular_ad_rl1);
			holder.rlAd2 = (RelativeLayout) convertView.findViewById(R.id.item_popular_ad_rl2);
			holder.tvName = (TextView) convertView.findViewById(R.id.item_popular_userinfo_name);
			holder.scoreLl = (LinearLayout) convertView.findViewById(R.id.item_popular_userinfo_score_ll);
			holder.tvScore = (TextView) convertView.findViewById(R.id.item_popular_userinfo_score);
			holder.btnShare = (ImageView) convertView.findViewById(R.id.item_popular_userinfo_share);
			holder.adTv1 = (TextView) convertView.findViewById(R.id.item_popular_ad_tv1);
			holder.adShare1 = (Button) convertView.findViewById(R.id.item_popular_ad_share1);
			holder.adTv2 = (TextView) convertView.findViewById(R.id.item_popular_ad_tv2);
			holder.adShare2 = (Button) convertView.findViewById(R.id.item_popular_ad_share2);
			
			
			convertView.setTag(holder);
		}else{
			holder = (MyHolder) convertView.getTag();
		}
		
		//点击事件
		View.OnClickListener mOnClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps closer together than the FAST_DOUBLE_CLICK_0 interval are dropped, and a
				// photo with no user ignores every tap.
				if (!CommonTool.isFastDoubleClick(CommonTool.FAST_DOUBLE_CLICK_0)) {
					MJUser user = photo.getUser();
					//如果用户不存在，返回
					if (user == null) {
						return;
					}
					
					// isSelf only shapes the share text; the dialog type below compares the users
					// again.
					boolean isSelf = user.equals(MJUser.getCurrentUser(MJUser.class));
	
					switch (v.getId()) {
						case R.id.item_popular_userinfo_avatar://头像
							//更新用户集合数据
							Constant.userMap.put(user.getObjectId(), user);
							Intent intent = new Intent("com.zenralia.user_info");
							intent.putExtra("userId", user.getObjectId());
							context.startActivity(intent);
							break;
						case R.id.item_popular_userinfo_score_ll://评分区域
						case R.id.item_popular_photo://照片
							// Score area and photo open the same single-photo viewer, passing the
							// blur for the row's current picture, or null if it is not made yet.
							toPhoto(photo,backgrounds.getBitmap(holder.backKey));
							break;
						
						case R.id.item_popular_userinfo_share://显示分享对话框
							if (context != null) {
								MJUser me = MJUser.getCurrentUser(MJUser.class);
								// Not logged in gives SHOW_NONE, one's own photo SHOW_DELETE,
								// anyone else's SHOW_REPORT.
								int shareType = DialogShareFill.SHOW_REPORT;
								//如果未登录
								if (me == null ) {
									shareType = DialogShareFill.SHOW_NONE;
								}else {
									//如果是自己的图片
									if (user.equals(me)) {
										shareType = DialogShareFill.SHOW_DELETE;
									}
								}
								//显示分享对话框
								dialogShare = new DialogShareFill(context,this,shareType);
								dialogShare.show(((Activity)context).getFragmentManager(),"AdapterPopular");
							}
							break;
							
						case R.id.dialog_report_ad:
							// Each report button sends a complaint with type 0 and its own cause
							// code, 1, 2 or 3.
							report(photo.getObjectId(),0,1);
							break;
						case R.id.dialog_report_obscenity:
							report(photo.getObjectId(),0,2);
							break;
						case R.id.dialog_report_notoneself:
							report(photo.getObjectId(),0,3);
							break;
						case R.id.dialog_delete_delete:
							ProtocolManager.deletePhoto(photo,new SaveCallback() {
								
								@Override
								public void done(AVException e) {
										// dra stays 0 on failure, so only a successful delete
										// shows the ok emoji; the row removed is the position
										// captured when this view was bound.
										String text = "删除失败";
										int dra = 0;
									if (e == null) {
										text = "已删除";
										dra = R.drawable.emoji_ok;
										AdapterPopular.this.deleteItem(position);
									}
									ToastTool.zenraliaToast(context,text, dra);
								}
							});
							break;	
						case R.id.item_share_iv:
							Object obj = v.getTag();
							double grade = photo.getGrade();
							int likedCount = photo.getCountLikedAll();
							// A photo with 0 views is shared as 1 view, so the count text never
							// shows zero views.
							int viewCount = 1;
							if (photo.getCountViewAll() > 0) {
								viewCount = photo.getCountViewAll();
							}
							//根据tag在同一个方法中添加多个分享选项
							if (obj != null) {
								// Each image target gets its own QR drawable composed into the
								// picture; the Zone target sends text only and composes no image.
								int tag = (Integer)obj;
								if (tag == R.drawable.selector_share_circle) {
									Bitmap wl = getShareBitmap(holder,grade, R.drawable.share_qrc_weitimeline,likedCount,viewCount);
									ShareTool.sharePhoto2Circle(wl,ShareTool.getContent(photo.getGradeStr(),isSelf));
								}else if (tag== R.drawable.selector_share_weixin) {
									Bitmap wc = getShareBitmap(holder,grade, R.drawable.share_qrc_weichat,likedCount,viewCount);
									ShareTool.sharePhoto2Weixin(wc);
								}else if (tag == R.drawable.selector_share_weibo) {
									Bitmap wb = getShareBitmap(holder,grade, R.drawable.share_qrc_weibo,likedCount,viewCount);
									String c = ShareTool.getContent(photo.getGradeStr(),isSelf);
									ShareTool.sharePhoto2Weibo(context,wb,c);
								}else if (tag ==  R.drawable.selector_share_zone) {
									ShareTool.sharePhoto2Zone(ShareTool.getContent(photo.getGradeStr(), isSelf));
								}else if (tag == R.drawable.selector_share_qq) {
									Bitmap qq = getShareBitmap(holder,grade, R.drawable.share_qrc_qq,likedCount,viewCount);
									ShareTool.sharePhoto2Qq(qq);
								}else if (tag == R.drawable.selector_share_delete) {//显示删除对话框
									// The delete and report dialogs also get this listener, so
									// their buttons land in the delete and report cases above.
									dialogDelete = new DialogDelete(this,null);
									dialogDelete.show(((Activity)context).getFragmentManager(),"");
									
								}else if (tag == R.drawable.selector_share_report) {//显示举报对话框
									dialogReport = new DialogReport(this);
									dialogReport.show(((Activity)context).getFragmentManager(), "");
								}
							}
						break;
						
					default:
						break;
					}
				}
			}
		};
		
		//设置图片、数据
		setViewData(holder,photo);
		
		
		//设置监听
		holder.tvName.setOnClickListener(mOnClickListener);//昵称
		holder.avatar.setOnClickListener(mOnClickListener);//头像
		holder.btnShare.setOnClickListener(mOnClickListener);//分享
		holder.photo.setOnClickListener(mOnClickListener);//照片
		holder.scoreLl.setOnClickListener(mOnClickListener);//评分区域ll
	
		//返回convertView
		return convertView;
	}
	
	/**
	 * 方法描述：到单张图片查看页面
	 * @param photo:要查看的图片
	 * @param bit:当前的背景图片
	 * @return void
	 */
	private void toPhoto(MJPhoto photo,Bitmap bit) {
		// The pager reads photos from Constant.photoPagerMap by key, so a one-item list is stored
		// under the photo's id with sliding off; if the map is null nothing opens. The result
		// returns to the Activity under RequestCode.PHOTO.
		Intent intent = new Intent("com.zenralia.photo_pager");
		if (Constant.photoPagerMap != null) {
			String currentKey = photo.getObjectId();
			List<MJPhoto> l = new ArrayList<MJPhoto>();
			l.add(photo);
			Constant.photoPagerMap.put(currentKey,l);
			intent.putExtra("currentKey", currentKey);
			intent.putExtra("currentPosition", 0);
			intent.putExtra("canSlide",false);
			((Activity)context).startActivityForResult(intent,RequestCode.PHOTO);
		}
	}
	
	private void report(String objectId,int type,int cause) {
		MJComplain c = new MJComplain();
		c.setUser(MJUser.getCurrentUser(MJUser.class));
		c.setCauseType(cause);
		c.setType(type);
		c.setTargetId(objectId);
		// No callback is passed, so the outcome of the complaint is never shown.
		ProtocolManager.complain(c, null);
	}

	
	/**
	 * 方法描述：拼出分享用的图片
	 * @param holder：holder
	 * @param grade：评分，分享图片用
	 * @param qrcId：二维码id
	 * @param likedCount:喜欢总数
	 * @param viewCount:浏览总数，至少为1
	 * @return Bitmap 拼凑好的bitmap
	 */
	private Bitmap getShareBitmap(MyHolder holder,double grade,int qrcId,int likedCount,int viewCount){	
		// Avatar and photo are captured from their drawing caches as currently shown, and the
		// caches are destroyed once the share image is composed.
		holder.avatar.buildDrawingCache();
		Bitmap a = holder.avatar.getDrawingCache();
		holder.photo.buildDrawingCache();
		Bitmap b = holder.photo.getDrawingCache();
		Bitmap code = BitmapFactory.decodeResource(context.getResources(), qrcId);
		String count = context.getString(R.string.photo_grade_count);
		// With likedCount=3 and viewCount=10, both numbers fill photo_grade_count. With
		// likedCount=0, only the view count fills photo_grade_count1.
		if (likedCount > 0) {
			count = String.format(count,likedCount, viewCount);
		}else {
			count = context.getString(R.string.photo_grade_count1);
			count = String.format(count,viewCount);
		}
		String gradeStr = StringTool.getGradeStr(grade);
		// A grade of 0 or below forces the placeholder; StringTool returning that same placeholder
		// has the same effect, and either way the text asks for a rating instead of stating one.
		if (grade <= 0) {
			gradeStr = "无";
		}
		if (TextUtils.equals(gradeStr, "无")) {
			gradeStr = "魔镜问我颜值几分？求给 5 颗心";
		}else {
			gradeStr = "魔镜说我的颜值是 "+gradeStr;
		}
		Bitmap r = BitmapTool.getShareBitmap(context,a, b, code, holder.tvName.getText().toString(),gradeStr, count,grade);
		holder.avatar.destroyDrawingCache();
		holder.photo.destroyDrawingCache();
		return r;
	}

	/**
	 * 方法描述：设置item的数据
	 * @param holder：holder
	 * @param photo：数据
	 * @return void
	 */
	private void setViewData(MyHolder holder,MJPhoto photo) {
		// Types other than these three leave the views untouched, so a recycled row keeps what it
		// showed before.
		switch (photo.getType()) {
		//大众
		case MJPhoto.POPULAR:
			showPopular(holder, photo);
			break;
		//广告1
		case MJPhoto.POPULAR_AD1:
			showAd1(holder, photo);
			break;
		//广告2
		case MJPhoto.POPULAR_AD2:
			showAd2(holder, photo);
			break;
		default:
			break;
		}
	}
	
	private void showPopular(final MyHolder holder,MJPhoto photo) {
		//显示照片
		holder.photo.setVisibility(View.VISIBLE);
		//显示头像与操作栏
		holder.rlUserInfo.setVisibility(View.VISIBLE);
		holder.rlAd1.setVisibility(View.GONE);
		holder.rlAd2.setVisibility(View.GONE);
		// The aspect ratio comes from the photo's scale, so the view reserves its height before
		// the image arrives.
		holder.photo.setAspectRatio((float) photo.getScale());
		showPhoto(holder, photo);
		//分数
		holder.tvScore.setText(photo.getGradeStr());
		//昵称
		String avatarUrl = null;
		MJUser user = photo.getUser();
		String name = "";
		if (user != null) {
			if (user.getAvatar() == null) {
				avatarUrl = null;
			}else {
				avatarUrl = photo.getUser().getAvatar().getUrl();
			}
			name = user.getNickname();
			
		}
		
		holder.tvName.setText(name);
		// The suffix asks for a 128 by 128 jpg at quality 92.
		String url = avatarUrl+"?imageView/2/w/128/h/128/q/92/format/jpg";
		Uri uri = Uri.parse(url);
		holder.avatar.setImageURI(uri);	
	}
	
	private void showAd1(MyHolder holder, MJPhoto photo) {
		//显示广告1的评论
		String content = context.getResources().getString(R.string.popular_ad_tv);
		// Example: 12 likes and a score of 87.9 fill popular_ad_tv with 12 and 87, since the score
		// is cast to int.
		content = String.format(content, photo.getCountLikes(),(int)photo.getScore());
		holder.photo.setVisibility(View.GONE);
		holder.rlUserInfo.setVisibility(View.GONE);
		holder.rlAd1.setVisibility(View.VISIBLE);
		holder.rlAd2.setVisibility(View.GONE);
		holder.adTv1.setText(content);
	}
	
	/**
	 * Same text as showAd1; only the visible ad panel differs.
	 */
	private void showAd2(MyHolder holder, MJPhoto photo) {
		//显示广告2的评论
		String content = context.getResources().getString(R.string.popular_ad_tv);
		content = String.format(content, photo.getCountLikes(),(int)photo.getScore());
		holder.photo.setVisibility(View.GONE);
		holder.rlUserInfo.setVisibility(View.GONE);
		holder.rlAd1.setVisibility(View.GONE);
		holder.rlAd2.setVisibility(View.VISIBLE);
		holder.adTv2.setText(content);
	}
	
	private void showPhoto(final MyHolder holder, final MJPhoto photo){
		//加载照片
		AVFile picture = photo.getPicture();
		String photoUrl = picture == null ? null : picture.getUrl();
		// The row's picture now; the blur of an earlier picture of this row no longer applies.
		holder.backKey = photoUrl;
		// The same suffix scheme asks for at most 800 by 800.
		Uri uri = Uri.parse(photoUrl+"?imageView/2/w/800/h/800/q/92/format/jpg");
		Postprocessor blurPostprocessor = new BasePostprocessor() {

		    @Override
		    public void process(Bitmap bitmap) {
		      // Runs on an image pipeline thread each time the photo bitmap is decoded. The
		      // bitmap is handed on to be blurred under its picture URL, the cache key for its
		      // blurred background.
		      createUserInfoBac(holder, photo.getPicture().getUrl(), bitmap);
		    }
		};
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
				.setPostprocessor(blurPostprocessor)    // sets the postprocessor
				.setProgressiveRenderingEnabled(true)
				.build();
		
		// Passing the old controller lets a recycled row reuse it rather than start fresh;
		// tap-to-retry reloads after a failed download.
		PipelineDraweeController controller =
				(PipelineDraweeController) Fresco.newDraweeControllerBuilder()
				.setTapToRetryEnabled(true)
		        .setImageRequest(request)
		        .setOldController(holder.photo.getController())
		        .build();
		holder.photo.setController(controller);
	}
	
	private void createUserInfoBac(final MyHolder holder, final String key, final Bitmap bitmap) {
		//在子线程中生成模糊背景，完成后交给handler显示
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if (backgrounds.getBitmap(key) == null) {
					Bitmap back = BitmapTool.cutBackground(bitmap);
					// PHOTO_FASTBLU is the blur radius applied after the background is cut.
					back = Fastblur.fastblur(context, back, Constant.PHOTO_FASTBLU);
					backgrounds.putBitmap(key, back);
				}
				Message msg = new Message();
				msg.what = USERINFO_BACKGROUND;
				msg.obj = holder;
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public int getCount() {
		// Ad rows count as items, so the count includes them.
		return photos.size();
	}
	
	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids shift after inserts or deletes.
		return position;
	}

	public void setData(List<MJPhoto> photos) {
		// Null or empty lists are ignored, so setData cannot clear the rows.
		if (photos != null&&photos.size()!=0) {
			this.photos = photos;
			notifyDataSetChanged();
		}
	}
	
	public void addData(List<MJPhoto> photos) {
		if (photos != null&&photos.size()!=0) {
			// Appends to the current list, which after setData is the caller's own list.
			this.photos.addAll(photos);
			notifyDataSetChanged();
		}
	}

	public void addStartItem(MJPhoto photo){
		// Shifts every row down by one; no change notification is sent here.
		photos.add(0, photo);
	}
	
	public void addEndItem(MJPhoto photo) {
		// A null photo is ignored.
		if (photo!=null) {
			photos.add(photo);
			notifyDataSetChanged();
		}
	}
	
	public void deleteItem(int position){
		// Out-of-range positions are ignored, so a stale index from a callback does nothing when
		// it falls outside the list.
		if (position >= 0 && position < getCount()) {
			photos.remove(position);
			notifyDataSetChanged();
		}
	}
	
}
