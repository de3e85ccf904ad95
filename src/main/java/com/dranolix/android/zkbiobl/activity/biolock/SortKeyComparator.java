package com.dranolix.android.zkbiobl.activity.biolock;

import com.dranolix.android.zkbiobl.entity.biolock.UserSelect;

import java.util.Comparator;

/**
 * Orders users by index letter A to Z, with "#" after "Z" as in BladeView.
 */
class SortKeyComparator implements Comparator<UserSelect> {

    @Override
    public int compare(UserSelect lhs, UserSelect rhs) {
        String a = lhs.getSortKey();
        String b = rhs.getSortKey();
        // Checked first, so two "#" keys compare as 0 instead of each sorting after the other.
        if (a.equals(b)) {
            return 0;
        }
        if (a.equals("#")) {
            return 1;
        }
        if (b.equals("#")) {
            return -1;
        }
        // All other keys compare as strings. For single letters, that gives A to Z.
        return a.compareTo(b);
    }
}
