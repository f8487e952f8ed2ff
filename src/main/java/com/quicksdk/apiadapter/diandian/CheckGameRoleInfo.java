/*
 * Converts a GameRoleInfo into the string map that SDK007Manager.setRoleInfo takes, putting
 * defaults in place of null fields. PayAdapter calls it before each payment request that has an
 * order.
 */
package com.quicksdk.apiadapter.diandian;

import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

import java.util.HashMap;

public class CheckGameRoleInfo {

    private static final String TAG = ActivityAdapter.TAG;

    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        Log.d(TAG, "CheckGameRoleInfo setGameRoleInfo");
        if (roleInfo == null) {
            return;
        }
        // Any exception, including one from a null SdkAdapter.mgr(), is logged and swallowed, so a
        // role-info failure never stops the caller's payment.
        try {
            HashMap<String, String> extData = new HashMap<>();
            // Null fields become defaults rather than nulls: server_id and role_level fall back to
            // "1", combat_number to "0", and the rest to empty. role_action is always "2".
            extData.put("server_id", roleInfo.getServerID() != null ? roleInfo.getServerID() : "1");
            extData.put("server_name", roleInfo.getServerName() != null ? roleInfo.getServerName() : "");
            extData.put("role_id", roleInfo.getGameRoleID() != null ? roleInfo.getGameRoleID() : "");
            extData.put("role_name", roleInfo.getGameRoleName() != null ? roleInfo.getGameRoleName() : "");
            extData.put("role_level", roleInfo.getGameRoleLevel() != null ? roleInfo.getGameRoleLevel() : "1");
            extData.put("combat_number", roleInfo.getGameRolePower() != null ? roleInfo.getGameRolePower() : "0");
            extData.put("role_action", "2");
            SdkAdapter.mgr().setRoleInfo(extData);
        } catch (Exception e) {
            Log.e(TAG, "setGameRoleInfo error", e);
        }
    }
}
