/*
 * Single mutable holder for the backend base URL, which is read whenever request URLs are built.
 */
package com.norrazo.lib.hezi;

/**
 * 后台地址，由 GameConfig007 从配置 jsq007live_config.json 的 host_base 读入，以 "/" 结尾。
 */
public class ApiConstant {

    /**
     * Stays empty until GameConfig007.initGameConfig succeeds, so NetApi.init would then build the
     * bare URL "init".
     */
    public static String NORRAZO_HOST_BASE = "";
}
