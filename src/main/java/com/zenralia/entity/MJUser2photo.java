/*
 * Maps the cloud class "User2photo" onto a record of one action a user took on one photo: a view,
 * a like, a dislike or a personal grade. The grade is an integer field, and startId is kept only
 * in a local field. Equality treats two records as the same when the ids match or when the user,
 * photo and action all match.
 */
package com.zenralia.entity;

import android.text.TextUtils;

import com.avos.avoscloud.AVClassName;

@AVClassName("User2photo")
public class MJUser2photo extends BaseEntity {

    /**
     * Codes stored in the "action" field.
     */
    public static final int ACTION_VIEW = 0;// 浏览
    public static final int ACTION_LIKE = 1;// 喜欢
    public static final int ACTION_NOTLIKE = 2;// 不喜欢
    public static final int ACTION_GRADE = 3;// 个人评分

    /**
     * Plain field that lives only on this instance; it is never written with put.
     */
    private long startId;




    @Override
	public boolean equals(Object obj) {
		return (TextUtils.equals(this.getObjectId(), ((MJUser2photo) obj).getObjectId()) ||
				(this.getPhoto() != null && ((MJUser2photo) obj).getPhoto() != null &&
						TextUtils.equals(this.getPhoto().getObjectId(), ((MJUser2photo) obj).getPhoto().getObjectId()) &&
						this.getAction() == ((MJUser2photo) obj).getAction() &&
							this.getUser().equals(((MJUser2photo) obj).getUser())));
	}

	public MJUser getUser() {
        return getAVUser("user", MJUser.class);
    }

    public void setUser(MJUser user) {
        put("user", user);
    }

    public MJPhoto getPhoto() {
        return (MJPhoto) getAVObject("photo");
    }

    public void setPhoto(MJPhoto photo) {
        put("photo", photo);
    }

    public int getGrade() {
        // The grade is stored as an int here, unlike the double used on photos.
        return getInt("grade");
    }

    public void setGrade(int grade) {
        put("grade", grade);
    }

    public int getAction() {
        return getInt("action");
    }

    public void setAction(int action) {
        put("action", action);
    }

    public long getStartId() {
        return startId;
    }

    public void setStartId(long startId) {
        this.startId = startId;
    }


}
