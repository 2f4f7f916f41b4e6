/*
 * Error listener with one shared, stateless instance. Each Volley error it receives goes unchanged
 * to UserHttpManager.handleRegisterError, so requests can reuse it.
 */
package com.zennevel.android.patient.bridge.manager.http.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class RegisterErrorListener implements Response.ErrorListener {

  private static final RegisterErrorListener INSTANCE = new RegisterErrorListener();

  private RegisterErrorListener() {

  }

  public static Response.ErrorListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    UserHttpManager.handleRegisterError(error);
  }
}
