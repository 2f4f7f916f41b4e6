/*
 * Shows one image whose address comes from the IMAGE_URL string extra, loaded into a Fresco
 * SimpleDraweeView; a missing or empty extra closes the activity at once.
 */
package com.zennevel.android.base.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zennevel.android.base.R;

public class ImageViewerActivity extends Activity {

    public static final String IMAGE_URL = "image_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        String url = getIntent().getStringExtra(IMAGE_URL);
        // Uri.parse is only reached with a non-empty string.
        if (url == null || url.length() == 0) {
            finish();
        } else {
            SimpleDraweeView imageView = (SimpleDraweeView) findViewById(R.id.image);
            imageView.setImageURI(Uri.parse(url));
        }
    }
}
