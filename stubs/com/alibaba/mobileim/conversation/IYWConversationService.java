// Stand-in for the Alibaba IM kit's conversation service
// (com.alibaba.mobileim.conversation.IYWConversationService): keeps the push listeners and one
// one-to-one conversation per contact; with no server, no message is pushed or unread.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.contact.IYWContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IYWConversationService {
    private final String appKey;
    private final List<IYWP2PPushListener> p2pPushListeners = new ArrayList<>();
    private final List<IYWTribePushListener> tribePushListeners = new ArrayList<>();
    private final Map<String, YWConversation> conversations = new HashMap<>();

    public IYWConversationService(String appKey) {
        this.appKey = appKey;
    }

    public void addP2PPushListener(IYWP2PPushListener listener) {
        p2pPushListeners.add(listener);
    }

    public void removeP2PPushListener(IYWP2PPushListener listener) {
        p2pPushListeners.remove(listener);
    }

    public void addTribePushListener(IYWTribePushListener listener) {
        tribePushListeners.add(listener);
    }

    public void removeTribePushListener(IYWTribePushListener listener) {
        tribePushListeners.remove(listener);
    }

    /**
     * The one-to-one conversation with userId, made on first use.
     */
    public synchronized YWConversation getConversationByUserId(String userId) {
        YWConversation conversation = conversations.get(userId);
        if (conversation == null) {
            conversation = new YWConversation(YWConversationType.P2P,
                    new YWP2PConversationBody(new IYWContact(userId, appKey, "")));
            conversations.put(userId, conversation);
        }
        return conversation;
    }
}
