/*
 * Shows a title and a block of text passed as a TextExtra parcelable under the extra_text_data
 * key, with the title in the toolbar and the text in the content view. The toolbar's back button
 * closes the screen.
 */
package com.zennevel.android.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zennevel.android.base.R;
import com.zennevel.android.base.model.TextExtra;
import com.zennevel.android.base.ui.widget.ToolBar;

public class TextActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        ToolBar toolBar = (ToolBar) findViewById(R.id.tool_bar);
        toolBar.setLeftBack();
        toolBar.setOnToolBarClickListener(new ToolBar.OnToolBarClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        TextView content = (TextView) findViewById(R.id.content);
        Intent intent = getIntent();
        // With no intent there is nothing to show, so the screen closes.
        if (intent != null) {
            TextExtra extra = intent.getParcelableExtra("extra_text_data");
            toolBar.setTitle(extra.title);
            content.setText(extra.content);
        } else {
            finish();
        }
    }
}
