package com.zennevel.android.base.util;

import android.util.Log;

import java.util.Locale;

/**
 * 日志相关的工具类
 */
public final class Logger {

    /**
     * Logcat
     */
    public static String tag = "fg";

    /**
     * 是否开启日志，当开启debug模式并且允许显示详细信息时开启日志
     */
    public static boolean enabled = Log.isLoggable(Logger.tag, Log.VERBOSE);

    /**
     * Only verbose is gated by enabled; debug, error and wtf always log.
     */
    public static void verbose(String message, Object... args) {
        if (Logger.enabled) {
            Log.v(Logger.tag, formatMessage(message, args));
        }
    }

    public static void debug(String message, Object... args) {
        Log.d(Logger.tag, formatMessage(message, args));
    }

    public static void error(String message, Object... args) {
        Log.e(Logger.tag, formatMessage(message, args));
    }

    public static void wtf(String message, Object... args) {
        Log.wtf(Logger.tag, formatMessage(message, args));
    }

    private static String formatMessage(String message, Object... args) {
        String msg = message;
        // Only a message with arguments goes through String.format, so a plain message may hold a
        // literal percent sign (e.g. an encoded URL).
        if (args != null && args.length > 0) {
            msg = String.format(Locale.CHINESE, message, args);
        }

        // Using a throwable and walking the stack is slow.
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();
        // Frame 0 is formatMessage and frame 1 the public log method, so frame 2 is the first
        // candidate caller.
        String caller = "<unknown>";
        // Walk up the stack looking for the first caller outside of Logger.
        // It will be at least two frames up, so start there.
        for (int i = 2; i < trace.length; i++) {
            Class<?> clazz = trace[i].getClass();
            if (!clazz.equals(Logger.class)) {
                String callingClass = trace[i].getClassName();
                // Strips package and outer class, e.g. com.x.Foo$Bar becomes Bar.
                callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
                callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);

                caller = callingClass + "." + trace[i].getMethodName();
                break;
            }
        }
        // Produces lines like "[12] Bar.onClick: message", with the thread id first.
        return String.format(
                Locale.CHINESE
                , "[%d] %s: %s"
                , Thread.currentThread().getId()
                , caller
                , msg
        );
    }
}
