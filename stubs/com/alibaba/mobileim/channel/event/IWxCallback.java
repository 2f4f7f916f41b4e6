// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.channel.event.IWxCallback): the result of
// an IM call such as login or logout.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
