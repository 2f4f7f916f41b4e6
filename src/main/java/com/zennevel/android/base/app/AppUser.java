/*
 * Looks up the current user id stored under one fixed Remember key.
 */
package com.zennevel.android.base.app;

import com.kuloud.android.util.Remember;

public class AppUser {

    public static String getCurrentUserId(){
        return Remember.getString("key_current_user_id",null);
    }

}
