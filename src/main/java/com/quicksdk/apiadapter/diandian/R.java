package com.quicksdk.apiadapter.diandian;

public final class R {

    private R() {}
}
