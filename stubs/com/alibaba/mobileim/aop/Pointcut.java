// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.aop.Pointcut): the page or part of the kit
// that a bound advice customises; it is handed to the advice's constructor.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
