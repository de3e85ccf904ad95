// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (third-party service, not
// available here). It declares only the members MyApplication calls, under the SDK's obfuscated names,
// and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void a(boolean enabled) {
    }

    public static void b(boolean enabled) {
    }

    public static void a(long interval) {
    }

    public static void a(Context context, EScenarioType type) {
    }
}
