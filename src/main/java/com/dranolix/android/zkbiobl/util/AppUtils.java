/*
 * Static helpers used across the app: time and duration formatting, an MD5-based device
 * fingerprint, keyboard, share, clipboard and Bluetooth checks, version comparison, a pinyin index
 * letter for names, a double-click guard and a single shared toast. Two static fields carry state
 * between calls: the time of the last accepted click and the one Toast that every message reuses.
 */
package com.dranolix.android.zkbiobl.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.quanetia.android.application.BaseApplication;
import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.tool.ZKLog;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 通用工具类。比如字符串、按钮等公用型操作
 */
public class AppUtils {
    public static final String TAG = "AppUtils";

    /**
     * 最后点击按钮的时间
     */
    private static long lastClickTime;

    /**
     * 用于程序中所有的toast，防止多个toast重叠
     */
    private static Toast toast;

    /**
     * 解析形如 HH:mm这种格式的字符串，生成一个整型数字
     *
     * @param time 例如 00:00
     * @return 0000
     */
    public static int parseHhmm(String time) {
        int result = 0;
        // Null or empty input yields 0.
        if (time == null || time.length() == 0) {
            return result;
        }
        String[] t = time.split(":");
        try {
            int hh = Integer.parseInt(t[0]);
            int mm = Integer.parseInt(t[1]);
            // For example, "08:30" gives 8*100+30 = 830. The assignment runs only after both parts
            // parse, so "8" (no minute part) or "ab:cd" leaves 0.
            result = hh * 100 + mm;
        } catch (Exception e) {
            ZKLog.logException(TAG, "time format wrong", e);
        }
        return result;
    }

    public static String getDeviceFingerprint() {
        // The build fields are concatenated and hashed; the result is the 16-character slice that
        // md5 returns, or an empty string if hashing fails.
        String fingerprint = Build.ID + Build.DISPLAY + Build.DEVICE + Build.MANUFACTURER + Build.BRAND + Build.MODEL + Build.SERIAL;
        return md5(fingerprint);
    }

    /**
     * 将描述门锁打开或者关闭持续时间的秒数转换成类似 04:17这样的字符串
     *
     * @param seconds 数字秒值
     * @return 字符串
     */
    public static String formatSeconds(int seconds) {
        // Accepts 0 to 3599 seconds, that is up to 59:59; anything else returns an empty string.
        if (seconds < 0 || seconds > 59 * 60 + 59) {
            return "";
        }
        int minute = seconds / 60;
        int second = seconds % 60;
        StringBuilder result = new StringBuilder();
        // For example, 257 s gives minute 4 and second 17, which become "04:17".
        if (minute < 10) {
            result.append("0");
        }
        result.append(minute).append(":");
        if (second < 10) {
            result.append("0");
        }
        result.append(second);

        return result.toString();
    }

    public static String formatTime(int hour, int minute) {
        String hourStr, minuteStr;
        // Single digits are padded and there is no range check: (9, 5) gives "09:05", while 123
        // stays "123".
        hourStr = hour < 10 ? "0" + hour : hour + "";
        minuteStr = minute < 10 ? "0" + minute : minute + "";
        return hourStr + ":" + minuteStr;
    }


