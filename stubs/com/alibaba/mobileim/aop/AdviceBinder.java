// Stand-in for the Alibaba IM kit (com.alibaba.mobileim.aop.AdviceBinder): keeps the advice class
// bound to each pointcut; the stand-in chat screen creates the bound classes from it.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> advices = new EnumMap<>(PointCutEnum.class);

    public static synchronized void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        advices.put(pointCut, adviceClass);
    }

    /**
     * A new instance of the class bound to pointCut, made with its (Pointcut) constructor; null when
     * none is bound.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T createAdvice(PointCutEnum pointCut, Pointcut pointcut) {
        Class<?> adviceClass = advices.get(pointCut);
        if (adviceClass == null) {
            return null;
        }
        try {
            return (T) adviceClass.getConstructor(Pointcut.class).newInstance(pointcut);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create advice " + adviceClass.getName(), e);
        }
    }
}
