/*
 * Shows one image with a caption, chosen by the integer extra "qrview_type". The value 0 selects
 * the weibo QR code, 1 the weixin QR code and 2 the address image. The toolbar's left button
 * closes the screen.
 */
package com.zennevel.android.patient.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;

public class PatientAbout extends Activity{
    static public int WEIBO_VIEW = 0;
    static public int WEIXIN_VIEW = 1;
    static public int ADDRESS_VIEW = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_about);

        initView();
    }

    public void initView(){

        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        // A missing extra falls back to 0. Any value other than 0, 1 or 2 matches none of the
        // three branches, so the image and caption keep whatever the layout defines.
        int qrview_type = getIntent().getIntExtra("qrview_type", WEIBO_VIEW);
        if(qrview_type == WEIBO_VIEW) {
            ((ImageView) findViewById(R.id.qrcode_view)).setImageResource(R.drawable.weibo_qrcode);
            ((TextView) findViewById(R.id.qrcode_info)).setText(R.string.about_weibo_name);
        }
        if(qrview_type == WEIXIN_VIEW) {
            ((ImageView) findViewById(R.id.qrcode_view)).setImageResource(R.drawable.weixin_qrcode);
            ((TextView) findViewById(R.id.qrcode_info)).setText(R.string.about_weixin_name);
        }
        if(qrview_type == ADDRESS_VIEW){
            ((ImageView) findViewById(R.id.qrcode_view)).setImageResource(R.drawable.about_address);
            ((TextView) findViewById(R.id.qrcode_info)).setText(R.string.about_address);
        }
    }
}
