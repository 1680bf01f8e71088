// Stand-in for the 4399 operations SDK, a sign-in and billing service that is not rebuilt here.
// It signs in the account named by the system property m4399.user (none when unset or empty),
// answers every payment unpaid, and lets the player quit.
package cn.m4399.operate;

import android.app.Activity;

import java.util.UUID;

public class OperateCenter {
	private static final OperateCenter INSTANCE = new OperateCenter();
	private OnInitGloabListener initListener;
	private User user;

	protected OperateCenter() {
	}

	public static OperateCenter getInstance() {
		return INSTANCE;
	}

	public static String getVersion() {
		return "4399 operations SDK stand-in";
	}

	public void setConfig(OperateCenterConfig config) {
	}

	public void setSupportExcess(boolean supportExcess) {
	}

	public void init(Activity activity, OnInitGloabListener listener) {
		initListener = listener;
		listener.onInitFinished(isLogin(), user);
	}

	public void login(Activity activity, OnLoginFinishedListener listener) {
		String name = System.getProperty("m4399.user", "");
		user = name.isEmpty() ? null
				: new User(Integer.toHexString(name.hashCode()), name, UUID.randomUUID().toString());
		listener.onLoginFinished(isLogin(), isLogin() ? 0 : 1, user);
	}

	public void switchAccount(Activity activity, OnLoginFinishedListener listener) {
		login(activity, listener);
	}

	public void logout() {
		user = null;
		if (initListener != null) {
			initListener.onUserAccountLogout(false, 0);
		}
	}

	public boolean isLogin() {
		return user != null;
	}

	public void recharge(Activity activity, int money, String mark, String productName,
			OnRechargeFinishedListener listener) {
		listener.onRechargeFinished(false, 1, null);
	}

	public void shouldQuitGame(Activity activity, OnQuitGameListener listener) {
		listener.onQuitGame(true);
	}

	public void destroy() {
		user = null;
		initListener = null;
	}

	public interface OnInitGloabListener {
		void onInitFinished(boolean isLogin, User userInfo);

		void onUserAccountLogout(boolean fromUserCenter, int resultCode);

		void onSwitchUserAccountFinished(User userInfo);
	}

	public interface OnLoginFinishedListener {
		void onLoginFinished(boolean isLogin, int resultCode, User userInfo);
	}

	public interface OnRechargeFinishedListener {
		void onRechargeFinished(boolean isSuccess, int resultCode, String mateDataResults);
	}

	public interface OnQuitGameListener {
		void onQuitGame(boolean shouldQuit);
	}
}
