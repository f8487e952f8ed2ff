/*
 * Gson fills this init response body; game_source_info stays null when that key is absent.
 */
package com.norrazo.lib.hezi.data;

/**
 * 初始化接口的返回。
 */
public class InItResult {

    private DatUpdate game_source_info;

    public DatUpdate getGame_source_info() {
        return game_source_info;
    }
}
