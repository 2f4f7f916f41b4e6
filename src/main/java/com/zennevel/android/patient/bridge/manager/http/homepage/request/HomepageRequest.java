package com.zennevel.android.patient.bridge.manager.http.homepage.request;

/**
 * 首页
 */
public class HomepageRequest {
}
