/*
 * Gson model for an app_type integer, with TYPE_PATIENT (0) and TYPE_DOCTOR (1) to compare it
 * against.
 */
package com.zennevel.android.base.bridge.manager.http.model;

import com.google.gson.annotations.SerializedName;

public class AppType {
    public static int TYPE_PATIENT = 0;
    public static int TYPE_DOCTOR = 1;

    @SerializedName("app_type")
    public int appType;
}
