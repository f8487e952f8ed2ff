/*
 * Handles login, logout and role reporting through the manager returned by SdkAdapter.mgr(). login
 * waits for the manager's OnLoginListener, treats result code 1 as success and every other code as
 * a failure. On success it builds a UserInfo and passes it to Connect.login together with the
 * login notifier. The most recent UserInfo is kept in a field and returned by getUserInfo; it is
 * null until a login or account switch succeeds. Role data is copied into a string map for
 * setRoleInfo.
 */
package com.quicksdk.apiadapter.diandian;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.norrazo.lib.cp.UserResult;
import com.norrazo.lib.listener.OnLoginListener;

import java.util.HashMap;

public class UserAdapter implements IUserAdapter
{
	private static final String TAG = ActivityAdapter.TAG;
	/**
	 * Replaced on each successful login or account switch; logout does not reset it.
	 */
	private UserInfo userInfo = null;

	private static class Holder {
		private static final UserAdapter INSTANCE = new UserAdapter();
	}

	@Override
	public void login(final Activity activity) {
		Log.d(TAG, "login");
		try {
			SdkAdapter.mgr().login(new OnLoginListener() {
				@Override
				public void onFinish(UserResult result) {
					// Code 1 is success, and -1 passes on the manager's own message. Any other
					// code, for example 0, fails with "unknown code: 0".
					switch (result.getResultCode()) {
						case 1:
							String uid = result.getUserId();
							String token = result.getAuth();
							Log.d(TAG, "login success uid=" + uid);
							// The result's user id is used as both UID and user name.
							loginSuccessed(activity, uid, uid, token);
							break;
						case -1:
							Log.e(TAG, "login fail: " + result.getResultMsg());
							loginFailed(result.getResultMsg());
							break;
						default:
							Log.e(TAG, "login unknown code=" + result.getResultCode());
							loginFailed("unknown code: " + result.getResultCode());
							break;
					}
				}
			});
		} catch (Exception e) {
			// Covers only exceptions thrown synchronously by the login call; exceptions inside the
			// callback are not caught here.
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
		}
	}

	/**
	 * Only logs; no notifier is called, so a caller waiting for a result gets none.
	 */
	public void silenceLogin(Activity activity) {
		// 点点 SDK 无静默登录，这里只记录日志。
		Log.d(TAG, "silenceLogin: 点点 SDK 未提供静默登录");
	}

	@Override
	public void logout(Activity activity) {
		Log.d(TAG, "logout");
		try {
			// A failure is reported to ExCollector but not to any notifier. A logout success
			// arrives through the listener that SdkAdapter registers.
			SdkAdapter.mgr().logout();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
		}
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean create) {
		Log.d(TAG, "setGameRoleInfo createRole=" + create);
		// Called before the null check, so CheckGameRoleInfo also receives a null role.
		CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
		if (gameRoleInfo == null) {
			return;
		}
		try {
			HashMap<String, String> infoMap = new HashMap<>();
			// Missing fields fall back to defaults: server_id "1", role_level "1", combat_number
			// "0" from the role's power, and "" for names and ids.
			infoMap.put("server_id", valueOrDefault(gameRoleInfo.getServerID(), "1"));
			infoMap.put("server_name", valueOrDefault(gameRoleInfo.getServerName(), ""));
			infoMap.put("role_id", valueOrDefault(gameRoleInfo.getGameRoleID(), ""));
			infoMap.put("role_name", valueOrDefault(gameRoleInfo.getGameRoleName(), ""));
			infoMap.put("role_level", valueOrDefault(gameRoleInfo.getGameRoleLevel(), "1"));
			infoMap.put("combat_number", valueOrDefault(gameRoleInfo.getGameRolePower(), "0"));
			// "1" marks a newly created role, "2" any other update.
			infoMap.put("role_action", create ? "1" : "2");
			SdkAdapter.mgr().setRoleInfo(infoMap);
		} catch (Exception e) {
			// Errors are only logged here, not reported to ExCollector or any notifier.
			Log.e(TAG, "setRoleInfo error", e);
		}
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	/** 登录成功的处理 */
	public void loginSuccessed(final Activity activity, String uid,
			String userName, String token) {
    	Log.d(TAG, "login successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        // Unlike loginFailed, the login notifier is passed on without a null check.
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
	}

	/** 登录失败的处理 */
	public void loginFailed(Throwable e) {
    	Log.e(TAG, "login failed", e);
    	if (QuickSDK.getInstance().getLoginNotifier() != null) {
    		QuickSDK.getInstance().getLoginNotifier().onFailed(e.getMessage(), "");
    	}
	}

	public void loginFailed(String errorMsg) {
		Log.e(TAG, "login failed: " + errorMsg);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed(errorMsg == null ? "" : errorMsg, "");
		}
	}
	
	/** 换账号成功的处理 */
	public void switchAccountSuccessed(Activity activity, String uid
			, String userName, String token){
    	Log.d(TAG, "switchAccount successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(token);
        // Same steps as loginSuccessed, but uses the switch-account notifier; nothing in this
        // class calls it.
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
	}

	public static UserAdapter getInstance(){
        return Holder.INSTANCE;
    }

	private static String valueOrDefault(String value, String defaultValue) {
		// Only null is replaced: an empty server id "" stays "" rather than becoming "1".
		return value != null ? value : defaultValue;
	}
}
