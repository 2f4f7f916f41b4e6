/*
 * Wraps the default greenrobot EventBus with guarded register, unregister and post calls. Register
 * and unregister act only when the object's class or a superclass declares a method named
 * onEvent-something. Register also skips objects that are already registered. Post drops null
 * events and logs an error instead.
 */
package com.zennevel.android.base.bridge.manager.eventbus;

import com.zennevel.android.base.util.Logger;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;

public class EventBusManager {
    public static void register(Object object){
        //  防止重复注册
        if (!getBus().isRegistered(object) && hasOnEventMethod(object.getClass())){
            getBus().register(object);
        }
    }

    public static void unregister(Object object){
        // The onEvent check mirrors register, so an object that register skipped is skipped here
        // too.
        if(getBus().isRegistered(object) && hasOnEventMethod(object.getClass())){
            getBus().unregister(object);
        }
    }

    public static void post(Object object){
        if(object != null){
            getBus().post(object);
        }else{
            // The exception is passed only as an unused format argument, so it is neither thrown
            // nor its stack trace logged.
            Logger.error("object can not be null.",new NullPointerException());
        }
    }

    private static EventBus getBus() {
        return EventBus.getDefault();
    }

    /**
     * Scans clazz and then each superclass, stopping at the first method whose name starts with
     * onEvent; any visibility or signature counts.
     */
    private static boolean hasOnEventMethod(Class clazz) {
        boolean hasIt = false;
        // onEvent methods inherited from a superclass count too, as EventBus finds them there.
        for (Class c = clazz; c != null && !hasIt; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()){
                if(method.getName().startsWith("onEvent")){
                    hasIt = true;
                    break;
                }
            }
        }
        return hasIt;
    }
}
