/*
 * Shared Volley success callback for profile updates: the single instance from getInstance() casts
 * each response to NetworkResponse, so requests using it must deliver that type, then passes it to
 * MeInfoEditActivity.showUpdateSuccess.
 */
package com.zennevel.android.patient.ui.activity;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

final class MeInfoResponseListener
  implements Response.Listener
{
  private static final MeInfoResponseListener INSTANCE = new MeInfoResponseListener();

  private MeInfoResponseListener()
  {
  }

  public static Response.Listener getInstance()
  {
    return INSTANCE;
  }

  @Override
  public void onResponse(Object response)
  {
    MeInfoEditActivity.showUpdateSuccess((NetworkResponse)response);
  }
}
