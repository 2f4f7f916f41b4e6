// Stand-in for the Alibaba IM kit's chat screen: hosts ChattingFragment, which shows the advices
// the app bound with AdviceBinder. There is no IM server: no message arrives, and what the user
// sends is only shown on the page.
package com.alibaba.mobileim.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class ChattingActivity extends FragmentActivity {
    public static final String EXTRA_USER_ID = "com.alibaba.mobileim.extra.USER_ID";
    public static final String EXTRA_APP_KEY = "com.alibaba.mobileim.extra.APP_KEY";
    public static final String EXTRA_CONVERSATION_ID = "com.alibaba.mobileim.extra.CONVERSATION_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ChattingFragment())
                    .commit();
        }
    }
}
