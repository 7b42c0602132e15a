/*
 * Robolectric tests for logging in and for resetting a password, using screen helpers imported
 * from ActRegisterTest. Each test registers a phone, logs out, and then walks the screens: from
 * the login dialog opened by the drawer header, straight into a login that fails, or through the
 * two reset steps. The login helper types the phone and password, clicks the button and idles the
 * backend, so checks made after it see the finished request.
 */
package com.zenralia.act;

import static com.zenralia.act.ActRegisterTest.back;
import static com.zenralia.act.ActRegisterTest.header;
import static com.zenralia.act.ActRegisterTest.next;
import static com.zenralia.act.ActRegisterTest.start;
import static com.zenralia.act.ActRegisterTest.type;
import static com.zenralia.act.People.text;
import static com.zenralia.act.People.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.LogInCallback;
import com.zenralia.R;
import com.zenralia.TestBackend;
import com.zenralia.entity.MJUser;
import com.zenralia.protocol.ProtocolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActLoginTest {

	private static final String PHONE = "13900000001";

	private Activity login(Activity a, String pass) {
		type(a, R.id.act_login_phone, PHONE);
		type(a, R.id.act_login_pass, pass);
		a.findViewById(R.id.act_login_btn).performClick();
		TestBackend.idle();
		return a;
	}

	@Test
	public void logInFromDialogLogin() throws Exception {
		TestBackend.register(PHONE, "secret1", "阿花");
		TestBackend.logout();
		ActMain main = Tabs.open();
		header(main).performClick();
		TestBackend.idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_login).performClick();
		// The main screen is paused while the login screen is in front and resumed after going
		// back; the drawer header is checked only after the resume.
		Tabs.app.pause();
		Activity a = login(next(main), "secret1");
		back(a, main);
		Tabs.app.resume();
		assertEquals(PHONE, MJUser.getCurrentUser(MJUser.class).getMobilePhoneNumber());
		assertEquals("阿花", text(header(main), R.id.drawer_header_name));
	}

	@Test
	public void wrongPasswordFailsAndPhoneIsKept() throws Exception {
		TestBackend.register(PHONE, "secret1", "阿花");
		TestBackend.logout();
		Activity a = login(start("com.zenralia.login"), "wrong");
		// A failed login shows a toast, keeps the screen open and leaves no current user.
		assertEquals("不成功！", toast());
		assertFalse(a.isFinishing());
		assertNull(MJUser.getCurrentUser());
		// A new login screen shows the phone typed in the failed attempt, so the phone is kept
		// even when login fails.
		Activity again = start("com.zenralia.login");
		assertEquals(PHONE, ((EditText) again.findViewById(R.id.act_login_phone)).getText().toString());
	}

	@Test
	public void forgotPassword() throws Exception {
		TestBackend.register(PHONE, "secret1", "阿花");
		TestBackend.logout();
		Activity a = start("com.zenralia.login");
		type(a, R.id.act_login_phone, PHONE);
		a.findViewById(R.id.act_login_findpass).performClick();
		Activity f1 = next(a);
		// The phone typed on the login screen is carried into the first reset step.
		assertEquals(PHONE, ((EditText) f1.findViewById(R.id.act_findpass1_phone)).getText().toString());
		f1.findViewById(R.id.act_findpass1_btn).performClick();
		TestBackend.idle();
		Activity f2 = next(f1);
		// TestBackend.smsCode supplies the code sent to this phone for the second step.
		type(f2, R.id.act_findpass2_code_et, TestBackend.smsCode(PHONE));
		type(f2, R.id.act_findpass2_pass, "secret2");
		f2.findViewById(R.id.act_findpass2_done).performClick();
		TestBackend.idle();
		back(f2, f1);
		back(f1, a);
		// Both reset steps close, the login screen receives RESULT_OK, and the user is logged in
		// with the new password.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(PHONE, MJUser.getCurrentUser(MJUser.class).getMobilePhoneNumber());

		TestBackend.logout();
		// A one-element array lets the anonymous callback pass its error back to the test.
		final AVException[] failed = new AVException[1];
		ProtocolManager.login(PHONE, "secret1", new LogInCallback<MJUser>() {
			@Override
			public void done(MJUser user, AVException e) {
				failed[0] = e;
			}
		});
		TestBackend.idle();
		// After the reset the old password must fail and the new one must work.
		assertNotNull(failed[0]);
		assertNotNull(TestBackend.login(PHONE, "secret2"));
	}
}
