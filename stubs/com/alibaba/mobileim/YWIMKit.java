// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.YWIMKit): one account's services and the
// chat screen (ui.ChattingActivity, which shows the bound page advices); no server behind it.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.ui.ChattingActivity;
import com.alibaba.wxlib.util.SysUtil;

public class YWIMKit {
    private final String userId;
    private final String appKey;
    private final YWIMCore imCore = new YWIMCore();
    private final IYWConversationService conversationService;
    private final IYWLoginService loginService = new IYWLoginService();
    private final IYWContactService contactService = new IYWContactService();
    private boolean notificationEnabled;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        conversationService = new IYWConversationService(appKey);
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    /**
     * Opens the chat with conversationId (the other side's IM user id) in this kit.
     */
    public Intent getChattingActivityIntent(String conversationId) {
        Intent intent = new Intent(SysUtil.getApplication(), ChattingActivity.class);
        intent.putExtra(ChattingActivity.EXTRA_USER_ID, userId);
        intent.putExtra(ChattingActivity.EXTRA_APP_KEY, appKey);
        intent.putExtra(ChattingActivity.EXTRA_CONVERSATION_ID, conversationId);
        return intent;
    }

    public void setEnableNotification(boolean enabled) {
        notificationEnabled = enabled;
    }
}
