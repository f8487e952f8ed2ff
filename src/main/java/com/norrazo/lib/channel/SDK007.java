/*
 * Init path for the 7001 channel. It requests init data from the server, then either starts an app
 * update or fills the launch parameters and starts the plugin through PluginStart. Both of those
 * steps run only when the response carries update info, and the caller's listener is called here
 * only with failure messages.
 */
package com.norrazo.lib.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.norrazo.lib.app.PluginStart;
import com.norrazo.lib.hezi.ApiConstant;
import com.norrazo.lib.hezi.GameConfig007;
import com.norrazo.lib.hezi.data.DatUpdate;
import com.norrazo.lib.hezi.data.InItResult;
import com.norrazo.lib.listener.OnInitListener;
import com.norrazo.lib.medial.MediaAdHelper;
import com.norrazo.lib.net.JsonCallback;
import com.norrazo.lib.net.NetApi;
import com.norrazo.lib.update.APPUpdateHelper;
import com.norrazo.plugin.bridge.LaunchParameter;

public class SDK007 {

    public static void init(final Activity mainActivity, final LaunchParameter parameter, final OnInitListener listener) {

        NetApi.init(new JsonCallback<InItResult>() {
            @Override
            public void onError(Exception e) {
                listener.onFail(e.getMessage());
            }

            @Override
            public void onResponse(InItResult result) {
                //初始化APP升级

                DatUpdate updateInfo = result.getGame_source_info();
                // When game_source_info is null, nothing further runs.
                if (updateInfo != null) {
                    int code = updateInfo.getSdk_version();
                    // An update runs only when the server version is above both 100 and the local
                    // app_version: 120 against a local 110 downloads, while 90 never does. The
                    // download takes the place of the plugin start.
                    if (code > 100 && code > GameConfig007.app_version) {
                        //有升级
                        APPUpdateHelper.downLoad(mainActivity, updateInfo);
                        return;
                    }

                    //无升级
                    if (!TextUtils.isEmpty(GameConfig007.tt_appId)) {
                        String agentId = MediaAdHelper.getInstance().init(mainActivity);
                        GameConfig007.agentId = agentId;
                        String params[] = {GameConfig007.appId, GameConfig007.agentId, GameConfig007.channelId, ApiConstant.NORRAZO_HOST_BASE, "1", agentId};
                        parameter.setParams(params);
                    } else {
                        String params[] = {GameConfig007.appId, GameConfig007.agentId, GameConfig007.channelId, ApiConstant.NORRAZO_HOST_BASE, "1"};
                        parameter.setParams(params);
                    }
                    PluginStart.startPlugin7(mainActivity, parameter, result, new PluginStart.LaunchListener() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onFail(int code) {
                            // Puts the channel id in front of the failure message; the plugin's
                            // own failure code is not passed on.
                            listener.onFail(GameConfig007.channelId + "初始化失败");
                        }
                    });
                }
            }
        });
    }
}
