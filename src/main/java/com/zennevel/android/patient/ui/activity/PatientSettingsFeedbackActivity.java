/*
 * Collects free-text feedback and submits it through UserCenterApi along with the inherited
 * requestTag. The reply arrives in the onEventMainThread overloads. A FeedbackResponse shows a
 * confirmation dialog that closes the screen, and an ErrorBean shows its message as a toast.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.ui.widget.ConfirmDialog;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.bridge.manager.http.me.UserCenterApi;
import com.zennevel.android.patient.bridge.manager.http.me.response.FeedbackResponse;
import com.kuloud.android.listener.OnValidClickListener;

public class PatientSettingsFeedbackActivity extends BaseActivity {

  private TextView mContent;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.p_activity_settings_feedback);
    ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
    toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
      @Override public void onLeftClick() {
        finish();
      }
    });
    mContent = (TextView) findViewById(R.id.description_input);

    findViewById(R.id.btn_submit).setOnClickListener(new OnValidClickListener() {
      @Override public void onValidClick(View v) {
        // Empty text shows an inline error on the field and sends nothing.
        if (TextUtils.isEmpty(mContent.getText().toString())) {
          mContent.setError(getString(R.string.p_feedback_input_error));
        } else {
          UserCenterApi.addFeedbackForImprovement(mContent.getText().toString(), requestTag);
        }
      }
    });
  }

  public void onEventMainThread(FeedbackResponse event) {
    // The listener ignores which button was pressed, so any button closes the screen.
    ConfirmDialog.createWithoutCancel(getString(R.string.p_feedback_sent), true, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        finish();
      }
    }).show(getFragmentManager());
  }

  /**
   * Every ErrorBean that reaches this screen is shown, whatever API it came from.
   */
  public void onEventMainThread(ErrorBean event) {
    Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
  }
}
