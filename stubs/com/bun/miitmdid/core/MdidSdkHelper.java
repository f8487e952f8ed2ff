// Stand-in for the MIIT OAID SDK (a device stand-in): ids derived from the device's ANDROID_ID.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    /**
     * 同步回调 listener.OnSupport(true, supplier)，返回 0
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        // Unlike the MSA SDK, which asks the phone maker's id service, this hashes ANDROID_ID into
        // each id and always reports support.
        final String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return deviceId("oaid", androidId);
            }

            @Override
            public String getVAID() {
                return deviceId("vaid", androidId);
            }

            @Override
            public String getAAID() {
                return deviceId("aaid", androidId);
            }
        });
        return 0;
    }

    private static String deviceId(String kind, String androidId) {
        return UUID.nameUUIDFromBytes((kind + ":" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
