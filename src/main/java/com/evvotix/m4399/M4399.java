/*
 * Connects a Unity game to the OperateCenter SDK: static entry points run SDK calls on the Android
 * UI thread and report results back to the Unity object "M4399Bridge" by UnitySendMessage. Two
 * static fields carry state between calls: the SDK handle and the current user. onCreate must run
 * first, because the login, switch, logout, pay and quit paths use mOpeCenter without a null
 * check.
 */
package com.evvotix.m4399;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.unity3d.player.UnityPlayer;

import java.util.UUID;

public class M4399 {
	public static final String TAG = "4399SDK";
	/**
	 * Set in initSDK and cleared in onDestroy; isLoggedIn checks it for null.
	 */
	static OperateCenter mOpeCenter;
	/**
	 * Set by a successful login or account switch and cleared by either logout path; the getters
	 * return null while it is unset.
	 */
	static User mUserInfo;

	public static void onCreate(Bundle savedInstanceState) {
		// Setup is posted to the UI thread, so onCreate returns before mOpeCenter is assigned.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				initSDK();
				showSDKVersion();
			}
		});
	}

	/**
	 * The null check lets this run more than once, for example from doQuit after an earlier
	 * destroy.
	 */
	public static void onDestroy() {
		if (null != mOpeCenter) {
			mOpeCenter.destroy();
			mOpeCenter = null;
		}
	}

	public static void doInit() {

	}

	private static void showSDKVersion() {
		Log.d(TAG, OperateCenter.getVersion());
	}

	private static void initSDK() {

		mOpeCenter = OperateCenter.getInstance();

		OperateCenterConfig opeConfig = new OperateCenterConfig.Builder(UnityPlayer.currentActivity).setDebugEnabled(false)
				.setOrientation(Configuration.ORIENTATION_PORTRAIT)
				.setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
				.setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT).setSupportExcess(true)
				.setGameKey("YOUR_GAME_KEY").build();

		// The config is applied before init, so init runs with these settings.
		mOpeCenter.setConfig(opeConfig);

		mOpeCenter.init(UnityPlayer.currentActivity, new OperateCenter.OnInitGloabListener() {

			@Override
			public void onInitFinished(boolean isLogin, User userInfo) {

			}

			@Override
			public void onUserAccountLogout(boolean fromUserCenter, int resultCode) {
				mUserInfo = null;
				// The SDK's result code is sent as a decimal string, for example 3 becomes "3".
				UnityPlayer.UnitySendMessage("M4399Bridge", "LogoutCallback", resultCode + "");
			}

			@Override
			public void onSwitchUserAccountFinished(User userInfo) {
				mUserInfo = userInfo;
				UnityPlayer.UnitySendMessage("M4399Bridge", "SwitchAccountCallback", userInfo.toString());
			}
		});
	}

	public static void doLogin() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mOpeCenter.login(UnityPlayer.currentActivity, new OperateCenter.OnLoginFinishedListener() {

					@Override
					public void onLoginFinished(boolean isLogin, int resultCode, User userInfo) {
						// On failure Unity gets an empty string, so an empty payload is how the
						// bridge tells failure from success.
						if (isLogin) {
							mUserInfo = userInfo;
							UnityPlayer.UnitySendMessage("M4399Bridge", "LoginCallback", userInfo.toString());
						} else {
							UnityPlayer.UnitySendMessage("M4399Bridge", "LoginCallback", "");
						}
						Log.d(TAG, "用户信息：" + userInfo);
					}
				});
			}
		});
	}

	public static void doSwitchAccount() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mOpeCenter.switchAccount(UnityPlayer.currentActivity, new OperateCenter.OnLoginFinishedListener() {

					@Override
					public void onLoginFinished(boolean isLogin, int resultCode, User userInfo) {
						if (isLogin) {
							mUserInfo = userInfo;
							UnityPlayer.UnitySendMessage("M4399Bridge", "SwitchAccountCallback", userInfo.toString());
						} else {
							UnityPlayer.UnitySendMessage("M4399Bridge", "SwitchAccountCallback", "");
						}
						Log.d(TAG, "Login: " + isLogin + ", " + resultCode + ": " + userInfo);
					}

				});
			}
		});
	}

	public static void doLogout() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mOpeCenter.logout();
				mUserInfo = null;
				// This path always reports "true", unlike the SDK-driven logout callback, which
				// sends the result code.
				UnityPlayer.UnitySendMessage("M4399Bridge", "LogoutCallback", "true");
			}
		});
	}

	public static void doPay(final String productId, final String packageId, final String productName,
			final int moneyAmount) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Excess support, enabled in the config, is turned off before each recharge.
				mOpeCenter.setSupportExcess(false);

				// order mark: 20 random characters followed by product and package ids
				String udid = UUID.randomUUID().toString();
				// The first 20 characters of the 36-character UUID keep its first three hyphens.
				// With productId "gem" and packageId "p1", the mark is
				// "xxxxxxxx-xxxx-xxxx-x|gem|p1".
				udid = udid.substring(0, 20);
				Log.d(TAG, udid + "|" + productId + "|" + packageId);
				mOpeCenter.recharge(UnityPlayer.currentActivity, moneyAmount, udid + "|" + productId + "|" + packageId,
						productName, new OperateCenter.OnRechargeFinishedListener() {

							@Override
							public void onRechargeFinished(boolean isSuccess, int resultCode, String mateDataResults) {
								Log.d(TAG, "Pay: [" + isSuccess + ", " + resultCode + ", " + mateDataResults + "]");
								if (isSuccess) {
									// On success the SDK's result string is passed through
									// unchanged; on failure an empty string is sent.
									UnityPlayer.UnitySendMessage("M4399Bridge", "PayCallback", mateDataResults);
								} else {
									UnityPlayer.UnitySendMessage("M4399Bridge", "PayCallback", "");
								}
							}
						});
			}
		});
	}

	public static boolean isLoggedIn() {
		// All three conditions must hold: a stored user alone is not enough if the SDK reports no
		// login.
		return (null != mOpeCenter) && (null != mUserInfo) && (mOpeCenter.isLogin());
	}

	public static String getPlatformUserId() {
		return (null != mUserInfo) ? mUserInfo.getUid() : null;
	}

	public static String getPlatformUsername() {
		return (null != mUserInfo) ? mUserInfo.getNick() : null;
	}

	public static String getPlatformSessionKey() {
		// The session key is the user's getState value.
		return (null != mUserInfo) ? mUserInfo.getState() : null;
	}

	public static void doQuit() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mOpeCenter.shouldQuitGame(UnityPlayer.currentActivity, new OperateCenter.OnQuitGameListener() {
					@Override
					public void onQuitGame(boolean shouldQuit) {
						// Teardown runs only when the SDK reports that the game should quit: the
						// SDK is destroyed, then the activity finishes, then the process is
						// killed.
						if(shouldQuit){
							onDestroy();
							UnityPlayer.currentActivity.finish();
							android.os.Process.killProcess(android.os.Process.myPid());
						}
					}
				});
			}
		});
	}
}
