/*
 * Logs a caught exception with its stack trace, at error level, under the ErrorReporter tag.
 */
package com.wellaren.util;

import android.util.Log;

/**
 * Reports a caught exception. Crash reporting has no host here, so it goes to the log.
 */
public final class ErrorReporter {
    public static void report(Exception e) {
        Log.e("ErrorReporter", e.toString(), e);
    }
}
