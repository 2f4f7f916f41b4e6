/*
 * Decides which server status forces a logout, and carries out that logout by clearing stored user
 * identity and opening the login screen; HttpRequestManager.shouldSuppressError calls these in
 * that order.
 */
package com.zennevel.android.patient.logic.session;

import android.content.Context;
import android.content.Intent;

import com.zennevel.android.patient.app.PatientApp;
import com.zennevel.android.patient.bridge.manager.http.user.UserHttpManager;
import com.zennevel.android.patient.ui.activity.LoginActivity;
import com.kuloud.android.util.PrefUser;
import com.kuloud.android.util.Remember;

public class SessionManager {

    // login status
    private static final int LOGIN_ON_OTHER_DEVICE = 1;

    private static SessionManager instance;

    private SessionManager() {

    }

    public synchronized static SessionManager getInstance() {
        if (instance == null) instance = new SessionManager();
        return instance;
    }

    /**
     * Only status 1 forces a logout; any other value, such as 401, returns false.
     */
    public boolean isForcedLogout(int status) {
        switch (status) {
            case LOGIN_ON_OTHER_DEVICE:
                return true;
            default:
                return false;
        }
    }

    /**
     * 注销
     */
    public void logout() {
        // The user id is read for the logout request before it is removed; swapping these lines
        // would send null.
        UserHttpManager.logout(Remember.getString("key_current_user_id", null), "LogoutRequestTag");
        Remember.remove("key_current_user_id");
        Remember.remove("key_current_user_im_id");
        if (PrefUser.isInitialized()) {
            PrefUser.release();
        }
    }

    /**
     * 跳转到登陆界面
     */
    public void goToLogin() {
        Context context = PatientApp.getContext();
        Intent intent = new Intent(context, LoginActivity.class);
        // The flag lets startActivity work from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
