// Stand-in for the kuloud library's QR scanner screen. The camera is a device and is not rebuilt:
// the text a scan would deliver is given in the start intent under the extra "scan_result"
// (EXTRA_SCAN_RESULT) and, once the screen is up, handed to mQrcodeListner on the UI thread.
package com.kuloud.android.qrcode;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    public static final String EXTRA_SCAN_RESULT = "scan_result";

    public interface OnValidQrcodeDetected {
        void handleQrcode(String value);
    }

    protected OnValidQrcodeDetected mQrcodeListner;

    private TextView mResultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResultView = new TextView(this);
        mResultView.setGravity(Gravity.CENTER);
        mResultView.setBackgroundColor(Color.BLACK);
        mResultView.setTextColor(Color.WHITE);
        setContentView(mResultView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The subclass sets the listener after super.onCreate, so the result is read here.
        String value = getIntent().getStringExtra(EXTRA_SCAN_RESULT);
        if (value != null && mQrcodeListner != null) {
            getIntent().removeExtra(EXTRA_SCAN_RESULT);
            mResultView.setText(value);
            mQrcodeListner.handleQrcode(value);
        }
    }
}
