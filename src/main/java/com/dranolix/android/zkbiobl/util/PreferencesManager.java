/*
 * Reads and writes app settings in three private SharedPreferences files. "DeviceInfo" holds
 * device strings and the lock time; "ZKBioBL" holds the bookmark list, the install mark and two
 * switches; "widget" holds per-index widget texts. Bookmarks are kept as one JSON array string
 * under "Bookmark", parsed with fastjson on each read and written back whole after each change.
 * Every write uses apply, so the in-memory values change at once and the disk write happens in the
 * background.
 */
package com.dranolix.android.zkbiobl.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dranolix.android.zkbiobl.entity.BookmarkDevice;
import com.quanetia.android.application.BaseApplication;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.tool.CommonUtil;
import com.quanetia.android.tool.ZKLog;

import java.util.ArrayList;
import java.util.List;

public class PreferencesManager {

    public static SharedPreferences getPreferences(String key) {
        // MODE_PRIVATE keeps the file readable only by this app. The key names the preferences
        // file, not an entry in it.
        return BaseApplication.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(String key) {
        SharedPreferences preferences = getPreferences(key);
        return preferences.edit();
    }
    public static int getLockTime(int defaultTime){
        SharedPreferences preferences = getPreferences("DeviceInfo");
        return preferences.getInt("LockTime",defaultTime);
    }
    public static int  getLockTimeMillis() {
        // The default of 7 applies when nothing is stored.
        int time = getLockTime(7);
        // Values under 100 are taken as seconds and scaled; values from 100 up are treated as
        // milliseconds already. So 7 gives 7000 and 3000 stays 3000.
        return  time < 100 ? time * 1000 : time ;
    }
    public static boolean isOneKeyOpenDoor() {
        SharedPreferences preferences = getPreferences("ZKBioBL");
        return preferences.getBoolean("OneKeyOpenDoor", false);
    }
    public static boolean isAppOpenBt() {
        SharedPreferences preferences = getPreferences("ZKBioBL");
        return preferences.getBoolean("IsAppOpenBt", false);
    }

    public static void saveLockTime(int time){
        SharedPreferences.Editor editor =getPreferences("DeviceInfo").edit();
        editor.putInt("LockTime", time);
        editor.apply();
    }

    public static String getDeviceInfoString(String key) {
        SharedPreferences preferences = getPreferences("DeviceInfo");
        // A missing key reads as an empty string, never null.
        return preferences.getString(key, "");
    }

    public static void saveWidgetText(int index, String text) {
        SharedPreferences.Editor editor = getPreferences("widget").edit();
        // The index is stored as its decimal string, e.g. 3 becomes "3", which is the key
        // getWidgetText reads.
        editor.putString(index + "", text);
        editor.apply();
    }

    public static void saveDeviceInfoEntry(String key, String value) {
        SharedPreferences.Editor editor = getPreferences("DeviceInfo").edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static List<BookmarkDevice> getBookmarks() {
        ZKLog.debug("SharedPreferencesManager", "getBookmark: start");
        SharedPreferences preferences = getPreferences("ZKBioBL");
        String bookmarkJson = preferences.getString("Bookmark", null);
        // Returns null both when nothing is stored and when saveBookmarks stored an empty list as
        // "", so callers get null rather than an empty list.
        if (!TextUtils.isEmpty(bookmarkJson)) {
            ZKLog.debug("SharedPreferencesManager", "getBookmark  bookmark : " + bookmarkJson);
            List<BookmarkDevice> devices = JSON.parseArray(bookmarkJson, BookmarkDevice.class);
            for (BookmarkDevice device : devices) {
                ZKLog.debug("SharedPreferencesManager", "getBookmark: " + device.toString());
            }
            return devices;
        } else {
            return null;
        }
    }

    public static void modifyDeviceName(String deviceAddress, String modifyName) {

        // A null address or name is logged and the method returns without touching storage.
        if (deviceAddress == null || modifyName == null) {
            ZKLog.debug("SharedPreferencesManager", "modifyDeviceName error : deviceAddress or deviceName is null.  DeviceAddr is :" + deviceAddress + " -- DeviceName is : " + modifyName);
            return;
        }
        ZKLog.debug("SharedPreferencesManager", "modifyDeviceName: " + deviceAddress + "modify name to " +  modifyName);
        SharedPreferences.Editor editor = getEditor("ZKBioBL");

        SharedPreferences preferences = getPreferences("ZKBioBL");
        List<BookmarkDevice> bookmarks;
        String bookmarkJson = preferences.getString("Bookmark", null);
        if (!TextUtils.isEmpty(bookmarkJson)) {
            bookmarks = JSON.parseArray(bookmarkJson, BookmarkDevice.class);
            // The search runs from the end and renames only the last entry with this address; the
            // loop stops there.
            int index = bookmarks.size() - 1;
            while (index >= 0) {
                BookmarkDevice bookmarkDevice = bookmarks.get(index);
                if (bookmarkDevice.getAddress().equals(deviceAddress)) {
                    String name = bookmarkDevice.getName();
                    // If the name is unchanged, the method returns before writing anything.
                    if (name != null && name.equals(modifyName)) {
                        ZKLog.debug("SharedPreferencesManager", "modifyDeviceName : no change.");
                        return;
                    } else {
                        ZKLog.debug("SharedPreferencesManager", "modifyDeviceName : set name to sp.");
                        bookmarks.get(index).setName(modifyName);
                    }
                    break;

                }
                index--;
            }

        } else {
            // With no stored list, an empty JSON array is written. If no entry matches the
            // address, the parsed list is written back unchanged.
            bookmarks = new ArrayList<>();
        }
        editor.putString("Bookmark", JSON.toJSONString(bookmarks));
        editor.apply();
    }

    public static void saveBookmarks(List<BookmarkDevice> bookmarkDeviceList) {
        SharedPreferences.Editor editor = getPreferences("ZKBioBL").edit();
        String json = "";
        // A null or empty list is stored as "", which getBookmarks reads back as null.
        if (!CommonUtil.isListEmpty(bookmarkDeviceList)) {
            json = JSON.toJSONString(bookmarkDeviceList);
        }
        editor.putString("Bookmark", json);
        editor.apply();
    }

    public static void addBookmark(ZKBluetoothDevice device) {

        ZKLog.debug("SharedPreferencesManager", "addBookmarkDevice: " + device.toString());
        SharedPreferences.Editor editor = getEditor("ZKBioBL");

        SharedPreferences preferences = getPreferences("ZKBioBL");
        List<BookmarkDevice> bookmarks;
        String bookmarkJson = preferences.getString("Bookmark", null);
        if (!TextUtils.isEmpty(bookmarkJson)) {
            bookmarks = JSON.parseArray(bookmarkJson, BookmarkDevice.class);
            int index = bookmarks.size() - 1;
            while (index >= 0) {
                BookmarkDevice bookmarkDevice = bookmarks.get(index);
                // Entries are matched by address only.
                if (bookmarkDevice.getAddress().equals(device.getAddress())) {
                    String name = bookmarkDevice.getName();
                    // If the address and the name both match, nothing is written.
                    if (name != null && name.equals(device.getName())) {
                        ZKLog.debug("SharedPreferencesManager", "addBookmarkDevice: bookmark had has this device!! jump out");
                        return;
                    } else {//名称不同则移除旧记录后重新添加
                        // A different name removes the old entry, and the fresh one appended below
                        // replaces it, so a renamed device moves to the end of the list.
                        bookmarks.remove(index);
                        break;
                    }
                }
                index--;
            }

        } else {
            bookmarks = new ArrayList<>();
        }

        BookmarkDevice addDevice = new BookmarkDevice(device);
        bookmarks.add( addDevice);
        ZKLog.debug("SharedPreferencesManager", "addBookmarkDevice: add device : " + addDevice.toString() + "   JSON.toJSONString(list) = " + JSON.toJSONString(bookmarks));
        editor.putString("Bookmark", JSON.toJSONString(bookmarks));
        editor.apply();
    }

    public static String getWidgetText(int id) {
        SharedPreferences preferences = getPreferences("widget");
        // Returns null when no text was saved for this id.
        return preferences.getString(id + "", null);
    }

    public static String getDeviceInfo(String key) {
        SharedPreferences preferences = getPreferences("DeviceInfo");
        // Uses the same file and default as getDeviceInfoString.
        return preferences.getString(key, "");
    }

    public static void saveDeviceInfo( String key, String value) {
        SharedPreferences.Editor editor = getPreferences("DeviceInfo").edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getInstallMark() {
        SharedPreferences preferences = getPreferences("ZKBioBL");
        String mark = preferences.getString("InstallMark", "");
        if (TextUtils.isEmpty(mark)) {
            // The first read with no stored mark creates and saves one.
            mark = createInstallMark();
        }
        // If hashing failed and the mark is still empty, the current time in milliseconds is
        // returned without being stored, so each such call can give a different value.
        return TextUtils.isEmpty(mark) ? String.valueOf(System.currentTimeMillis()) : mark;

    }

    public static String createInstallMark() {
        SharedPreferences.Editor editor = getPreferences("ZKBioBL").edit();
        // The mark comes from build properties through getDeviceFingerprint, so it is the same for
        // every install on a device whose build values stay unchanged.
        String installMark = AppUtils.getDeviceFingerprint();
        editor.putString("InstallMark", installMark);
        editor.apply();
        return installMark;
    }

    public static void setAppOpenBt(boolean isAppOpenBt) {
        SharedPreferences.Editor editor = getPreferences("ZKBioBL").edit();
        editor.putBoolean("IsAppOpenBt", isAppOpenBt);
        editor.apply();
    }

    public static void setOneKeyOpenDoor(boolean isOneKeyOpenDoor) {
        SharedPreferences.Editor editor = getPreferences("ZKBioBL").edit();
        editor.putBoolean("OneKeyOpenDoor", isOneKeyOpenDoor);
        editor.apply();
    }

}
