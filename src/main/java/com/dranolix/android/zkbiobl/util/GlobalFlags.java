/*
 * Process-wide static flag that any code can read or set; it starts false.
 */
package com.dranolix.android.zkbiobl.util;

/**
 * 全局标志
 */
public class GlobalFlags {
    public static boolean usersSynced;

}
