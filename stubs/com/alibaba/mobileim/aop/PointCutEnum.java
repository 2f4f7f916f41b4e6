// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.aop.PointCutEnum): the places an advice
// class can be bound to.
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CHATTING_FRAGMENT_UI_POINTCUT,
    CHATTING_FRAGMENT_OPERATION_POINTCUT,
    NOTIFICATION_POINTCUT
}
