package com.zennevel.android.base.bridge.manager.http;

import com.android.volley.VolleyError;

/**
 * An error the server reports in its reply (a non-zero code, or HTTP 401). It carries no
 * networkResponse, so ErrorBean reads errCode.
 */
public class ResponseError extends VolleyError {
    public int errCode;

    public ResponseError(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }
}
