/*
 * Declares the activity lifecycle, activity-result and permission-result callbacks that a host
 * forwards to an implementing object.
 */
package com.norrazo.lib.application;

import android.content.Intent;

//生命周期代理接口
public interface ActivityLifecycle {

    void onResume();

    void onDestroy();

    void onPause();

    void onStart();

    void onStop();


    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
