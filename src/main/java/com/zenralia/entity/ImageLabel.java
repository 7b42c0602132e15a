/*
 * Serializable value passed between photo screens in Intent extras. It holds the file, the
 * description, a width-to-height ratio, and a selected region stored as fractions of the image
 * size. ActPhotoSend multiplies x values by the bitmap width and y values by its height to get
 * pixels.
 */
package com.zenralia.entity;

import java.io.File;
import java.io.Serializable;

/**
 * 待发布的照片：文件、描述、宽高比（宽/高），以及选中的方形区域（占图片宽高的比例）
 */
public class ImageLabel implements Serializable {

	private static final long serialVersionUID = 1L;

	private File file;
	private String content;
	private double scale;
	/**
	 * For a usable region, x1 < x2 and y1 < y2. On a bitmap 480 wide, x1=0.25 and x2=0.75 cover
	 * pixels 120 to 360.
	 */
	private double x1, y1, x2, y2;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	public double getX1() {
		return x1;
	}

	public void setX1(double x1) {
		this.x1 = x1;
	}

	public double getY1() {
		return y1;
	}

	public void setY1(double y1) {
		this.y1 = y1;
	}

	public double getX2() {
		return x2;
	}

	public void setX2(double x2) {
		this.x2 = x2;
	}

	public double getY2() {
		return y2;
	}

	public void setY2(double y2) {
		this.y2 = y2;
	}
}
