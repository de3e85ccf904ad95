/*
 * Runtime-permission helpers. Below Android 6.0 (API 23) they treat every permission as granted;
 * from 6.0 on they ask the system only for permissions not yet granted.
 */
package com.dranolix.android.zkbiobl.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理相关
 */
public class PermissionUtils {
    /**
     * 请求缺少的权限
     *
     * @param context     Context
     * @param permissions 需要的权限列表
     * @param requestCode code
     */
    public static void requestMissingPermissions(Activity context, String[] permissions, int requestCode) {
        // Below API 23 permissions are granted at install time, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> missingPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (!hasPermission(context, permission)) {
                    missingPermissions.add(permission);
                }
            }
            // When every permission is already granted no request is made, so the activity's
            // permission result callback is not invoked for this requestCode.
            if (missingPermissions.size() > 0) {
                String[] permissionArray = missingPermissions.toArray(new String[missingPermissions.size()]);
                ActivityCompat.requestPermissions(context, permissionArray, requestCode);
            }
        }
    }

    /**
     * 检测某个权限是否已经开启
     *
     * @param context    Context
     * @param permission 权限标识
     * @return 是否有此权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // Returns true below API 23 without querying the system.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
