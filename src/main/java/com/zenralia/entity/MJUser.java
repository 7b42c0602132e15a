/*
 * Extends the platform user class with the app's profile fields and relation data. These include
 * follow, fan and photo counts, a notification switch, the last notification read, a relation
 * status toward the viewer, sex, nickname, a mind line, an avatar and a birth date. Each accessor
 * reads or writes one named field, and equality depends on objectId.
 */
package com.zenralia.entity;

import android.text.TextUtils;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import java.util.Date;

public class MJUser extends AVUser {

    /**
     * Codes stored in "relstat": -1 means the user is the viewer, and 0 to 5 cover no relation,
     * following, fan, mutual follow, blocking and blocked.
     */
    public static final int RELSTAT_SELF = -1;
    public static final int RELSTAT_NO_FOLLOW = 0;
    public static final int RELSTAT_FOLLOWED = 1;
    public static final int RELSTAT_FANS = 2;
    public static final int RELSTAT_FOLLOWED_EACH = 3;
    public static final int RELSTAT_BLOCK = 4;
    public static final int RELSTAT_BLOCKED = 5;

    /**
     * Values stored in "sex".
     */
    public static final int MALE = 0;
    public static final int FEMALE = 1;

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        return TextUtils.equals(this.getObjectId(), ((MJUser) obj).getObjectId());
    }
    
    public int getFollows(){
    	return getInt("follows");
    }
    public void setFollows(int follows){
    	put("follows", follows);
    }
    
    public int getNotifyOff(){
    	return getInt("notifyOff");
    }
    
    public void setNotifyOff(int notifyOff){
    	put("notifyOff", notifyOff);
    }

    public int getFans() {
        return getInt("fans");
    }

    public void setFans(int fans) {
        put("fans", fans);
    }

    public int getPhotos() {
        return getInt("photos");
    }

    public void setPhotos(int photos) {
        put("photos", photos);
    }

    /**
     * Reads the same "mjId" field as BaseEntity, since this class extends AVUser instead.
     */
    public long getMjId() {
        return getLong("mjId");
    }

    /**
     * Highest notification id the user has read, stored as a long.
     */
    public long getLastReadNotifyId() {
        return getLong("lastReadNotifyId");
    }

    public void setLastReadNotifyId(long lastReadNotifyId) {
        put("lastReadNotifyId", lastReadNotifyId);
    }

    public int getRelstat() {
        return getInt("relstat");
    }

    public void setRelstat(int relstat) {
        put("relstat", relstat);
    }

    public int getSex() {
        return getInt("sex");
    }

    public void setSex(int sex) {
        put("sex", sex);
    }

    public void setNickname(String nickname) {
        put("nickname", nickname);
    }

    public String getNickname() {
        return getString("nickname");
    }

    public void setMind(String mind) {
        put("mind", mind);
    }

    public String getMind() {
        return getString("mind");
    }

    public void setAvatar(AVFile avatar) {
        put("avatar", avatar);
    }

    public AVFile getAvatar() {
        // Never returns null: an unset avatar yields an empty AVFile. When the value is a plain
        // AVObject pointer, only its objectId is copied into a new AVFile, and any other type
        // makes the cast throw.
        AVFile file = new AVFile();
        Object obj = get("avatar");
        if(obj != null) {
            if(obj instanceof AVFile) {
                file = (AVFile)obj;
            }else{
                file.setObjectId(((AVObject)obj).getObjectId());
            }
        }
        return file;
    }

    public void setBirth(Date birth) {
        put("birth", birth);
    }
    
    public Date getBirth(){
    	return getDate("birth");
    }
}
