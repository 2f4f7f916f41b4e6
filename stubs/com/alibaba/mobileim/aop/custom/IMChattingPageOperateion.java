// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.aop.custom.IMChattingPageOperateion): the
// chat page's behaviour, which an app customises by binding a subclass to
// CHATTING_FRAGMENT_OPERATION_POINTCUT. These defaults add nothing.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMChattingPageOperateion {

    public IMChattingPageOperateion(Pointcut pointcut) {
    }

    public ReplyBarItem getCustomAlbumReplyBarItem() {
        return null;
    }

    public ReplyBarItem getCustomPhotoReplyBarItem() {
        return null;
    }

    /** The view for a custom message; null shows its text. */
    public View getCustomMessageView(Fragment fragment, YWMessage message) {
        return null;
    }

    /** True when the app has handled the tap on message. */
    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        return false;
    }
}
