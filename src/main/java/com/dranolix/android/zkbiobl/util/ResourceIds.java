package com.dranolix.android.zkbiobl.util;

/**
 * 与资源id相关的一些常数。主要是通过常数的下标来进行定位资源id
 */
public class ResourceIds {

    /**
     * 启动alertdialog时使用的小图标
     */
    public static final int[] dialogIconIds = {
            2131230959,
            2131230958,
            2131230860,
            2131230859
    };
    /**
     * 设置页面中使用的小图标（列表）
     */
    public static final int[] listIconIds = {
            2131230952,//time_title
            2131230951,//fp_title
            2131230951,//card_title
            2131230953,//pin_title
            2131230954//user_title
    };
}
