/*
 * The Application that Android creates before any activity. onCreate stores a static instance,
 * starts the AVOSCloud SDK with app id and key, registers the entity subclasses and starts Fresco.
 * It then turns off extra logging, configures Umeng analytics and sets the shared pull distance.
 * It also keeps two lazily created, unsynchronized lists. exit() sends FINISH_ACTIVITY to each
 * registered Handler, and removeActivitys() finishes each registered Activity.
 */
package com.zenralia.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.zenralia.R;
import com.zenralia.entity.MJComment;
import com.zenralia.entity.MJComplain;
import com.zenralia.entity.MJDeviceInfo;
import com.zenralia.entity.MJFeedback;
import com.zenralia.entity.MJFollowee;
import com.zenralia.entity.MJFollower;
import com.zenralia.entity.MJNewVersion;
import com.zenralia.entity.MJNotice;
import com.zenralia.entity.MJPassword;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser2photo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ZenraliaApp extends Application{

    /**
     * The message what-code sent to each registered Handler by exit(); it has the same value,
     * 0x113, as Constant.CHECK_UPDATE.
     */
    public static final int FINISH_ACTIVITY = 0x113;
    private static ZenraliaApp mInstance = null;

    private List<Handler> handlerList;
    private List<Activity> activityList;

    /**
     * Returns null until onCreate has run; the result is typed as Context, so callers needing the
     * app methods must cast.
     */
    public static Context getInstance(){
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any SDK setup, so static access works from then on.
        mInstance = this;
        initLC();
        init();
    }

    private void initLC(){
        AVOSCloud.initialize( this,
                "YOUR_AVOSCLOUD_APP_ID",
                "YOUR_AVOSCLOUD_APP_KEY");

        // Registration lets query results come back as these entity classes instead of plain
        // AVObject.
        AVObject.registerSubclass(MJPhoto.class);
        AVObject.registerSubclass(MJNotice.class);
        AVObject.registerSubclass(MJComment.class);
        AVObject.registerSubclass(MJUser2photo.class);
        AVObject.registerSubclass(MJComplain.class);
        AVObject.registerSubclass(MJFeedback.class);
        AVObject.registerSubclass(MJFollowee.class);
        AVObject.registerSubclass(MJFollower.class);
        AVObject.registerSubclass(MJPassword.class);
        AVObject.registerSubclass(MJNewVersion.class);
        AVObject.registerSubclass(MJDeviceInfo.class);

        AVOSCloud.setDebugLogEnabled(true);

        Fresco.initialize( this );
    }

    @Override public void onLowMemory() {
        // System.gc is only a request, and the JVM may ignore it.
        System.gc();
        super.onLowMemory();
    }

    private void init(){
        L.isDebug = false;

        // Turns off Umeng's automatic per-activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false);

        // getDimension returns pixels for this screen density, so the 256 default is replaced on
        // every start.
        Constant.PULL_DIS= getResources().getDimension(R.dimen.padding128);
    }

    public void addHandler(Handler _handler){
        if( handlerList == null){
            handlerList = new ArrayList<Handler>();
        }

        handlerList.add( _handler );
    }

    /**
     * Each handler gets one FINISH_ACTIVITY message, then the list is dropped; a second call sends
     * nothing until new handlers are added.
     */
    public void exit(){
        if( handlerList != null){
            for(Handler handler : handlerList){
                handler.sendEmptyMessage(FINISH_ACTIVITY);
            }

            handlerList = null;
        }
    }

    /**
     * There is no duplicate check, so an activity added twice is finished twice.
     */
    public void addActivity(Activity _activity ){
        if( null == activityList ){
            activityList = new ArrayList<>();
        }

        activityList.add(_activity);
    }

    /**
     * The list is kept after finishing, so the finished activities stay referenced, and a later
     * call finishes them again.
     */
    public void removeActivitys(){
        if( null == activityList ){
            //do nothing
        }else{
            for(Activity activity : activityList){
                activity.finish();
            }
        }
    }


}
