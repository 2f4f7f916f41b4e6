// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.aop.custom.IMChattingPageUI): the chat
// page's look, which an app customises by binding a subclass to CHATTING_FRAGMENT_UI_POINTCUT.
// These defaults keep the kit's own look (0 and null mean "none given").
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMChattingPageUI {

    public IMChattingPageUI(Pointcut pointcut) {
    }

    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }

    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean self) {
        return 0;
    }

    public int getCustomRightTextColorId() {
        return 0;
    }

    public int getCustomLeftTextColorId() {
        return 0;
    }

    public boolean needHideChattingReplyBar() {
        return false;
    }
}
