/*
 * Thin wrapper over android.util.Log. debug and log print only while the static logLevel is below
 * INFO, that is VERBOSE or DEBUG; logError and logException always print at error level.
 */
package com.quanetia.android.tool;

import android.util.Log;

public class ZKLog
{
    public static int logLevel = LEVEL.VERBOSE.getLevel();

    public enum LEVEL
    {
        VERBOSE(1),DEBUG(2),INFO(3),WARN(4),ERROR(5);

        private int level;

        LEVEL(int level)
        {
            this.level = level;
        }

        public int getLevel()
        {
            return level;
        }
    }

    public static void debug (String tag, String msg)
    {
        if(logLevel < LEVEL.INFO.getLevel())
            Log.d(tag, msg);
    }

    public static void log (String tag, String msg)
    {
        debug(tag, msg);
    }

    public static void logException (String tag, String msg, Exception e)
    {
        Log.e(tag, msg, e);
    }

    public static void logError(String tag, String msg)
    {
        Log.e(tag, msg);
    }
}
