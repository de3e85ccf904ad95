/*
 * Turns the strings BiolockDevice reads from the lock into entity objects, builds the strings it
 * writes, and supplies time values for the device. Table replies go through
 * PullFormatUtils.parseList, which needs the table structure cached; the parse methods then pick
 * the first row, filter rows or just log them. Times are exchanged as seconds since 1970 and
 * converted with the phone's default time zone.
 */
package com.dranolix.android.zkbiobl.pull.biolock;

import com.dranolix.android.zkbiobl.entity.biolock.BlTimeZone;
import com.dranolix.android.zkbiobl.entity.biolock.BlTransaction;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.entity.biolock.BlUserAuthorize;
import com.dranolix.android.zkbiobl.pull.PullFormatUtils;
import com.quanetia.android.tool.ZKLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BiolockParser {
    private static final String TAG = "BiolockParser";

    /**
     * 获取当前时间距离1970年的秒数
     */
    public static long getCurrentSeconds() {
        ZKLog.debug(TAG, "getTimeMillisFrom2K   currentTimeMillis = " + System.currentTimeMillis() / 1000L);
        // Integer division drops the milliseconds.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * 根据年月日计算出距离1970年的秒数
     *
     * @param data        年月日数组
     * @param endOfDay    为true时取当天最后一秒（23点59分59秒）
     */
    public static long dateToSeconds(int[] data, boolean endOfDay) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is local midnight of the given date.
        calendar.clear();
        // data is {year, month 1-12, day}; Calendar months start at 0, hence the - 1.
        calendar.set(data[0], data[1] - 1, data[2]);
        long seconds = calendar.getTimeInMillis() / 1000L;
        if (endOfDay) {
            // Adds 86399 seconds (24 * 3600 - 1) to midnight.
            seconds = seconds + 24 * 3600 - 1;
        }
        ZKLog.debug(TAG, "getTimeMillisFrom2K   time = " + seconds + "   data[0] = " + data[0] + "  data[1] =  " + data[1] + "   data[2] = " + data[2]);
        return seconds;
    }


    /**
     * 获取时间段信息数据
     */
    public static BlTimeZone parseTimeZone(String cache, String tableName, int timeZoneId, int count) {
        // A reply with no rows and a nonzero count from GetDeviceData gives null.
        if (hasNoRows(cache)) {
            if (count != 0) {
                return null;
            }
            // 结果未使用，空对象由下方逻辑创建
            new BlTimeZone((long) timeZoneId);
        }
        BlTimeZone timeZone = null;
        // With no rows parseList gives null, so the empty-object branch below is reached.
        List<BlTimeZone> timeZoneList = PullFormatUtils.parseList(cache, tableName, BlTimeZone.class);
        if (timeZoneList != null && timeZoneList.size() > 0) {
            timeZone = timeZoneList.get(0);
        }

        if (timeZone != null) {
            ZKLog.debug(TAG, timeZone.toString());
        } else {
            if (count == 0) {
                ZKLog.debug(TAG, " TimeZone create empty object ");
                // Reached with count 0 when the time zone has no row: returns an empty time zone
                // carrying the requested id.
                return new BlTimeZone(timeZoneId);
            }
        }
        return timeZone;
    }

    /**
     * 解析用户信息
     */
    public static BlUser parseUser(String userString) {
        try {
            // Expects "UserType=..,UserName=..,UserPin=..,CurLogUID=.." in that order, each prefix
            // stripped before parsing; a number that fails to parse or too few fields is caught
            // below, logged, and gives null.
            String[] infoArray = userString.split(",");
            if (infoArray.length < 2) {
                return null;
            }
            BlUser user = new BlUser();
            user.setPrivilege(Integer.parseInt(infoArray[0].replace("UserType=", "")));
            user.setName(infoArray[1].replace("UserName=", ""));
            user.setPin(Integer.parseInt(infoArray[2].replace("UserPin=", "")));
            user.setUID(Long.parseLong(infoArray[3].replace("CurLogUID=", "")));
            return user;
        } catch (Exception e) {
            ZKLog.logException(TAG, "the data wrong", e);
        }
        return null;
    }

    /**
     * 返回格式化时间
     */
    public static String formatTime(long timeSeconds) {
        Calendar calendar = Calendar.getInstance();
        // Seconds are scaled to milliseconds and read in the phone's default time zone.
        calendar.setTimeInMillis(timeSeconds * 1000L);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        ZKLog.debug(TAG, "getTimeString   year = " + year + "    month = " + month + "    day = " + day + "    hour = " + hour + "   minute =  " + minute);
        // A fixed locale keeps the digits and layout independent of the phone's locale, e.g.
        // minute 5 of hour 9 prints as 09:05.
        String dateString = String.format(Locale.CHINA, "%04d/%02d/%02d %02d:%02d", year, month, day, hour, minute);
        ZKLog.debug(TAG, "Time String is" + dateString);
        ZKLog.debug(TAG, "getTimeString   dataString = " + dateString + "    timeSeconds = " + timeSeconds);
        return dateString;
    }

    /**
     * 格式化用户信息
     */
    public static String userToString(BlUser user) {
        // Tab-separated name=value pairs, the form BiolockDevice uses for table writes; the name
        // is inserted as is.
        return "UID=" + user.getUID() + "\t" +
                "Pin=" + user.getPin() + "\t" +
                "Name=" + user.getName() + "\t" +
                "Privilege=" + user.getPrivilege() + "\t" +
                "Mark=" + user.getMark();
    }

    /**
     * 获取事件记录
     */
    public static List<BlTransaction> parseTransactions(String cache, String tableName) {
        // Rows are only logged; null passes through when there are no rows or the JSON cannot be
        // bound.
        List<BlTransaction> list = PullFormatUtils.parseList(cache, tableName, BlTransaction.class);
        if (list != null) {
            for (BlTransaction transaction : list) {
                ZKLog.debug(TAG, transaction.toString());
            }
        }
        return list;
    }

    /**
     * 获取时区小时信息
     */
    public static long getTimezoneHours() {
        TimeZone timeZone = TimeZone.getDefault();
        Calendar calendar = GregorianCalendar.getInstance(timeZone);
        // Offset in milliseconds for the current instant, so daylight saving is included.
        int offset = timeZone.getOffset(calendar.getTimeInMillis());
        // Integer division truncates toward zero: +5:30 (19800000 ms) gives 5, and -3:30 gives -3.
        int hours = offset / (1000 * 60 * 60);
        int minutes = ((offset / 60000) % 60);
        if (hours < 0) {
            if (minutes >= 30) {
                hours = hours - hours;
            }
        }
        return hours;
    }

    /**
     * 获取单个用户授权
     */
    public static BlUserAuthorize parseUserAuthorize(String cache, String tableName) {
        List<BlUserAuthorize> list = PullFormatUtils.parseList(cache, tableName, BlUserAuthorize.class);
        // Only the first row is kept; null when there is none.
        BlUserAuthorize userAuthorize = null;
        if (list != null && list.size() > 0) {
            userAuthorize = list.get(0);
        }
        if (userAuthorize != null) {
            ZKLog.debug(TAG, userAuthorize.toString());
        }
        return userAuthorize;
    }

    private static boolean hasNoRows(String cache) {
        // True for an empty reply or a header without rows.
        String[] lines = cache.split("\r\n");
        return lines.length <= 1;
    }

    /**
     * 获取时区分钟信息
     */
    public static int getTimezoneMinutes() {
        TimeZone timeZone = TimeZone.getDefault();
        Calendar calendar = GregorianCalendar.getInstance(timeZone);
        int offset = timeZone.getOffset(calendar.getTimeInMillis());
        // Minutes part of the offset as a non-negative number: both +5:30 and -3:30 give 30, since
        // -210 % 60 is -30.
        return Math.abs((offset / 60000) % 60);
    }

    /**
     * 获取所有用户授权信息
     */
    public static List<BlUserAuthorize> parseUserAuthorizes(String cache, String tableName) {
        List<BlUserAuthorize> list = PullFormatUtils.parseList(cache, tableName, BlUserAuthorize.class);
        if (list != null) {
            for (BlUserAuthorize userAuthorize : list) {
                ZKLog.debug(TAG, userAuthorize.toString());
            }
        }
        return list;
    }

    /**
     * 获取所有用户信息
     */
    public static List<BlUser> parseValidUsers(String cache, String tableName) {
        List<BlUser> list = PullFormatUtils.parseList(cache, tableName, BlUser.class);
        // Unlike the other list parsers this never returns null: a reply without rows gives an
        // empty list.
        List<BlUser> newList = new ArrayList<>();
        if (list != null) {
            for (BlUser user : list) {
                // Keeps only non-null users with a pin above 0.
                if (user != null && user.getPin() > 0) {
                    newList.add(user);
                }
            }
        }
        for (BlUser user : newList) {
            ZKLog.debug(TAG, user.toString());
        }
        return newList;
    }
}
