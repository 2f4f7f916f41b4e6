// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.contact.IYWContact): a chat contact.
package com.alibaba.mobileim.contact;

public class IYWContact {
    private final String userId;
    private final String appKey;
    private final String showName;

    public IYWContact(String userId, String appKey, String showName) {
        this.userId = userId;
        this.appKey = appKey;
        this.showName = showName;
    }

    public String getShowName() {
        return showName;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }
}
