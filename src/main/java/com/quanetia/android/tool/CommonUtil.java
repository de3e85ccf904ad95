/*
 * Static helpers for Android UI work: dp-to-pixel conversion, screen size lookup, hex formatting
 * of a byte range, a quiet sleep, sizing a ListView to its full content, and null-or-empty checks
 * for strings and lists. The two screen-size methods share one static DisplayMetrics that each
 * call refills before reading it.
 */
package com.quanetia.android.tool;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

public class CommonUtil {

    private static DisplayMetrics displayMetrics = new DisplayMetrics();

    public static int dpToPx(Context context, double dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 5 dp at
        // density 1.5 is 7.5 + 0.5 = 8.0, giving 8 px.
        return (int) (dp * scale + 0.5);
    }

    public static int getScreenHeight(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static String bytesToHex(byte[] bytes, int offset, int length, boolean withSpace) {
        String str = "";
        // Reads bytes[offset] through bytes[offset + length - 1], so that range must lie inside
        // the array. With withSpace, {0x0A, 0xFF} gives "0A FF ", with a space after every byte
        // including the last.
        for (int i = offset; i < offset + length; i++) {
            // Masking with 0xFF maps negative bytes to 0 to 255, so -1 becomes "ff" rather than a
            // sign-extended value.
            String tmpStr = Integer.toHexString(bytes[i] & 0xFF);
            if (tmpStr.length() == 1) {
                str += "0";
            }
            if (withSpace) {
                tmpStr += " ";
            }
            str += tmpStr.toUpperCase();
        }
        return str;
    }


    public static void sleep(int time) {
        try {
            Thread.sleep(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setupActivity(Activity activity){

    }

    public static void setupActivityWithFlag(Activity activity, boolean flag){

    }

    public static void setupApplication(Application app){

    }

    public static void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        if(listView == null)
            return;

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Measure specs of 0 are UNSPECIFIED, so each item reports its full wanted height.
            listItem.measure(0, 0);
            // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of items: three 100 px items with 2 px dividers give
        // 300 + 2 × 2 = 304 px. The ListView must already have layout params here.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
    }

    public static boolean isEmpty(String str){
        return str == null || "".equals(str);
    }

    public static boolean isListEmpty(List list){
        // A null list counts as empty.
        return list == null || list.size() == 0;
    }
}
