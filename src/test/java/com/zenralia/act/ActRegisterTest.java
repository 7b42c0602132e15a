/*
 * Walks the three-step registration (phone, then SMS code with password, then profile) under
 * Robolectric, which records screens started for a result without launching them. next starts the
 * child from its parent's latest request and remembers the intent. back later hands the finished
 * child's result to the parent with that same intent, so back must follow next for the same child,
 * innermost screen first. The tests check a full registration from the drawer header, and the
 * toasts that refuse a wrong code or a phone that is already taken.
 */
package com.zenralia.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralia.R;
import com.zenralia.TestBackend;
import com.zenralia.entity.MJUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.IdentityHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActRegisterTest {

	/** The intent that started each screen, for handing its result back. */
	private static final Map<Activity, Intent> started = new IdentityHashMap<Activity, Intent>();

	/** The screen that from has just started for a result. */
	static Activity next(Activity from) throws Exception {
		// getNextStartedActivityForResult takes the request off the queue, so each call moves to
		// the next one. The child gets a copy, and the intent as requested is kept.
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		Activity child = People.start(new Intent(intent));
		started.put(child, intent);
		return child;
	}

	/** Hands the finished child's result back to the screen that started it. */
	static void back(Activity child, Activity parent) {
		assertTrue(child.isFinishing());
		// receiveResult matches the result to the parent's request through the intent it started,
		// which is why next stored it.
		shadowOf(parent).receiveResult(started.get(child), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** A new screen started for a result from a plain host, as the callers do. */
	static Activity start(String action) throws Exception {
		Activity host = Robolectric.setupActivity(Activity.class);
		// The plain host exists only so the screen is started for a result, as in the app.
		host.startActivityForResult(new Intent(action), 17);
		return next(host);
	}

	/** The drawer's header (avatar, name, log-in and register links). */
	static View header(ActMain main) {
		ListView drawer = (ListView) main.findViewById(R.id.act_main_drawer);
		// Position 0 of the drawer's adapter is the header, asked for with no view to reuse, so
		// each call shows the header as it stands then.
		return drawer.getAdapter().getView(0, null, drawer);
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Phone step done: the code screen. */
	private Activity codeScreen(String phone) throws Exception {
		Activity r1 = start("com.zenralia.register1");
		type(r1, R.id.act_register1_phone, phone);
		r1.findViewById(R.id.act_register1_next).performClick();
		TestBackend.idle();
		return next(r1);
	}

	@Test
	public void registerFromDrawerHeader() throws Exception {
		ActMain main = Tabs.open();
		// The third tab is selected first, so the last check can show that finishing registration
		// returns main to tab 0.
		main.findViewById(R.id.indicator_notify_rl).performClick();
		assertEquals(2, main.getCurrentFra());
		header(main).findViewById(R.id.drawer_header_reg).performClick();
		// The app stays paused while the registration screens are in front and resumes only after
		// every result is back.
		Tabs.app.pause();
		Activity r1 = next(main);
		type(r1, R.id.act_register1_phone, "13800000001");
		r1.findViewById(R.id.act_register1_next).performClick();
		TestBackend.idle();

		Activity r2 = next(r1);
		// TestBackend.smsCode gives the code sent to that phone, so the code is right here.
		type(r2, R.id.act_register2_code_et, TestBackend.smsCode("13800000001"));
		type(r2, R.id.act_register2_pass, "secret1");
		r2.findViewById(R.id.act_register2_next).performClick();
		TestBackend.idle();

		Activity r3 = next(r2);
		type(r3, R.id.act_register3_name, "小明");
		// Female is stored as sex 1, as checked at the end.
		r3.findViewById(R.id.act_register3_sex_female).performClick();
		r3.findViewById(R.id.act_register3_birth).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months in DatePickerDialog.updateDate are zero-based, so 4 is May, shown as 1995-05-20.
		picker.updateDate(1995, 4, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestBackend.idle();
		assertEquals("1995-05-20", People.text(r3, R.id.act_register3_birth));
		r3.findViewById(R.id.act_register3_done).performClick();
		TestBackend.idle();

		// Results go back innermost first: r3 to r2, r2 to r1, then r1 to main.
		back(r3, r2);
		back(r2, r1);
		back(r1, main);
		Tabs.app.resume();
		TestBackend.idle();

		MJUser me = MJUser.getCurrentUser(MJUser.class);
		assertEquals("13800000001", me.getMobilePhoneNumber());
		assertEquals(1, me.getSex());
		Calendar birth = Calendar.getInstance();
		birth.setTime(me.getBirth());
		assertEquals(1995, birth.get(Calendar.YEAR));
		assertEquals("小明", People.text(header(main), R.id.drawer_header_name));
		assertEquals(0, main.getCurrentFra());
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		Activity r2 = codeScreen("13800000002");
		TextView resend = (TextView) r2.findViewById(R.id.act_register2_code_btn);
		// Right after the code is sent, the resend button is disabled and shows a 60-second
		// countdown.
		assertFalse(resend.isEnabled());
		assertEquals("60秒后重新获取", resend.getText().toString());
		// Appending a digit to the real code makes it wrong. The screen toasts an error, starts no
		// next screen and stays open.
		type(r2, R.id.act_register2_code_et, TestBackend.smsCode("13800000002") + "0");
		type(r2, R.id.act_register2_pass, "secret2");
		r2.findViewById(R.id.act_register2_next).performClick();
		TestBackend.idle();
		assertEquals("验证码错误", People.toast());
		assertNull(shadowOf(r2).peekNextStartedActivityForResult());
		assertFalse(r2.isFinishing());
	}

	@Test
	public void existingPhoneIsRefused() throws Exception {
		TestBackend.register("13800000003", "secret3", "老王");
		// Logging out means the register screen runs with no one signed in; the taken phone gets a
		// toast and no code screen.
		TestBackend.logout();
		Activity r1 = start("com.zenralia.register1");
		type(r1, R.id.act_register1_phone, "13800000003");
		r1.findViewById(R.id.act_register1_next).performClick();
		TestBackend.idle();
		assertEquals("用户已存在", People.toast());
		assertNull(shadowOf(r1).peekNextStartedActivityForResult());
	}
}
