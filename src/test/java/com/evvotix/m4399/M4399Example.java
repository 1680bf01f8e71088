/*
 * Runs M4399's static calls once in order (init, login, a payment, an account switch, logout and
 * quit) and prints the session values that login leaves.
 */
package com.evvotix.m4399;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part, in the game's order, and prints Android's log: no test, it asserts nothing.
 * Run: mvn test -Dtest=M4399Example -Dm4399.user=alice
 */
@RunWith(RobolectricTestRunner.class)
public class M4399Example {
	@Test
	public void play() {
		// Sends Robolectric's captured log to standard output, so each logged message appears as
		// the calls run.
		ShadowLog.stream = System.out;
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		M4399.onCreate(null);
		M4399.doLogin();
		System.out.println("logged in: " + M4399.isLoggedIn() + ", uid: " + M4399.getPlatformUserId()
				+ ", nick: " + M4399.getPlatformUsername() + ", session key: " + M4399.getPlatformSessionKey());
		// The shown OperateCenter.recharge always reports failure, so this payment never succeeds.
		M4399.doPay("gems60", "pack1", "60 Gems", 6);
		M4399.doSwitchAccount();
		M4399.doLogout();
		M4399.doQuit();
	}
}
