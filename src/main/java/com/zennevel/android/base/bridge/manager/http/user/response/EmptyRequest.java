/*
 * Type with no fields; Gson writes an instance as an empty JSON object.
 */
package com.zennevel.android.base.bridge.manager.http.user.response;

public class EmptyRequest {
    // 无Body的请求
}
