/*
 * Help screen for a verification code that did not arrive. It shows a string resource with its
 * digits tinted in the theme red. Its send button opens a messaging app with a fixed recipient and
 * prefilled text, so the user only has to send it.
 */
package com.zennevel.android.base.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.zennevel.android.base.R;
import com.zennevel.android.base.text.ColorSpanBuilder;
import com.zennevel.android.base.ui.widget.ToolBar;
import com.kuloud.android.listener.OnValidClickListener;

public class VarifyCodeNotGetActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_varify_code_not_get);

        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        TextView content = (TextView) findViewById(R.id.content);
        // The builder wraps the resource text, colorNumbers tints the numeric runs, and the
        // builder itself is passed straight to setText.
        ColorSpanBuilder builder = new ColorSpanBuilder(getText(R.string.msg_varify_code_not_get));
        builder.colorNumbers(getResources().getColor(R.color.theme_red));
        content.setText(builder);

        findViewById(R.id.send).setOnClickListener(new OnValidClickListener() {
            @Override
            public void onValidClick(View v) {
                // The smsto scheme with ACTION_SENDTO targets messaging apps, and sms_body is the
                // extra those apps read as the draft text.
                Uri uri = Uri.parse("smsto:10021");
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                it.putExtra("sms_body", "091234");
                startActivity(it);
            }
        });
    }
}
