package com.zennevel.android.base.bridge.manager.http.user.response;

/**
 * 文件名：EmptyResult
 * 描述：空结果
 */
public class EmptyResult {
//无Data结果
}
