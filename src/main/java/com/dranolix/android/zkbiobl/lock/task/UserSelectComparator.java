/*
 * Orders UserSelect entries by start time, earliest first; UserSelectLoadTask uses it to sort its
 * result.
 */
package com.dranolix.android.zkbiobl.lock.task;

import com.dranolix.android.zkbiobl.entity.biolock.UserSelect;

import java.util.Comparator;

class UserSelectComparator implements Comparator<UserSelect> {
    final UserSelectLoadTask outer;

    UserSelectComparator(UserSelectLoadTask outer) {
        this.outer = outer;
    }

    /**
     * Compares with < and > instead of subtracting, so a large gap between two long start times
     * cannot overflow an int result.
     */
    @Override
    public int compare(UserSelect lhs, UserSelect rhs) {
        long lhsStartTime = lhs.getStartTime();

        long rhsStartTime = rhs.getStartTime();

        if (lhsStartTime > rhsStartTime) {
            return 1;
        } else if (lhsStartTime < rhsStartTime) {
            return -1;
        } else {
            return 0;
        }
    }
}
