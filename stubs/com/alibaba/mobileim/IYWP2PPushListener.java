// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.IYWP2PPushListener): told of one-to-one
// messages pushed by the server; the stand-in kit has no server, so it is never called.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;

public interface IYWP2PPushListener {
    void onPushMessage(IYWContact contact, YWMessage message);
}
