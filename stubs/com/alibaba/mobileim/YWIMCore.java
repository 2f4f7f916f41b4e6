// Stand-in for the Alibaba IM kit's core (com.alibaba.mobileim.YWIMCore): keeps the connection
// listeners; with no server the connection never drops, so none is called.
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.IYWConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class YWIMCore {
    private final List<IYWConnectionListener> connectionListeners = new ArrayList<>();

    YWIMCore() {
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(IYWConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
