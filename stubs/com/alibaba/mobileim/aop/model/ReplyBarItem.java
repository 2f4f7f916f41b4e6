// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.aop.model.ReplyBarItem): a button of the
// chat reply bar.
package com.alibaba.mobileim.aop.model;

public class ReplyBarItem {
    private int itemId;
    private int itemImageRes;
    private String itemLabel;

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setItemImageRes(int itemImageRes) {
        this.itemImageRes = itemImageRes;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public int getItemImageRes() {
        return itemImageRes;
    }

    public String getItemLabel() {
        return itemLabel;
    }
}
