// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.conversation.YWConversationBody): what a
// conversation is with; see YWP2PConversationBody.
package com.alibaba.mobileim.conversation;

public class YWConversationBody {
}
