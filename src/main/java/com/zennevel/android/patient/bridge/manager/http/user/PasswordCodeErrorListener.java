/*
 * Error listener with one shared instance and no state. Each Volley error it receives goes
 * unchanged to UserHttpManager.handlePasswordCodeError.
 */
package com.zennevel.android.patient.bridge.manager.http.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class PasswordCodeErrorListener implements Response.ErrorListener {
  private static final PasswordCodeErrorListener INSTANCE = new PasswordCodeErrorListener();
  private PasswordCodeErrorListener() {

  }

  public static Response.ErrorListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    UserHttpManager.handlePasswordCodeError(error);
  }
}
