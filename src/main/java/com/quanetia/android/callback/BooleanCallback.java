/*
 * One-method callback the password flow uses to report verification on or off.
 */
package com.quanetia.android.callback;

public interface BooleanCallback {
    /**
     *
     * @param result true:为开启密码校验,false:为关闭密码校验
     */
    void onResult(boolean result);
}
