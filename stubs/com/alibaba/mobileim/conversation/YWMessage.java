// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.conversation.YWMessage): a chat message;
// subType 66 is the app's custom goods message.
package com.alibaba.mobileim.conversation;

public class YWMessage {
    private final int subType;
    private final YWMessageBody messageBody;

    public YWMessage(int subType, YWMessageBody messageBody) {
        this.subType = subType;
        this.messageBody = messageBody;
    }

    public int getSubType() {
        return subType;
    }

    public YWMessageBody getMessageBody() {
        return messageBody;
    }
}
