// Stand-in for the Alibaba IM kit's login service (com.alibaba.mobileim.login.IYWLoginService):
// there is no IM server, so a login with the account the app's server gave (a user id and a
// password) succeeds, and one without fails; the answer goes to the callback at once.
package com.alibaba.mobileim.login;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;

public class IYWLoginService {
    private String loggedInUserId;

    public void login(YWLoginParam param, IWxCallback callback) {
        if (TextUtils.isEmpty(param.getUserId()) || TextUtils.isEmpty(param.getPassword())) {
            callback.onError(-1, "no IM account");
            return;
        }
        loggedInUserId = param.getUserId();
        Log.d("IYWLoginService", "logged in " + loggedInUserId);
        callback.onSuccess(loggedInUserId);
    }

    public void logout(IWxCallback callback) {
        loggedInUserId = null;
        callback.onSuccess();
    }
}
