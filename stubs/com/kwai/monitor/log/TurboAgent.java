// Stand-in for the TurboAgent SDK (Kuaishou monitor): logs each call.
package com.kwai.monitor.log;

import android.util.Log;

public class TurboAgent {

    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.i(TAG, "init appId=" + config.getAppId() + " appName=" + config.getAppName()
                + " channel=" + config.getAppChannel() + " debug=" + config.isEnableDebug());
    }

    public static void onAppActive() {
        Log.i(TAG, "onAppActive");
    }

    public static void onNextDayStay() {
        Log.i(TAG, "onNextDayStay");
    }

    public static void onWeekStay() {
        Log.i(TAG, "onWeekStay");
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister");
    }

    public static void onFormSubmit() {
        Log.i(TAG, "onFormSubmit");
    }

    public static void onAffairFinish() {
        Log.i(TAG, "onAffairFinish");
    }

    public static void onCreditGrant() {
        Log.i(TAG, "onCreditGrant");
    }

    public static void onPay(double amount) {
        Log.i(TAG, "onPay " + amount);
    }

    public static void onGoodsView(double amount) {
        Log.i(TAG, "onGoodsView " + amount);
    }

    public static void onAddShoppingCart(double amount) {
        Log.i(TAG, "onAddShoppingCart " + amount);
    }

    public static void onOrderSubmit(double amount) {
        Log.i(TAG, "onOrderSubmit " + amount);
    }

    public static void onOrderPayed(double amount) {
        Log.i(TAG, "onOrderPayed " + amount);
    }

    public static void onGameCreateRole(String gameRoleInfo) {
        Log.i(TAG, "onGameCreateRole " + gameRoleInfo);
    }

    public static void onGameUpgradeRole(int level) {
        Log.i(TAG, "onGameUpgradeRole " + level);
    }

    public static void onGameWatchRewardVideo() {
        Log.i(TAG, "onGameWatchRewardVideo");
    }

    public static void onWatchAppAd() {
        Log.i(TAG, "onWatchAppAd");
    }

    public static void onPassKeyGameCard() {
        Log.i(TAG, "onPassKeyGameCard");
    }

    public static void onVipLevelUp(int level) {
        Log.i(TAG, "onVipLevelUp " + level);
    }

    public static void onPageResume() {
        Log.i(TAG, "onPageResume");
    }

    public static void onPagePause() {
        Log.i(TAG, "onPagePause");
    }

    public static void on2dayStay() {
        Log.i(TAG, "on2dayStay");
    }

    public static void on3dayStay() {
        Log.i(TAG, "on3dayStay");
    }

    public static void on4dayStay() {
        Log.i(TAG, "on4dayStay");
    }

    public static void on5dayStay() {
        Log.i(TAG, "on5dayStay");
    }

    public static void on6dayStay() {
        Log.i(TAG, "on6dayStay");
    }

    public static void on14dayStay() {
        Log.i(TAG, "on14dayStay");
    }

    public static void on30dayStay() {
        Log.i(TAG, "on30dayStay");
    }

    public static void on24hStay() {
        Log.i(TAG, "on24hStay");
    }

    public static void reportGameServer(ServerType serverType) {
        Log.i(TAG, "reportGameServer " + serverType);
    }

    public static void reportMainCityUpgrade(int level) {
        Log.i(TAG, "reportMainCityUpgrade " + level);
    }

    public static void reportUsersReceiveRedEnvelopes() {
        Log.i(TAG, "reportUsersReceiveRedEnvelopes");
    }

    public static void reportUsersIndependentNaming() {
        Log.i(TAG, "reportUsersIndependentNaming");
    }

    public static void reportUsersReceiveGiftBags() {
        Log.i(TAG, "reportUsersReceiveGiftBags");
    }

    public static void reportInsufficientGoldCoins() {
        Log.i(TAG, "reportInsufficientGoldCoins");
    }

    public static void reportKeyPathOptimization(String data) {
        Log.i(TAG, "reportKeyPathOptimization " + data);
    }
}
