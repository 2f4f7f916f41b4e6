/*
 * Gson model of APK version data: version_code as an int, plus version_name and link as strings.
 */
package com.zennevel.android.base.bridge.manager.http.appinfo;

import com.google.gson.annotations.SerializedName;

/**
 * 文件名：VersionInfo
 * 描述：APK版本信息
 */
public class VersionInfo {

    @SerializedName("version_code")
    public int versionCode;

    @SerializedName("version_name")
    public String versionName;

    @SerializedName("link")
    public String link;

}
