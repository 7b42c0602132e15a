/*
 * Bitmap helpers: load a photo scaled to a size limit, read its EXIF rotation, rotate, scale, cut
 * a bottom strip, save as JPEG, and draw a share image. Loading first reads only the bounds, then
 * decodes with a power-of-two sample size, then scales down exactly if still too big.
 * cutBackground builds on zoomBitmap. getShareBitmap draws the photo, an info band, the user's
 * avatar, texts, hearts and a QR code onto one new canvas.
 */
package com.zenralia.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;

import com.zenralia.common.Constant;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片工具类
 */
public class BitmapTool {

	/** 读取图片，长边缩到不超过 maxSide；读不出时返回 null */
	public static Bitmap createImageThumbnail(File file, int maxSide) {
		if (file == null || !file.exists())
			return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills in only outWidth and outHeight; no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int side = Math.max(options.outWidth, options.outHeight);
		// A non-positive size means the file could not be read as an image.
		if (side <= 0)
			return null;
		int sample = 1;
		// The sample size doubles while half the side still reaches maxSide. For 4000 px and a
		// maxSide of 480, it goes 2, 4, 8 and stops at 8 (4000/16=250), giving a 500 px decode.
		while (side / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (bitmap == null)
			return null;
		side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		// The sampled image can still be too big (500 > 480 above). It is then scaled by 480/500,
		// and the larger decode is recycled.
		if (side > maxSide) {
			Bitmap b = zoomBitmap(bitmap, (float) maxSide / side);
			bitmap.recycle();
			bitmap = b;
		}
		return bitmap;
	}

	/** 图片 EXIF 中的旋转角度：0、90、180 或 270 */
	public static int getOrientation(File file) {
		// A null file becomes a null path, which returns 0.
		return getOrientation(file == null ? null : file.getAbsolutePath());
	}

	public static int getOrientation(String path) {
		if (path == null)
			return 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three plain rotations map to angles. Flipped, transposed or missing tags
			// give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			// A file that can't be read for EXIF also gives 0.
			return 0;
		}
	}

	/** 旋转后的副本 */
	public static Bitmap rotation(Bitmap bitmap, int degrees) {
		if (bitmap == null)
			return null;
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// Filtering smooths the rotated pixels. Width and height swap for 90 and 270 degrees.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** 存为 JPEG 文件；失败返回 null */
	public static File bitmap2File(Bitmap bitmap, File file) {
		try {
			// Missing parent folders are made first, and an existing file is overwritten.
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// JPEG quality is 92 out of 100. The file is returned only if compress reports
			// success.
			boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 92, out);
			out.close();
			return ok ? file : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 按比例缩放的副本 */
	public static Bitmap zoomBitmap(Bitmap bitmap, float scale) {
		// Each side is cut down to an integer and kept at least 1. So scale 0.1 on a 5x5 bitmap
		// gives 1x1 rather than a zero size, which createScaledBitmap rejects.
		int w = Math.max(1, (int) (bitmap.getWidth() * scale));
		int h = Math.max(1, (int) (bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/** 照片下方信息栏的背景：截取照片底部五分之一并缩小，原图不变 */
	public static Bitmap cutBackground(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// The strip is a fifth of the height, and at least 1 px. A 1000 px high bitmap gives a 200
		// px strip starting at row 800.
		int ch = Math.max(1, h / 5);
		Bitmap cut = Bitmap.createBitmap(bitmap, 0, h - ch, w, ch);
		Bitmap small = zoomBitmap(cut, Constant.FASTBLUR_SCALE);
		// createBitmap and createScaledBitmap may return the very object they were given. So cut
		// is recycled only when it is neither the source nor the result.
		if (cut != bitmap && cut != small)
			cut.recycle();
		return small;
	}

	public static Bitmap getShareBitmap(Context context, Bitmap avatar, Bitmap photo, Bitmap qrCode,
			String nickname, String gradeText) {
		// This draws the same image with no count line and no hearts.
		return getShareBitmap(context, avatar, photo, qrCode, nickname, gradeText, null, 0);
	}

	/**
	 * 分享图：上面是照片，下面是头像、昵称、分值文字、人数文字、心形等级和二维码。头像、照片、人数可为空，grade 为 0 时不画心
	 */
	public static Bitmap getShareBitmap(Context context, Bitmap avatar, Bitmap photo, Bitmap qrCode,
			String nickname, String gradeText, String countText, double grade) {
		int width = 720;
		// The photo is scaled to 720 wide with its aspect ratio kept: 1080x1440 becomes 960 high.
		// With no photo, a 720 square is filled light grey.
		int photoHeight = photo == null ? width : Math.max(1, width * photo.getHeight() / photo.getWidth());
		int infoHeight = 240;
		// The canvas is the photo height plus a 240 px info band below it.
		Bitmap result = Bitmap.createBitmap(width, photoHeight + infoHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		if (photo != null) {
			canvas.drawBitmap(photo, null, new Rect(0, 0, width, photoHeight), paint);
		} else {
			paint.setColor(Color.LTGRAY);
			canvas.drawRect(0, 0, width, photoHeight, paint);
		}
		int top = photoHeight + 32;
		// The avatar box is 96x96 on the left and the QR code 176x176 on the right, both starting
		// 32 px below the photo.
		if (avatar != null)
			canvas.drawBitmap(avatar, null, new Rect(32, top, 128, top + 96), paint);
		if (qrCode != null)
			canvas.drawBitmap(qrCode, null, new Rect(width - 208, top, width - 32, top + 176), paint);

		paint.setColor(Color.BLACK);
		paint.setTextSize(32);
		// The text column starts at x=152, to the right of the avatar box, which ends at 128.
		float x = 152;
		if (nickname != null)
			canvas.drawText(nickname, x, top + 36, paint);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(26);
		if (gradeText != null)
			canvas.drawText(gradeText, x, top + 80, paint);
		if (countText != null)
			canvas.drawText(countText, x, top + 120, paint);
		if (grade > 0) {
			// The whole part of getStar's value gives filled hearts, and any fraction adds one
			// outline heart. For example, 3.5 draws three filled hearts and one outline heart.
			double star = CommonTool.getStar(grade);
			StringBuilder hearts = new StringBuilder();
			for (int i = 0; i < (int) star; i++)
				hearts.append('♥');
			if (star > (int) star)
				hearts.append('♡');
			paint.setColor(Color.rgb(0xE0, 0x40, 0x60));
			paint.setTextSize(32);
			canvas.drawText(hearts.toString(), x, top + 168, paint);
		}
		return result;
	}
}
