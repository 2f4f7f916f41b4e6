// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.conversation.YWCustomMessageBody): a custom
// message's body with its transparent flag.
package com.alibaba.mobileim.conversation;

public class YWCustomMessageBody extends YWMessageBody {
    private final int transparentFlag;

    public YWCustomMessageBody(String content, int transparentFlag) {
        super(content);
        this.transparentFlag = transparentFlag;
    }

    public int getTransparentFlag() {
        return transparentFlag;
    }
}
