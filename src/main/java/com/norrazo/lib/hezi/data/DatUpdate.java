/*
 * Gson fills this update model because its field names match the JSON keys; down_url feeds the
 * download request and content fills the dialog text.
 */
package com.norrazo.lib.hezi.data;

/**
 * 升级信息：最新版本号、安装包下载地址和升级说明。
 */
public class DatUpdate {

    private int sdk_version;
    private String down_url;
    private String content;

    public int getSdk_version() {
        return sdk_version;
    }

    public String getDown_url() {
        return down_url;
    }

    public String getContent() {
        return content;
    }
}
