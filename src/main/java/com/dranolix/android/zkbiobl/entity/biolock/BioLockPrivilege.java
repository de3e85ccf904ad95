/*
 * Maps each lock privilege level to a numeric type code, a localized label, an icon resource and a
 * default time zone value, and converts between codes, labels and constants. Each lookup walks
 * values() in declaration order, and because the five codes 0 to 4 are distinct, at most one
 * constant can match. Unknown input is handled differently per method: getEnumByType gives
 * AUTH_NO_ACCESS, getStringByType gives an empty string, and getTypeByString gives -1.
 */
package com.dranolix.android.zkbiobl.entity.biolock;

import com.dranolix.android.zkbiobl.R;
import com.quanetia.android.application.BaseApplication;

public enum BioLockPrivilege {
    AUTH_NO_ACCESS(R.string.privilege_noaccess, 0, 2, R.drawable.ic_no_open),
    AUTH_SUPPER(R.string.privilege_super, 1, 1, R.drawable.ic_auth_open),
    AUTH_ADMIN(R.string.privilege_admin, 2, 1, R.drawable.ic_auth_open),
    AUTH_NORMAL(R.string.privilege_normal, 3, 1, R.drawable.ic_normal_open),
    AUTH_TMP(R.string.privilege_tmp, 4, 1, R.drawable.ic_tmp),
    ;
    private int resId;
    private int typeCode;
    private int iconResId;
    private int defaultTimeZone;

    /**
     * Arguments arrive as label, code, default time zone, icon, which is not the field order, so
     * the third number in each entry above is defaultTimeZone and the drawable comes last.
     */
    BioLockPrivilege(int resId, int typeCode, int defaultTimeZone, int iconResId) {
        this.resId = resId;
        this.typeCode = typeCode;
        this.iconResId = iconResId;
        this.defaultTimeZone = defaultTimeZone;
    }

    public static BioLockPrivilege getEnumByType(int typeCode) {
        for (BioLockPrivilege privilege : BioLockPrivilege.values()) {
            if (privilege.typeCode == typeCode) {
                return privilege;
            }
        }
        return AUTH_NO_ACCESS;
    }

    public int getIconResId() {
        return iconResId;
    }

    public static String getStringByType(int typeCode) {
        for (BioLockPrivilege privilege : BioLockPrivilege.values()) {
            if (privilege.typeCode == typeCode) {
                return privilege.toString();
            }
        }
        return "";
    }

    /**
     * Matches against the localized label from toString, so a label captured under one language
     * returns -1 once the app's language changes.
     */
    public static int getTypeByString(String value) {
        for (BioLockPrivilege privilege : BioLockPrivilege.values()) {
            if (privilege.toString().equals(value)) {
                return privilege.typeCode;
            }
        }
        return -1;
    }


    @Override
    public String toString() {
        return BaseApplication.getInstance().getString(resId);
    }

    public int getDefaultTimeZone() {
        return defaultTimeZone;
    }
}
