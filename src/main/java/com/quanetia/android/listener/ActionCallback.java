/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.quanetia.android.listener;

public interface ActionCallback {
    void onComplete();
}
