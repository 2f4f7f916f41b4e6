/*
 * Shared, stateless success listener that forwards each reply it receives to
 * UserHttpManager.handleRegisterCodeSuccess.
 */
package com.zennevel.android.patient.bridge.manager.http.user;

import com.android.volley.Response;
import com.zennevel.android.base.bridge.manager.http.user.response.TimeGapResponse;

final class RegisterCodeSuccessListener implements Response.Listener{
  private static final RegisterCodeSuccessListener INSTANCE = new RegisterCodeSuccessListener();

  private RegisterCodeSuccessListener() {

  }

  public static Response.Listener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onResponse(Object response) {
    // Raw listener: the reply is cast to TimeGapResponse, so a request with another reply class
    // throws ClassCastException here.
    UserHttpManager.handleRegisterCodeSuccess((TimeGapResponse)response);
  }
}
