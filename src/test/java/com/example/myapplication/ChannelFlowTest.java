package com.example.myapplication;

import static org.junit.Assert.assertEquals;

import com.quicksdk.apiadapter.diandian.UserAdapter;

import org.junit.Test;

public class ChannelFlowTest extends SdkTestBase {

    @Test
    public void startInitsAndLoginReachesNotifier() throws Exception {
        MainActivity activity = launch().get();
        awaitShown(activity, "初始化成功");

        activity.findViewById(R.id.btn_login).performClick();
        awaitShown(activity, "登录成功");
        String uid = UserAdapter.getInstance().getUserInfo(activity).getUID();
        assertEquals(true, shown(activity).contains(uid));
    }
}
