/*
 * Turns a BlTimeZone into a form a screen can show: which of the seven weekdays are set, and start
 * and end text for three time slots. The constructor marks a day as selected when the sum of its
 * three slot values is positive. For each slot number it takes the first positive value from
 * Sunday to Saturday and decodes it with translateTime into "HH:MM" strings, so a slot shows one
 * time for the whole week. With a null BlTimeZone it keeps the given zone id and leaves every day
 * unselected and every slot as "-- --". isValidTime and isValidWeek then report whether any slot
 * or any day is set.
 */
package com.dranolix.android.zkbiobl.entity.biolock;

import java.util.Arrays;

public class TimeZoneSelect {

    private int mTimeZoneId;
    /**
     * Indexed by the SUN..SAT constants (0 to 6); the getter returns this same array, so changes
     * made through it show up in the object.
     */
    public boolean[] isSelectArray = new boolean[7];
    /**
     * Slot N (1 to 3) of translateTime is stored at index N - 1, as "HH:MM" or the "-- --"
     * placeholder; mEndTimes uses the same layout.
     */
    private String[] mStartTimes = new String[3];
    private String[] mEndTimes = new String[3];

    public static final int SUN = 0;
    public static final int MON = SUN + 1;
    public static final int TUE = SUN + 2;
    public static final int WED = SUN + 3;
    public static final int THU = SUN + 4;
    public static final int FRI = SUN + 5;
    public static final int SAT = SUN + 6;

    public TimeZoneSelect(BlTimeZone blTimeZone, int zoneId) {
        if (blTimeZone != null) {
            mTimeZoneId = blTimeZone.getTimeZoneId();
            // With all three slot values at 0 the sum is 0, so the day stays unselected.
            isSelectArray[SUN] = (blTimeZone.getSunTime1() + blTimeZone.getSunTime2() + blTimeZone.getSunTime3() > 0);
            isSelectArray[MON] = (blTimeZone.getMonTime1() + blTimeZone.getMonTime2() + blTimeZone.getMonTime3() > 0);
            isSelectArray[TUE] = (blTimeZone.getTueTime1() + blTimeZone.getTueTime2() + blTimeZone.getTueTime3() > 0);
            isSelectArray[WED] = (blTimeZone.getWedTime1() + blTimeZone.getWedTime2() + blTimeZone.getWedTime3() > 0);
            isSelectArray[THU] = (blTimeZone.getThuTime1() + blTimeZone.getThuTime2() + blTimeZone.getThuTime3() > 0);
            isSelectArray[FRI] = (blTimeZone.getFriTime1() + blTimeZone.getFriTime2() + blTimeZone.getFriTime3() > 0);
            isSelectArray[SAT] = (blTimeZone.getSatTime1() + blTimeZone.getSatTime2() + blTimeZone.getSatTime3() > 0);

            // These hold the one value per slot that the whole week shares, and stay 0 when no day
            // has that slot.
            long time1 = 0;
            long time2 = 0;
            long time3 = 0;

            // The first positive value from Sunday onward wins; any later day with a different
            // time for the same slot is not shown.
            if (blTimeZone.getSunTime1() > 0) {
                time1 = blTimeZone.getSunTime1();
            } else if (blTimeZone.getMonTime1() > 0) {
                time1 = blTimeZone.getMonTime1();
            } else if (blTimeZone.getTueTime1() > 0) {
                time1 = blTimeZone.getTueTime1();
            } else if (blTimeZone.getWedTime1() > 0) {
                time1 = blTimeZone.getWedTime1();
            } else if (blTimeZone.getThuTime1() > 0) {
                time1 = blTimeZone.getThuTime1();
            } else if (blTimeZone.getFriTime1() > 0) {
                time1 = blTimeZone.getFriTime1();
            } else if (blTimeZone.getSatTime1() > 0) {
                time1 = blTimeZone.getSatTime1();
            }
            if (blTimeZone.getSunTime2() > 0) {
                time2 = blTimeZone.getSunTime2();
            } else if (blTimeZone.getMonTime2() > 0) {
                time2 = blTimeZone.getMonTime2();
            } else if (blTimeZone.getTueTime2() > 0) {
                time2 = blTimeZone.getTueTime2();
            } else if (blTimeZone.getWedTime2() > 0) {
                time2 = blTimeZone.getWedTime2();
            } else if (blTimeZone.getThuTime2() > 0) {
                time2 = blTimeZone.getThuTime2();
            } else if (blTimeZone.getFriTime2() > 0) {
                time2 = blTimeZone.getFriTime2();
            } else if (blTimeZone.getSatTime2() > 0) {
                time2 = blTimeZone.getSatTime2();
            }
            if (blTimeZone.getSunTime3() > 0) {
                time3 = blTimeZone.getSunTime3();
            } else if (blTimeZone.getMonTime3() > 0) {
                time3 = blTimeZone.getMonTime3();
            } else if (blTimeZone.getTueTime3() > 0) {
                time3 = blTimeZone.getTueTime3();
            } else if (blTimeZone.getWedTime3() > 0) {
                time3 = blTimeZone.getWedTime3();
            } else if (blTimeZone.getThuTime3() > 0) {
                time3 = blTimeZone.getThuTime3();
            } else if (blTimeZone.getFriTime3() > 0) {
                time3 = blTimeZone.getFriTime3();
            } else if (blTimeZone.getSatTime3() > 0) {
                time3 = blTimeZone.getSatTime3();
            }
            // The int cast passes the low 32 bits, which hold the packed start and end that
            // translateTime splits apart.
            translateTime((int) time1, 1);
            translateTime((int) time2, 2);
            translateTime((int) time3, 3);

        } else {
            mTimeZoneId = zoneId;
            isSelectArray[SUN] = false;
            isSelectArray[MON] = false;
            isSelectArray[TUE] = false;
            isSelectArray[WED] = false;
            isSelectArray[THU] = false;
            isSelectArray[FRI] = false;
            isSelectArray[SAT] = false;
            translateTime(0, 1);
            translateTime(0, 2);
            translateTime(0, 3);

        }
    }

