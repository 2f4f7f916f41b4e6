/*
 * Error listener with one shared instance and no state. Each Volley error it receives goes
 * unchanged to UserHttpManager.handleRegisterCodeError.
 */
package com.zennevel.android.patient.bridge.manager.http.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RegisterCodeErrorListener implements Response.ErrorListener {
  private static final RegisterCodeErrorListener INSTANCE = new RegisterCodeErrorListener();
  private RegisterCodeErrorListener() {

  }

  public static Response.ErrorListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    UserHttpManager.handleRegisterCodeError(error);
  }
}
