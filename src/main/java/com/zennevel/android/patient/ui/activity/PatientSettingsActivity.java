/*
 * Settings hub whose shared click listener opens alert settings or the About page, opens feedback
 * only for a logged-in user, or starts a version check. A user without a user id is sent to
 * LoginActivity with startActivityForResult, and feedback opens from onActivityResult after a
 * successful login. Version results arrive in the onEventMainThread overloads. A VersionInfo is
 * compared with the installed version read from PackageManager and leads to either an up-to-date
 * dialog or an update prompt that opens the download link. An ErrorBean for the version API shows
 * a toast.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zennevel.android.base.bridge.manager.http.ErrorBean;
import com.zennevel.android.base.bridge.manager.http.appinfo.VersionInfo;
import com.zennevel.android.base.ui.widget.ConfirmDialog;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientLogicUtils;
import com.zennevel.android.patient.bridge.manager.http.app.AppApi;
import com.kuloud.android.listener.OnValidClickListener;

public class PatientSettingsActivity extends BaseActivity {

  /**
   * Filled by getAPPVersionCodeFromAPP; they keep their old values (0 and null at first) if the
   * package lookup fails.
   */
  private int mVersionCode;
  private String mVersionName;
  /**
   * Request code that lets onActivityResult recognise the return from the login screen started for
   * feedback.
   */
  private static int FORCE_LOGIN_FEEDBACK = 1991;

  private OnValidClickListener mClickListener = new OnValidClickListener() {
    @Override public void onValidClick(View v) {
      switch (v.getId()) {
        case R.id.settings_alert:
          Intent alertIntent = new Intent(PatientSettingsActivity.this, PatientSettingsAlertActivity.class);
          startActivity(alertIntent);
          break;
        case R.id.settings_feedback:
          String userId = PatientLogicUtils.getUserId();
          // A null or empty user id counts as logged out, so login comes first and feedback opens
          // later in onActivityResult.
          if (TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivityForResult(intent, FORCE_LOGIN_FEEDBACK);
          } else {
              Intent feedbackIntent = new Intent(PatientSettingsActivity.this, PatientSettingsFeedbackActivity.class);
              startActivity(feedbackIntent);
          }
          break;
        case R.id.settings_about:
          Intent aboutIntent = new Intent(PatientSettingsActivity.this, PatientSettingsAboutActivity.class);
          startActivity(aboutIntent);
          break;

        case R.id.settings_version_check:
          // Only sends the request; the outcome is handled in onEventMainThread.
          AppApi.requestAppVersion();
          break;

      }
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.p_activity_settings);
    ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
    toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
      @Override public void onLeftClick() {
        finish();
      }
    });
    findViewById(R.id.settings_alert).setOnClickListener(mClickListener);
    findViewById(R.id.settings_feedback).setOnClickListener(mClickListener);
    findViewById(R.id.settings_about).setOnClickListener(mClickListener);

    findViewById(R.id.settings_version_check).setOnClickListener(mClickListener);
  }

  /**
   * Reads this app's installed versionName and versionCode; NameNotFoundException is only printed,
   * which leaves both fields unchanged.
   */
  public void getAPPVersionCodeFromAPP() {
    PackageManager manager = mContext.getPackageManager();
    try {
      PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
      mVersionName = info.versionName;
      mVersionCode = info.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  public void onEventMainThread(VersionInfo versionInfo) {
    // Refreshes the installed version on each reply before comparing.
    getAPPVersionCodeFromAPP();
    // An equal or lower remote code counts as up to date: remote 12 against installed 12 shows the
    // up-to-date dialog, and remote 13 shows the update prompt.
    if (versionInfo.versionCode <= mVersionCode) {
      ConfirmDialog.createWithoutCancel(String.format(getString(R.string.version_up_to_date), mVersionName), true, null)
          .show(getFragmentManager());
    } else {
      // Format arguments are the installed version name followed by the remote version name.
      ConfirmDialog.createWithoutCancel(String.format(getString(R.string.version_new_alert), mVersionName, versionInfo.versionName), false,
          new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              if (which == DialogInterface.BUTTON_POSITIVE) {
                // A null link makes Uri.parse throw NullPointerException; it is caught and
                // ignored, so the tap opens nothing.
                try {
                  Intent updateIntent = new Intent();
                  updateIntent.setAction(Intent.ACTION_VIEW);
                  updateIntent.setData(Uri.parse(versionInfo.link));
                  startActivity(updateIntent);
                } catch (NullPointerException e) {
                }
              }
            }
          }).show(getFragmentManager());
    }

  }

  public void onEventMainThread(ErrorBean event) {
    // Uses reference equality, so only an error whose api field is this same string object shows a
    // toast; all other errors are ignored.
    if (event.api == "api/app/homepage.php?action=getAppVersion") {
      Toast.makeText(mContext, event.msg, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful result carrying the feedback request code opens feedback; a cancelled
    // login leads nowhere.
    if (resultCode == RESULT_OK) {
      if (requestCode== FORCE_LOGIN_FEEDBACK ){
        Intent intent = new Intent(PatientSettingsActivity.this, PatientSettingsFeedbackActivity.class);
        startActivity(intent);
      }
    }
  }
}
