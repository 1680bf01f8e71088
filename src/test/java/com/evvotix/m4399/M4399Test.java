/*
 * Tests M4399 under Robolectric by reading what UnityPlayer logged under the tag Unity. The shown
 * OperateCenter signs in the name held by the system property m4399.user, so each test picks the
 * account by setting that property before a call. M4399 keeps its state in static fields, so setUp
 * rebuilds it before every test.
 */
package com.evvotix.m4399;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.m4399.operate.OperateCenter;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class M4399Test {
	private Activity activity;

	/**
	 * Order matters: onDestroy releases what the previous test left, mUserInfo is cleared
	 * directly, and only then does onCreate run, so every test starts signed out with alice as the
	 * next login.
	 */
	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = activity;
		System.setProperty("m4399.user", "alice");
		M4399.onDestroy();
		M4399.mUserInfo = null;
		M4399.onCreate(null);
	}

	/** The last text that Unity received on the method, or null. */
	private static String lastTo(String method) {
		// UnityPlayer logs each message as object.method: text, so removing the prefix leaves the
		// text. The loop overwrites last on every match, so it returns the newest one.
		String prefix = "M4399Bridge." + method + ": ";
		String last = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith(prefix)) {
				last = item.msg.substring(prefix.length());
			}
		}
		return last;
	}

	@Test
	public void setUpLeavesNoUserAndJoinsSdkLogout() {
		assertFalse(M4399.isLoggedIn());
		assertNull(M4399.getPlatformUserId());
		assertNull(M4399.getPlatformUsername());
		assertNull(M4399.getPlatformSessionKey());
		// OperateCenter.logout reports resultCode 0 to the listener given at init, and the test
		// expects that code to reach Unity as "0".
		M4399.mOpeCenter.logout();
		assertEquals("0", lastTo("LogoutCallback"));
	}

	@Test
	public void loginSendsUserOrEmpty() {
		M4399.doLogin();
		assertEquals(M4399.mUserInfo.toString(), lastTo("LoginCallback"));
		assertTrue(M4399.isLoggedIn());
		assertEquals("alice", M4399.getPlatformUsername());
		assertEquals(M4399.mUserInfo.getUid(), M4399.getPlatformUserId());
		assertEquals(M4399.mUserInfo.getState(), M4399.getPlatformSessionKey());

		// With an empty name, OperateCenter.login returns no user and resultCode 1.
		System.setProperty("m4399.user", "");
		M4399.doLogin();
		assertEquals("", lastTo("LoginCallback"));
		assertFalse(M4399.isLoggedIn());
	}

	@Test
	public void switchAccountSendsNewUserOrEmpty() {
		M4399.doLogin();
		System.setProperty("m4399.user", "bob");
		M4399.doSwitchAccount();
		// Relies on User.toString writing the name as nick=bob.
		assertTrue(lastTo("SwitchAccountCallback").contains("nick=bob"));
		assertEquals("bob", M4399.getPlatformUsername());

		System.setProperty("m4399.user", "");
		M4399.doSwitchAccount();
		assertEquals("", lastTo("SwitchAccountCallback"));
	}

	@Test
	public void logoutSendsTrueAndEndsLogin() {
		M4399.doLogin();
		M4399.doLogout();
		assertEquals("true", lastTo("LogoutCallback"));
		assertFalse(M4399.isLoggedIn());
	}

	@Test
	public void paySendsEmptyWhenUnpaidAndOrderMarkWhenPaid() {
		M4399.doPay("p1", "k2", "Gems", 6);
		assertEquals("", lastTo("PayCallback"));

		// The protected constructor allows this subclass. Its recharge succeeds and echoes the
		// mark it was given.
		M4399.mOpeCenter = new OperateCenter() {
			@Override
			public void recharge(Activity activity, int money, String mark, String productName,
					OnRechargeFinishedListener listener) {
				listener.onRechargeFinished(true, 0, mark);
			}
		};
		M4399.doPay("p1", "k2", "Gems", 6);
		// Expects exactly 20 characters, then |p1|k2, where p1 and k2 are the first two doPay
		// arguments.
		assertTrue(lastTo("PayCallback").matches(".{20}\\|p1\\|k2"));
	}

	@Test
	public void quitFinishesActivityAndReleasesSdk() {
		M4399.doLogin();
		M4399.doQuit();
		// OperateCenter.shouldQuitGame answers true at once, so the quit path runs inside doQuit.
		assertTrue(activity.isFinishing());
		assertFalse(M4399.isLoggedIn());
	}

	@Test
	public void destroyEndsLogin() {
		M4399.doLogin();
		M4399.onDestroy();
		assertNull(M4399.mOpeCenter);
		assertFalse(M4399.isLoggedIn());
	}
}
