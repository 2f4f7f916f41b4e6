package com.zennevel.android.base.bridge.manager.http.bean.response;

/**
 * 描述：修改登录密码结果
 */
public class ChangeLoginPasswordResponse {
//无Data结果
}
