package com.zennevel.android.base.bridge.manager.http.user.response;

/**
 * 文件名：EmptyResponse
 * 描述：用于请求后服务返回空的时候
 *
 */
public class EmptyResponse {
//没有Body的响应
}
