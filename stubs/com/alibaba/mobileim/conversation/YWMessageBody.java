// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.conversation.YWMessageBody): a message's
// content and the object the app caches on it.
package com.alibaba.mobileim.conversation;

public class YWMessageBody {
    private final String content;
    private Object extraData;

    public YWMessageBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }
}
