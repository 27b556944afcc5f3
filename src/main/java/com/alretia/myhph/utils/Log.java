/*
 * Wraps each android.util.Log level (e, d, i, v, w, wtf), each with and without a Throwable,
 * behind one static switch taken from Util.isPrueba(). When the switch is on, every method passes
 * its tag, message and optional Throwable to the platform method of the same name unchanged; when
 * it is off, nothing is written. A NullPointerException or IllegalStateException from the platform
 * call is printed to standard error instead of reaching the caller.
 */
package com.alretia.myhph.utils;

import com.alretia.myhph.data.Util;

public class Log {

    /**
     * Read once when the class is initialized, so a later change in what Util.isPrueba() returns
     * does not turn logging on or off for the running process.
     */
    private static final boolean IS_LOGGEABLE = Util.isPrueba();

    /**
     * For example, e("Tag", "msg") writes an error line only while IS_LOGGEABLE is true, and
     * otherwise returns at once without touching the platform logger.
     */
    public static void e(String tag, String message) {
        try{
            if (IS_LOGGEABLE) {
                android.util.Log.e(tag, message);
            }
        } catch (NullPointerException | IllegalStateException nex) {
            nex.printStackTrace();
        }
    }

    public static void e(String tag, String message, Throwable t) {
        try{
            if (IS_LOGGEABLE) {
                android.util.Log.e(tag, message, t);
            }
        } catch (NullPointerException | IllegalStateException nex) {
            nex.printStackTrace();
        }
    }

    public static void d(String tag, String message) {
        try{
            if (IS_LOGGEABLE) {
                android.util.Log.d(tag, message);
            }
        } catch (NullPointerException | IllegalStateException nex) {
            nex.printStackTrace();
        }
    }

    public static void d(String tag, String message, Throwable t) {
        try{
            if (IS_LOGGEABLE) {
                android.util.Log.d(tag, message, t);
            }
        } catch (NullPointerException | IllegalStateException nex) {
            nex.printStackTrace();
        }
    }

    public static void i(String tag, String message) {
        try{
            if (IS_LOGGEABLE) {
                android.util.Log.i(tag, message);
            }
        } catch (NullPointerException | IllegalStateException nex) {
            nex.printStackTrace();
        }
    }

    public static void i(String tag, String message, Throwable t) {
        try{
            if (IS_LOGGEABLE) {
                android.util.Log.i(tag, message, t);
            }
        } catch (NullPointerException | IllegalStateException nex) {
            nex.printStackTrace();
        }
    }

    public static void v(String tag, String message) {
        try{
            if (IS_LOGGEABLE) {
                android.util.Log.v(tag, message);
            }
        } catch (NullPointerException | IllegalStateException nex) {
            nex.printStackTrace();
        }
    }

    public static void v(String tag, String message, Throwable t) {
        try{
            if (IS_LOGGEABLE) {
                android.util.Log.v(tag, message, t);
            }
        } catch (NullPointerException | IllegalStateException nex) {
            nex.printStackTrace();
        }
    }

    public static void w(String tag, String message) {
        try{
            if (IS_LOGGEABLE) {
                android.util.Log.w(tag, message);
            }
        } catch (NullPointerException | IllegalStateException nex) {
            nex.printStackTrace();
        }
    }

    public static void w(String tag, String message, Throwable t) {
        try{
            if (IS_LOGGEABLE) {
                android.util.Log.w(tag, message, t);
            }
        } catch (NullPointerException | IllegalStateException nex) {
            nex.printStackTrace();
        }
    }

    public static void wtf(String tag, String message) {
        try{
            if (IS_LOGGEABLE) {
                android.util.Log.wtf(tag, message);
            }
        } catch (NullPointerException | IllegalStateException nex) {
            nex.printStackTrace();
        }
    }

    /**
     * Same as the two-argument wtf, with the Throwable handed to the platform so that its stack
     * trace is logged with the message.
     */
    public static void wtf(String tag, String message, Throwable t) {
        try{
            if (IS_LOGGEABLE) {
                android.util.Log.wtf(tag, message, t);
            }
        } catch (NullPointerException | IllegalStateException nex) {
            nex.printStackTrace();
        }
    }
}