    /**
     * 根据上下文隐藏输入法键盘
     *
     * @param context Context
     * @param view    View
     */
    public static void hideKeyboard(Context context, View view) {
        if (context != null && view != null) {
            // A view that is not attached to a window has no token, and then nothing is done.
            if (view.getWindowToken() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 分享文本类型
     *
     * @param context Context
     * @param title   标题
     * @param text    文本
     */
    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        // Wrapping the intent in a chooser lets the user pick the target app, with title as the
        // chooser heading.
        context.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * 拷贝文本到剪贴板
     *
     * @param context Context
     * @param text    内容
     */
    public static boolean copyToClipboard(Context context, String text) {

        // Returns false and leaves the clipboard unchanged when the context is null or the text is
        // null or empty.
        if (context != null && text != null && text.length() > 0) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
            return true;
        }
        return false;
    }

    /**
     * 检测蓝牙是否可用
     *
     * @param context Activity
     * @param seek    是否弹窗
     * @return 是否可用
     */
    public static boolean checkBluetoothEnabled(Context context, boolean seek) {
        boolean result = ZKBluetoothFactory.getBluetoothManagerBLE().isEnableBluetooth();
        // The returned value is the state before the dialog, so turning Bluetooth on from the
        // dialog does not change it.
        if (!result && seek) {
            ZKBluetoothFactory.getBluetoothManagerBLE().enableBluetoothSystemDialog();
        }
        return result;
    }



    /**
     * 判断版本是不是比当前版本新
     *
     * @param version        最新版本
     * @param currentVersion 当前版本
     * @return 版本比较
     */
    public static boolean isVersionNewer(String version, String currentVersion) {
        if (TextUtils.isEmpty(version)
                || TextUtils.isEmpty(currentVersion)) {
            return false;
        } else if (version.equals(currentVersion)) {
            // Equal strings count as newer here, so the method answers "newer or same".
            return true;
        } else {
            String arr1[] = version.split("\\.");
            String arr2[] = currentVersion.split("\\.");
            // Only versions with exactly three dot-separated parts are compared. For "1.2.10"
            // against "1.2.9", the first two parts tie and 10 > 9 gives true. Any other part
            // count, or a non-numeric part, returns false.
            if (arr1.length == 3 && arr2.length == 3) {
                try {
                    for (int i = 0; i < arr1.length; i++) {
                        int part = Integer.valueOf(arr1[i]);
                        int currentPart = Integer.valueOf(arr2[i]);
                        if (part > currentPart) {
                            return true;
                        } else if (part < currentPart) {
                            return false;
                        }
                    }
                } catch (NumberFormatException e) {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * 获取一个资源的宽度（px）
     *
     * @param drawableId 资源id
     * @return 宽度
     */
    public static int getDrawableWidth(int drawableId) {
        int result;
        BaseApplication application = BaseApplication.getInstance();
        Resources resources = application.getResources();
        Drawable drawable = resources.getDrawable(drawableId);
        if (drawable != null) {
            // This is the intrinsic width in pixels; Android reports -1 for drawables that have no
            // intrinsic size.
            result = drawable.getIntrinsicWidth();
        } else {
            result = 0;
        }
        ZKLog.debug(TAG,"drawable width is "+result);
        return result;
    }

    public static String md5(String strVal) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII text the digest depends
            // on that charset.
            messageDigest.update(strVal.getBytes());
            byte b[] = messageDigest.digest();

            StringBuilder stringBuilder = new StringBuilder();
            for (byte value : b) {
                int v = value;
                if (v < 0) {
                    // Bytes are signed; adding 256 maps e.g. -1 to 255, which becomes "ff".
                    v += 256;
                }
                if (v < 16) {
                    // Values below 16 get a leading zero, e.g. 10 becomes "0a", so every byte
                    // gives two hex digits.
                    stringBuilder.append("0");
                }
                stringBuilder.append(Integer.toHexString(v));
            }
            String result = stringBuilder.toString();
            // The 32-digit hex digest is cut to its middle 16 characters, positions 8 to 23.
            return result.substring(8, 24);
        } catch (Exception e) {
            ZKLog.logException(TAG, "getMD5: error", e);
            return "";
        }
    }

    /**
     * 判断按钮是否双点击
     *
     * @return true 认为是双击
     */
    public static boolean isDoubleClick() {
        boolean result = false;
        long time = System.currentTimeMillis();
        // The stored time is updated only on a click that is not a double click, so the 500 ms
        // window is measured from the first click of a burst. Clicks at t, t+400 and t+800 give
        // false, true, false. The zero check makes the very first call return false.
        if (lastClickTime != 0 && time - lastClickTime < 500) {
            result = true;
        } else {
            lastClickTime = time;
        }
        return result;
    }

    /**
     * 判断现在设置的语言是不是当前语言
     *
     * @param context Context
     * @param language 例如 zh
     * @return boolean
     */
    public static boolean isLanguage(Context context,String language){
        boolean result = false;
        if (TextUtils.isEmpty(language)){
            return result;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        // Only the language code of the configuration locale is compared, e.g. "zh"; the country
        // is ignored.
        if(language.equals(locale.getLanguage())){
            result = true;
        }
        return result;
    }

    public static String getIndexLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        ArrayList<PinyinConverter.Token> chars = PinyinConverter.getInstance().convert(name);
        StringBuilder pinyin = new StringBuilder();
        if (chars != null && chars.size() > 0) {
            for (PinyinConverter.Token token : chars) {
                // Tokens of type 2 contribute their converted target text; all other tokens keep
                // their source text.
                if (token.type == 2) {
                    pinyin.append(token.target);
                } else {
                    pinyin.append(token.source);
                }
            }
        }
        char ch = pinyin.toString().toUpperCase().charAt(0);
        String letter;
        // Only an ASCII letter as the first character gives a letter, upper-cased; anything else,
        // such as a digit, gives "#".
        if (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z') {
            letter = pinyin.toString().toUpperCase().substring(0, 1);
        } else {
            letter = "#";
        }
        return letter;
    }

    /**
     * 以指定字符资源id开始创建一个toast，或者修改前toast的内容
     *
     * @param resId 字符资源id
     */
    public static void showToastRes(@StringRes int resId) {
        BaseApplication application = BaseApplication.getInstance();
        String text = application.getString(resId);
        showToast(text);
    }

    /**
     * 创建一个toast，或者修改前toast的内容
     *
     * @param text text
     */
    public static void showToast(String text) {
        // One Toast is created on first use and afterwards only its text is replaced, so rapid
        // messages overwrite each other instead of queuing.
        if (toast == null) {
            BaseApplication application = BaseApplication.getInstance();
            toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
        ZKLog.debug(TAG,"toast is ---" + text);
    }

}
