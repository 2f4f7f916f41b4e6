// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.login.IYWConnectionListener): connection
// state of the IM account (code -3 on disconnect: logged in elsewhere).
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
    void onDisconnect(int code, String info);

    void onReConnecting();

    void onReConnected();
}
