/*
 * Error listener with one shared, stateless instance. Each Volley error it gets goes unchanged to
 * UserHttpManager.handleLoginError, so every request can reuse the same object.
 */
package com.zennevel.android.patient.bridge.manager.http.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class LoginErrorListener implements Response.ErrorListener {
  private static final LoginErrorListener INSTANCE = new LoginErrorListener();
  private LoginErrorListener() {
  }

  public static Response.ErrorListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    UserHttpManager.handleLoginError(error);
  }
}
