/*
 * Static wrappers over android.util.Log that write info, debug and error messages, the last
 * optionally with a throwable's stack trace, all under one fixed tag.
 */
package pl.melvono.aplikacje.iev.library;

import android.util.Log;

public class Logger {

    private static final String TAG = "IEV";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable tw) {
        Log.e(TAG, msg, tw);
    }
}
