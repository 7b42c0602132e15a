/*
 * Maps the cloud class "Photo" onto a typed object. Most accessors read or write stored fields:
 * the counters, the picture file, the owner, the crop rectangle, the score and grade, the
 * location, the visible range and the area. A few derived getters combine these values. Other
 * state is kept only in plain Java fields set by local code: type, defaultPhoto, isGrade, isLiked
 * and days. Equality depends on objectId alone.
 */
package com.zenralia.entity;

import android.text.TextUtils;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVGeoPoint;
import com.zenralia.common.Constant;
import com.zenralia.tools.StringTool;

@AVClassName("Photo")
public class MJPhoto extends BaseEntity{

	/**
	 * Candidate values for the local type field; the shown code stores whatever int is given and
	 * checks none of them.
	 */
	public static final int POPULAR = 0;
	public static final int POPULAR_AD1 = 1;
	public static final int POPULAR_AD2 = 2;

	/**
	 * Plain fields set with ordinary assignment rather than put, so they belong only to this
	 * instance and are not written into the object's fields.
	 */
	private int type;
	private int defaultPhoto;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDefaultPhoto() {
		return defaultPhoto;
	}

	public void setDefaultPhoto(int defaultPhoto) {
		this.defaultPhoto = defaultPhoto;
	}

	public int getCountLikes() {
		return getInt("countLikes");
	}

	public void setCountLikes(int countLikes) {
		put("countLikes", countLikes);
	}

	public int getCountNotLikes() {
		return getInt("countNotLikes");
	}

	public void setCountNotLikes(int countNotLikes) {
		put("countNotLikes", countNotLikes);
	}

	public int getCountComments() {
		return getInt("countComments");
	}

	public void setCountComments(int countComments) {
		put("countComments", countComments);
	}

	public int getCountViews() {
		return getInt("countViews");
	}

	public void setCountViews(int countViews) {
		put("countViews", countViews);
	}

	public int getCountShares() {
		return getInt("countShares");
	}

	public void setCountShares(int countShares) {
		put("countShares", countShares);
	}

	public int getCountComplains() {
		return getInt("countComplains");
	}

	public void setCountComplains(int countComplains) {
		put("countComplains", countComplains);
	}

	public int getStat() {
		return getInt("stat");
	}

	public void setStat(int stat) {
		put("stat", stat);
	}

	public String getContent() {
		return getString("content");
	}

	public void setContent(String content) {
		put("content", content);
	}

	public AVFile getPicture() {
		return getAVFile("picture");
	}

	public void setPicture(AVFile picture) {
		put("picture", picture);
	}

	public MJUser getUser() {
		return getAVUser("user",MJUser.class);
	}

	public void setUser(MJUser user) {
		put("user", user);
	}

	/**
	 * The rectangle corners are kept as four separate doubles, X1/Y1 and X2/Y2, with no ordering
	 * checked here.
	 */
	public double getRectScaleX1() {
		return getDouble("rectScaleX1");
	}

	public void setRectScaleX1(double rectScaleX1) {
		put("rectScaleX1", rectScaleX1);
	}

	public double getRectScaleY1() {
		return getDouble("rectScaleY1");
	}

	public void setRectScaleY1(double rectScaleY1) {
		put("rectScaleY1", rectScaleY1);
	}

	public double getRectScaleX2() {
		return getDouble("rectScaleX2");
	}

	public void setRectScaleX2(double rectScaleX2) {
		put("rectScaleX2", rectScaleX2);
	}

	public double getRectScaleY2() {
		return getDouble("rectScaleY2");
	}

	public void setRectScaleY2(double rectScaleY2) {
		put("rectScaleY2", rectScaleY2);
	}

	public double getScale() {
		return getDouble("scale");
	}

	public void setScale(double scale) {
		put("scale", scale);
	}

	public double getScore() {
		return getDouble("score");
	}

	public void setScore(double score) {
		put("score", score);
	}

	public int getCountGrades() {
		return getInt("countGrades");
	}

	public void setCountGrades(int countGrades) {
		put("countGrades", countGrades);
	}

	/**
	 * This overload writes the stored grade, while setGrade(boolean) further down sets only the
	 * local isGrade flag.
	 */
	public void setGrade(double grade) {
		put("grade", grade);
	}

	public double getGrade() {
		// Returns the stored grade after passing it through StringTool.getGrade, not the raw field
		// value.
		return StringTool.getGrade(getDouble("grade"));
	}

	public String getGradeStr() {
		// Returns "无" until the like count reaches Constant.GRADE_LIMIT. After that the grade is
		// capped at 9.9 before formatting, so a stored 10.0 is formatted as 9.9.
		String ret = "无";
		if(getCountLikedAll() >= Constant.GRADE_LIMIT) {
			double grade = getDouble("grade");
			if(grade > 9.9) {
				grade = 9.9;
			}
			ret = StringTool.getGradeStr(grade);
		}
		return ret;
	}

	public AVGeoPoint getLocation() {
		return getAVGeoPoint("location");
	}

	public void setLocation(AVGeoPoint location) {
		put("location", location);
	}

	public int getRangeFrom() {
		return getInt("rangeFrom");
	}

	public void setRangeFrom(int rangeFrom) {
		put("rangeFrom", rangeFrom);
	}

	public int getRangeTo() {
		return getInt("rangeTo");
	}

	public void setRangeTo(int rangeTo) {
		put("rangeTo", rangeTo);
	}

	public void setArea(String area) {
		put("area", area);
	}

	public String getArea() {
		return getString("area");
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		return TextUtils.equals(this.getObjectId(), ((MJPhoto) obj).getObjectId());
	}

	public int getCountViewAll(){
		// Adds all four counters: 10 views, 3 likes, 1 dislike and 2 visits give 16.
		return getCountViews() + getCountLikes() + getCountNotLikes() + getCountVisits();
	}
	
	public int getCountLikedAll(){
		// Currently just the like count, which is the number getGradeStr tests against the limit.
		return getCountLikes();
	}

	public int getCountVisits(){
		return getInt("countVisits");
	}

	public int getCountGradeAll(){
		// Currently just the stored number of grades.
		return getCountGrades();
	}

	/**
	 * Local flag, separate from the stored numeric grade.
	 */
	private boolean isGrade;

	public boolean isGrade() {
		return isGrade;
	}

	public void setGrade(boolean isGrade) {
		this.isGrade = isGrade;
	}

	/**
	 * Local per-instance state that is not saved to any field.
	 */
	private boolean isLiked;
	private int days;
	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public boolean isLiked() {
		return isLiked;
	}
	
	public void setLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}
}
