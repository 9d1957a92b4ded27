/*
 * Logging helpers that format a message with String.format and write it under the LGCAST tag. Each
 * message is prefixed with the calling class's simple name and line number. debug, error and
 * verbose each format the message and then call log, which walks the stack to find the caller;
 * that depth assumes log is reached directly from one of those methods. Only debug honours the
 * enabled switch.
 */
package app.util;

import android.util.Log;

public final class CastLogger {

    public static boolean enabled = true;

    public static void debug(String format, Object... args) {
        if (enabled) {
            String message = format;
            try {
                // With no args the format string is used as-is, so a literal % is not parsed. If
                // formatting throws, the message becomes null and the log line ends in the text
                // null.
                if (args.length != 0) {
                    message = String.format(format, args);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message = null;
            }
            log(Log.DEBUG, message);
        }
    }

    public static void error(String format, Object... args) {
        String message = format;
        try {
            if (args.length != 0) {
                message = String.format(format, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = null;
        }
        log(Log.ERROR, message);
    }

    public static void verbose(String format, Object... args) {
        String message = format;
        try {
            if (args.length != 0) {
                message = String.format(format, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = null;
        }
        log(Log.VERBOSE, message);
    }

    public static void logException(Exception e) {
        // Index 0 of a fresh trace is logException itself, so index 1 is its caller, whose file
        // and line are reported.
        StackTraceElement[] e2 = new Exception().getStackTrace();

        log(Log.ERROR, "Exception: " + e.getMessage() + " (" + e2[1].getFileName() + ":"
                + e2[1].getLineNumber() + ")");
    }

    public static void log(int priority, String message) {
        // index 2 is the caller of the public logging method
        StackTraceElement e = new Exception().getStackTrace()[2];
        String className = e.getClassName();
        String tag = String.format("[%s:%d] ",
                className.substring(className.lastIndexOf(".") + 1), e.getLineNumber());

        // Priorities other than VERBOSE, DEBUG and ERROR fall through and are not logged.
        if (priority == Log.VERBOSE) {
            Log.v("LGCAST", tag + message);
        } else if (priority == Log.DEBUG) {
            Log.d("LGCAST", tag + message);
        } else if (priority == Log.ERROR) {
            Log.e("LGCAST", tag + message);
        }
    }
}
