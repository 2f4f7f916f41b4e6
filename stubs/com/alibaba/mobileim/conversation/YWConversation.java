// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.conversation.YWConversation): a conversation
// and its unread count (no message arrives from a server, so it stays 0).
package com.alibaba.mobileim.conversation;

public class YWConversation {
    private final YWConversationType type;
    private final YWConversationBody body;
    private int unreadCount;

    YWConversation(YWConversationType type, YWConversationBody body) {
        this.type = type;
        this.body = body;
    }

    public YWConversationType getConversationType() {
        return type;
    }

    public YWConversationBody getConversationBody() {
        return body;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
