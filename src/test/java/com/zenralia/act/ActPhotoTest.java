/*
 * Drives the single-photo screen under Robolectric against TestBackend to check grading with
 * hearts. A tap on the user's own rating bar stores a grade of twice the hearts and updates the
 * photo's average. It also shows the delete button and puts the grade in the screen's result, and
 * the delete button takes the grade back. Users register one after another, so whoever registered
 * last does the grading. Each test opens the screen with open, taps with tapRating, and reads the
 * state back through hearts, grades and the backend, calling TestBackend.idle before checking any
 * effect.
 */
package com.zenralia.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.zenralia.R;
import com.zenralia.TestBackend;
import com.zenralia.common.Constant;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser2photo;
import com.zenralia.protocol.ProtocolManager;
import com.zenralia.view.DialogLogin;
import com.zenralia.view.MJRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The older single-photo screen (ActPhoto, "com.zenralia.photo"): grading with 1..5 hearts. */
@RunWith(RobolectricTestRunner.class)
public class ActPhotoTest {

	@Test
	public void gradingWithHeartsShowsTheNewAverageAndMyGradeCanBeRemoved() throws Exception {
		// Amy posts the photo, Bob likes it, and Carl, registered last, grades it; the averages
		// below show that Bob's like counts as a grade of 10.
		TestBackend.register("13800000001", "secret", "Amy");
		MJPhoto p = TestBackend.post(39.9, 116.4, "湖边");
		TestBackend.register("13800000002", "secret", "Bob");
		ProtocolManager.likePhoto(p.getObjectId(), null);
		TestBackend.register("13800000003", "secret", "Carl");
		Activity a = open(p);
		assertEquals(0, hearts(a.findViewById(R.id.header_photo_myrating_rb)));

		// Half the bar's width falls on the third of five hearts, and each heart is worth 2, so
		// the grade is 6.
		tapRating(a, 0.5f); // the third heart: grade 6
		assertEquals(8.0, TestBackend.photo(p.getObjectId()).getGrade(), 0.001); // (10 + 6) / 2
		assertEquals(TestBackend.photo(p.getObjectId()).getGradeStr(), People.text(a, R.id.header_photo_grade_score));
		assertEquals(View.VISIBLE, a.findViewById(R.id.header_photo_myrating_delete).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.header_photo_user0).getVisibility());
		// The grade is also put in the screen's result intent, as a double under "grade".
		assertEquals(6.0, shadowOf(a).getResultIntent().getDoubleExtra("grade", 0), 0);
		// Carl's grade is the first in the backend's list here; it has action 3 and grade 6.
		MJUser2photo mine = grades(p).get(0);
		assertEquals(3, mine.getAction());
		assertEquals(6, mine.getGrade());

		// A fresh screen reads Carl's grade back and fills three hearts.
		Activity again = open(p); // my grade is read back
		assertEquals(3, hearts(again.findViewById(R.id.header_photo_myrating_rb)));
		again.findViewById(R.id.header_photo_myrating_delete).performClick();
		TestBackend.idle();
		// With Carl's grade removed, only Bob's 10 is left, so the average is 10 again and one
		// grade remains.
		assertEquals(10.0, TestBackend.photo(p.getObjectId()).getGrade(), 0.001);
		assertEquals(1, grades(p).size());
		assertEquals(TestBackend.photo(p.getObjectId()).getGradeStr(), People.text(again, R.id.header_photo_grade_score));
		assertEquals(0, hearts(again.findViewById(R.id.header_photo_myrating_rb)));
		assertEquals(View.GONE, again.findViewById(R.id.header_photo_myrating_delete).getVisibility());

		// A guest's tap opens the login dialog under tag "xxx" instead of grading, so the count
		// stays at 1.
		TestBackend.logout();
		Activity guest = open(p);
		tapRating(guest, 0.9f);
		assertTrue(guest.getFragmentManager().findFragmentByTag("xxx") instanceof DialogLogin);
		assertEquals(1, grades(p).size());
	}

	@Test
	public void theFirstGradeOfAPhotoShowsItsScoreAndAReleasePastTheLastHeartGradesFiveHearts() throws Exception {
		TestBackend.register("13800000001", "secret", "Amy");
		MJPhoto p = TestBackend.post(39.9, 116.4, "湖边");
		TestBackend.register("13800000002", "secret", "Bob");
		Activity a = open(p);
		// With no grade yet the score is hidden; the first grade makes it visible.
		assertEquals(View.GONE, a.findViewById(R.id.header_photo_grade_score).getVisibility()); // not graded yet
		// 1.2 of the width lies past the last heart, which still counts as five hearts, or grade
		// 10.
		tapRating(a, 1.2f);
		assertEquals(5, hearts(a.findViewById(R.id.header_photo_myrating_rb)));
		assertEquals(10.0, shadowOf(a).getResultIntent().getDoubleExtra("grade", 0), 0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.header_photo_grade_score).getVisibility());
		assertEquals(TestBackend.photo(p.getObjectId()).getGradeStr(), People.text(a, R.id.header_photo_grade_score));
	}

	private static Activity open(MJPhoto p) throws Exception {
		// The screen is started with only the photo's id, so the backend's current copy is put in
		// Constant.photoMap under that id first.
		Constant.photoMap.put(p.getObjectId(), TestBackend.photo(p.getObjectId()));
		return People.start(new Intent("com.zenralia.photo").putExtra("photoId", p.getObjectId()));
	}

	/** A person's tap on my rating bar at the fraction of its width. */
	private static void tapRating(Activity a, float at) {
		View bar = a.findViewById(R.id.header_photo_myrating_rb);
		// x is measured from the bar's left edge; a y of 2 stays just inside its top.
		float x = bar.getWidth() * at;
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point, 50 ms apart, make a tap with no movement in between.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 2, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 2, 0));
		TestBackend.idle();
	}

	/** The filled hearts of a rating bar. */
	static int hearts(View bar) {
		// The filled image is read from the bar's private field starFillDrawable. A heart counts
		// as filled only when its ImageView holds that very object, compared by identity.
		Object fill = ReflectionHelpers.getField(bar, "starFillDrawable");
		int n = 0;
		for (int i = 0; i < ((MJRatingBar) bar).getChildCount(); i++)
			if (((ImageView) ((MJRatingBar) bar).getChildAt(i)).getDrawable() == fill)
				n++;
		return n;
	}

	private static List<MJUser2photo> grades(MJPhoto p) {
		// The callback cannot assign a local, so its list goes into a holder. idle runs the query,
		// and get(0) throws if done never ran; the error passed to done is ignored.
		final List<List<MJUser2photo>> out = new java.util.ArrayList<List<MJUser2photo>>();
		ProtocolManager.getGrades(p.getObjectId(), 0L, new FindCallback<MJUser2photo>() {
			public void done(List<MJUser2photo> list, AVException e) {
				out.add(list);
			}
		});
		TestBackend.idle();
		return out.get(0);
	}
}
