/*
 * Thin wrappers over android.util.Log. debug and log concatenate their parts with no separator,
 * and the other methods pass a single message through.
 */
package app.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class Logger {

    public static void debug(String tag, String... messages) {
        Log.d(tag, join(messages));
    }

    public static void log(String tag, String... messages) {
        Log.i(tag, join(messages));
    }

    public static void logResult(String tag, String result) {
        Log.i(tag, result);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    /**
     * Example: ("a", "b") gives "ab"; no parts give ""; a null part is appended as "null".
     */
    private static String join(String... messages) {
        StringBuilder builder = new StringBuilder();
        for (String message : messages) {
            builder.append(message);
        }
        return builder.toString();
    }
}
