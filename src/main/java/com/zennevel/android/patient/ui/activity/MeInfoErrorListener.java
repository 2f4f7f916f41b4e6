/*
 * Shared Volley error callback for profile updates: one eagerly created instance, returned by
 * getInstance(), routes each error to the static MeInfoEditActivity.showUpdateFailed and keeps no
 * per-activity state.
 */
package com.zennevel.android.patient.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class MeInfoErrorListener
implements Response.ErrorListener
{
  private static final MeInfoErrorListener INSTANCE = new MeInfoErrorListener();

  private MeInfoErrorListener()
  {
  }

  public static Response.ErrorListener getInstance()
  {
    return INSTANCE;
  }

  @Override
  public void onErrorResponse(VolleyError error)
  {
    MeInfoEditActivity.showUpdateFailed(error);
  }
}
