/*
 * Shows the About page, where four rows lead either to PatientAbout or to the homepage in an
 * external app. One shared listener switches on the clicked view id. The WeChat, Weibo and contact
 * rows open PatientAbout with a qrview_type extra that chooses the view to show. The homepage row
 * sends a view intent for the site's URL.
 */
package com.zennevel.android.patient.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zennevel.android.base.ui.widget.ToolBar;
import com.zennevel.android.patient.R;
import com.kuloud.android.listener.OnValidClickListener;

public class PatientSettingsAboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_activity_settings_about);

        ToolBar toolBar = (ToolBar)findViewById(R.id.tool_bar);
        // No setLeftBack call is made here; the left click still finishes the activity.
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override public void onLeftClick() {
                finish();
            }
        });

        findViewById(R.id.about_wechat).setOnClickListener(mClickListener);
        findViewById(R.id.about_weibo).setOnClickListener(mClickListener);
        findViewById(R.id.about_contact).setOnClickListener(mClickListener);
        findViewById(R.id.about_homepage).setOnClickListener(mClickListener);
    }

    /**
     * Created in the field initializer, so it already exists when onCreate attaches it to the four
     * rows.
     */
    private OnValidClickListener mClickListener = new OnValidClickListener() {
        @Override
        public void onValidClick(View v) {
            // A new intent is built on each click, so extras from an earlier tap are never carried
            // over.
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.about_wechat:
                    intent.setClass(PatientSettingsAboutActivity.this, PatientAbout.class);
                    intent.putExtra("qrview_type", PatientAbout.WEIXIN_VIEW);
                    startActivity(intent);
                    break;
                case R.id.about_weibo:
                    intent.setClass(PatientSettingsAboutActivity.this, PatientAbout.class);
                    intent.putExtra("qrview_type", PatientAbout.WEIBO_VIEW);
                    startActivity(intent);
                    break;
                case R.id.about_contact:
                    intent.setClass(PatientSettingsAboutActivity.this, PatientAbout.class);
                    intent.putExtra("qrview_type", PatientAbout.ADDRESS_VIEW);
                    startActivity(intent);
                    break;
                case R.id.about_homepage:
                    // ACTION_VIEW with an http URI lets the system pick an app that handles web
                    // links.
                    intent.setAction(Intent.ACTION_VIEW);    //调用系统浏览器
                    intent.setData(Uri.parse("http://www.homepage.example/"));
                    startActivity(intent);
                    break;
                // Ids other than the four rows are ignored.
                default:
                    break;
            }
        }
    };

}
