/*
 * Maps the cloud class "Notify" onto a typed notification from one user to another. The integer
 * type selects the kind of event, and content holds optional text. The target is read as a photo,
 * and a numeric grade can be read but not written here. The user accessors map onto the "userTo"
 * and "userFrom" fields.
 */
package com.zenralia.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("Notify")
public class MJNotice extends BaseEntity {

	/**
	 * Codes stored in "type"; codes 2 and 3 carry the same comment label but are separate values.
	 */
	public static final int NOTICE_TYPE_FOLLOWED = 0;// 关注
	public static final int NOTICE_TYPE_LIKE = 1;// 喜欢
	public static final int NOTICE_TYPE_COMMENT = 2;// 评论
	public static final int NOTICE_TYPE_RE_COMMENT = 3;// 评论
	public static final int NOTICE_TYPE_MENTION = 4;// 提及
	/**
	 * The grade notifications take the five consecutive codes 5 through 9.
	 */
	public static final int NOTICE_TYPE_GRADE_1 = 5;
	public static final int NOTICE_TYPE_GRADE_2 = 6;
	public static final int NOTICE_TYPE_GRADE_3 = 7;
	public static final int NOTICE_TYPE_GRADE_4 = 8;
	public static final int NOTICE_TYPE_GRADE_5 = 9;

	/**
	 * Despite its name, this reads the recipient field "userTo".
	 */
	public MJUser getUser() {
		return getAVUser("userTo", MJUser.class);
	}

	public void setUser(MJUser userTo) {
		put("userTo", userTo);
	}

	public MJUser getUserFrom() {
		return getAVUser("userFrom", MJUser.class);
	}

	public void setUserFrom(MJUser userFrom) {
		put("userFrom", userFrom);
	}

	public int getType() {
		return getInt("type");
	}

	public void setType(int type) {
		put("type", type);
	}

	/**
	 * Any exception while reading the target is printed and swallowed, so callers get null both
	 * when the field is unset and when it cannot be read as a photo.
	 */
	public MJPhoto getTarget() {
		MJPhoto ret = null;
		try {
			ret = getAVObject("target",MJPhoto.class);
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * Accepts any AVObject, while getTarget reads it back only as an MJPhoto.
	 */
	public void setTarget(AVObject target) {
		put("target",target);
	}
	
	public String getContent() {
		return getString("content");
	}

	public void setContent(String content) {
		put("content", content);
	}
	
	public double getGrade() {
		return getDouble("grade");
	}

}