    /**
     * The upper 16 bits of time hold the start and the lower 16 bits the end, each as hour * 100 +
     * minute. Example: 08:30 to 17:45 is 830 << 16 | 1745 = 54396625; the end is 54396625 & 0xffff
     * = 1745, giving "17:45", and the start is (54396625 - 1745) >> 16 = 830, giving "08:30".
     */
    private void translateTime(int time, int num) {
        // A slot number above 3 changes nothing.
        if (num > 3) {
            return;
        }
        // A value of 0 means the slot is unused, so both strings get the "-- --" placeholder that
        // isValidTime checks for.
        if (time == 0) {
            switch (num) {
                case 1:
                    mStartTimes[0] = "-- --";
                    mEndTimes[0] = "-- --";
                    break;
                case 2:
                    mStartTimes[1] = "-- --";
                    mEndTimes[1] = "-- --";
                    break;
                case 3:
                    mStartTimes[2] = "-- --";
                    mEndTimes[2] = "-- --";
                    break;
                default:
                    break;
            }
            return;
        }
        int h;
        int m;
        int end = 0xffff & time;
        // Subtracting the end first clears the low 16 bits, so the shift leaves only the start.
        int start = (time - end) >> 16;
        h = end / 100;
        m = end % 100;
        // Values below 10 get a leading zero, so hour 8 and minute 5 give "08:05".
        mEndTimes[num - 1] = (h < 10 ? ("0" + h) : h) + ":" + (m < 10 ? ("0" + m) : m);
        h = start / 100;
        m = start % 100;
        mStartTimes[num - 1] = (h < 10 ? ("0" + h) : h) + ":" + (m < 10 ? ("0" + m) : m);
    }

    public boolean[] getIsSelectArray() {
        return isSelectArray;
    }

    public int getTimeZoneId() {
        return mTimeZoneId;
    }

    public String[] getmEndTimes() {
        return mEndTimes;
    }

    public String[] getmStartTimes() {
        return mStartTimes;
    }

    /**
     * Returns true when at least one slot holds a decoded time rather than the placeholder; only
     * mStartTimes is checked, since both arrays are filled together.
     */
    public boolean isValidTime() {
        if (mStartTimes != null && mStartTimes.length == 3 &&
                (!("-- --".equals(mStartTimes[0])) || !("-- --".equals(mStartTimes[1])) || !("-- --".equals(mStartTimes[2])))) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when at least one weekday is selected.
     */
    public boolean isValidWeek() {
        if (isSelectArray != null && isSelectArray.length == 7 &&
                (isSelectArray[SUN] || isSelectArray[MON] || isSelectArray[TUE] || isSelectArray[WED] || isSelectArray[THU] || isSelectArray[FRI] || isSelectArray[SAT])) {
            return true;
        }
        return false;
    }

    public void setTimeZoneId(int timeZoneId) {
        mTimeZoneId = timeZoneId;
    }

    @Override
    public String toString() {
        // The slot times are not part of this text.
        return "TimeZoneSelect{" +
                "mTimeZoneId=" + mTimeZoneId +
                ", isSelectArray=" + Arrays.toString(isSelectArray) +
                '}';
    }
}
