/*
 * Shared, stateless success listener that passes each reply it receives to
 * UserHttpManager.handleLogoutSuccess.
 */
package com.zennevel.android.patient.bridge.manager.http.user;

import com.android.volley.Response;
import com.zennevel.android.base.bridge.manager.http.user.response.EmptyResponse;

final class LogoutSuccessListener implements Response.Listener {
  private static final LogoutSuccessListener INSTANCE = new LogoutSuccessListener();

  private LogoutSuccessListener() {

  }

  public static Response.Listener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onResponse(Object response) {
    // The reply must be an EmptyResponse; a request built with another reply class fails this cast
    // with ClassCastException.
    UserHttpManager.handleLogoutSuccess((EmptyResponse)response);
  }
}
