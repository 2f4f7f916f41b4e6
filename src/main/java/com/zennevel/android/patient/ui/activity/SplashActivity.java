/*
 * Shows the splash layout, then opens IndexActivity and finishes itself. On first launch the intro
 * screen runs first; its return, whatever the result code, marks the first launch and opens the
 * index at once. Otherwise a SplashDelayedIntoRunnable is posted to run after 2000 ms.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zennevel.android.patient.R;
import com.zennevel.android.patient.app.PatientApp;
import com.zennevel.android.patient.util.AppUtil;

public class SplashActivity extends BaseActivity {

	private final long DURATION = 2000;
	private final int CODE_SHOW_INTRO = 1;
	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		if (AppUtil.isFirstLaunch(PatientApp.getContext())) {
			startActivityForResult(new Intent(this, IntroActivity.class),
					CODE_SHOW_INTRO);
		} else {
			delayedInto();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (CODE_SHOW_INTRO == requestCode) {
			AppUtil.markFirstLaunch(PatientApp.getContext());
			launch();
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the pending delayed runnable, so a splash closed early does not start
		// IndexActivity afterwards.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void delayedInto() {
		mHandler.postDelayed(SplashDelayedIntoRunnable.create(this), DURATION);
	}
	
	final void launchAfterDelay(){
		launch();
	}

	public void launch() {
		Intent intent = new Intent(this, IndexActivity.class);
		startActivity(intent);
		finish();
	}
}
