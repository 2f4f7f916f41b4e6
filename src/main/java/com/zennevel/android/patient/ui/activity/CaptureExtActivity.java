/*
 * Extends the QR code capture screen with its own handler for decoded values. When a value is a
 * URL that CollectionUtils.parseDoctorId turns into a doctor id, it opens DoctorDetailActivity
 * with that id under extra_id and closes the scanner. Any other URL opens with an ACTION_VIEW
 * intent, and the scanner stays open. Empty or non-URL values are ignored.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zennevel.android.base.util.CollectionUtils;

/**
 扫描结果截取
 */
public class CaptureExtActivity extends com.kuloud.android.qrcode.CaptureActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned after super.onCreate, so this listener is the one in place once creation ends.
        mQrcodeListner = new OnValidQrcodeDetected() {
            @Override
            public void handleQrcode(String value) {
                if (!TextUtils.isEmpty(value) && CollectionUtils.isUrl(value)) {
                    String id = CollectionUtils.parseDoctorId(value);
                    if (!TextUtils.isEmpty(id)) {
                        Intent intent = new Intent(CaptureExtActivity.this, DoctorDetailActivity.class);
                        intent.putExtra("extra_id", id);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(value));
                        startActivity(intent);
                    }
                }
            }
        };
    }
}
