/*
 * Shared, stateless success listener that hands each reply it receives to
 * UserHttpManager.handleLoginSuccess.
 */
package com.zennevel.android.patient.bridge.manager.http.user;

import com.android.volley.Response;
import com.zennevel.android.base.bridge.manager.http.user.response.TokenSession;

final class LoginSuccessListener implements Response.Listener{
  private static final LoginSuccessListener INSTANCE = new LoginSuccessListener();

  private LoginSuccessListener() {

  }

  public static Response.Listener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onResponse(Object response) {
    // The raw cast fits only requests whose reply class is TokenSession; any other reply throws
    // ClassCastException here.
    UserHttpManager.handleLoginSuccess((TokenSession)response);
  }
}
