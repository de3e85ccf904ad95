package com.dranolix.android.zkbiobl.util;

import com.dranolix.android.zkbiobl.R;

/**
 * 与资源id相关的一些常数。主要是通过常数的下标来进行定位资源id
 */
public class ResourceIds {

    /**
     * 启动alertdialog时使用的小图标
     */
    public static final int[] dialogIconIds = {
            R.drawable.ic_enroll_0,
            R.drawable.ic_enroll_1,
            R.drawable.ic_enroll_2,
            R.drawable.ic_enroll_3
    };
    /**
     * 设置页面中使用的小图标（列表）
     */
    public static final int[] listIconIds = {
            R.drawable.time_title,
            R.drawable.fp_title,
            R.drawable.fp_title,//card_title
            R.drawable.pin_title,
            R.drawable.user_title
    };
}
