package com.dranolix.android.zkbiobl.util;

import com.dranolix.android.zkbiobl.activity.MyApplication;

/**
 * 与不同开锁模式相关的工具，例如判断开锁模式等
 */
public class AccessModeUtils {

    /**
     * 是否当前用户处于受限制的访问模式
     * @return true - 受限
     */
    public static boolean isRestrictedMode(){
        int mode = MyApplication.getPrivilege();
        return isRestrictedMode(mode);
    }

    /**
     * 指定的用户特权类型是否属于受限制的访问模式
     * @param mode 用户特权类型
     * @return true - 受限
     */
    public static boolean isRestrictedMode(int mode){
        // Modes 1 and 2 are restricted.
        return mode == 1
                || mode == 2;
    }

    /**
     * 是否当前用户处于扩展的开锁模式
     * @return true - 扩展模式
     */
    public static boolean isExtendedMode(){
        int mode = MyApplication.getPrivilege();
        // Modes 1 through 4 are extended, so every restricted mode is also extended.
        return (2 == mode)
                || (1 == mode)
                || (3 == mode)
                || (4 == mode);
    }

}
