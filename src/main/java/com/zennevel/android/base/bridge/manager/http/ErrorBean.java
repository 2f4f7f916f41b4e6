/*
 * Turns a Volley error into a plain record of status code, API name and error message.
 */
package com.zennevel.android.base.bridge.manager.http;

import com.android.volley.VolleyError;

public class ErrorBean {
    public int code;
    public String api;
    public String msg;

    public static ErrorBean fromVolleyError(String api, VolleyError error) {
        ErrorBean bean = new ErrorBean();
        // When a response arrived, its HTTP status is used. Otherwise errCode is used if the error
        // is a ResponseError. Any other error leaves code at 0.
        if(error.networkResponse != null){
            bean.code = error.networkResponse.statusCode;
        }else{
            try {
                // A failed cast throws ClassCastException, which is swallowed, leaving code unset.
                ResponseError responseError = (ResponseError)error;
                if(responseError != null){
                    bean.code = responseError.errCode;
                }
            }catch (ClassCastException ignore){

            }

        }

        bean.api = api;
        // May be null when the Volley error carries no message.
        bean.msg = error.getMessage();
        return bean;
    }

    @Override
    public String toString() {
        return "ErrorBean{" +
                "code=" + code +
                ", api='" + api + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
