// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.gingko.model.tribe.YWTribe): a group chat.
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribe {
}
