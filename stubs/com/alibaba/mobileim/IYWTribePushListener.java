// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.IYWTribePushListener): told of group
// messages pushed by the server; the stand-in kit has no server, so it is never called.
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public interface IYWTribePushListener {
    void onPushMessage(YWTribe tribe, YWMessage message);
}
