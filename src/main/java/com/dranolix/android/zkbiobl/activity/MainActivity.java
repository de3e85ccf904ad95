/*
 * Hosts the main screen: a pager of three fragments that only the three tab buttons switch, and a
 * right-side slide menu whose four items open the user, history, time-zone and settings screens.
 * onCreate builds the tabs before the pager, because initViewPager calls selectTab, which writes
 * to the tab views and the title view. Every click, from a tab or a menu item, arrives at onClick,
 * which tries the menu items first and then the tab ids. On destroy the Bluetooth link is dropped,
 * and Bluetooth is switched off when the app was the one that turned it on.
 */
package com.dranolix.android.zkbiobl.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.biolock.BlHistoryRecordActivity;
import com.dranolix.android.zkbiobl.activity.biolock.BlSettingActivity;
import com.dranolix.android.zkbiobl.activity.biolock.BlTimeZoneActivity;
import com.dranolix.android.zkbiobl.activity.biolock.BlUsersActivity;
import com.dranolix.android.zkbiobl.adapter.FragmentListPagerAdapter;
import com.dranolix.android.zkbiobl.device.ControlFragment;
import com.dranolix.android.zkbiobl.device.DeviceFragment;
import com.dranolix.android.zkbiobl.device.SettingsFragment;
import com.dranolix.android.zkbiobl.util.PermissionUtils;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.dranolix.android.zkbiobl.utils.views.LimitViewPager;
import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.bluetooth.device.ZkBtDeviceType;
import com.quanetia.android.tool.CommonUtil;
import com.quanetia.android.widget.residemenu.ResideMenu;
import com.quanetia.android.widget.residemenu.ResideMenuItem;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ZKBaseActivity {
    private TextView titleView;
    private RelativeLayout tabFirst, tabSecond, tabThird;
    private ResideMenu resideMenu;
    private ResideMenuItem menuUsers;
    private ResideMenuItem menuHistory;
    private ResideMenuItem menuTimeZone;
    private ResideMenuItem menuSettings;
    private LimitViewPager viewPager;
    /**
     * Page order is fixed by initViewPager: index 0 DeviceFragment, 1 ControlFragment, 2
     * SettingsFragment; selectTab and onClick use the same indices.
     */
    private List<Fragment> fragments;

    /**
     * 设备连接后才会出现
     */
    public void rebuildMenu() {
        // Without a connected device the method returns before clearing anything, so whatever
        // items the menu held stay in place.
        if (MyApplication.getCurrentDevice() == null) {
            // 没有连接时什么也不显示
            return;
        }
        // The menu is cleared and rebuilt before items are added, so calling this again does not
        // stack duplicate items.
        resideMenu.clearMenuItems();
        resideMenu.rebuildMenuItems();
        ZkBtDeviceType deviceType = MyApplication.getCurrentDevice().getDeviceType();
        // Both branches call createMenuItems, so every device type gets the same four items.
        switch (deviceType) {
            case BIO_LOCK:
                createMenuItems();
                break;
            default:
                createMenuItems();
                break;
        }
    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initTabs must run first, since initViewPager calls selectTab(1), which dereferences
        // tabFirst to tabThird and titleView.
        initTabs();
        initViewPager();
        setupResideMenu();
        CommonUtil.setupActivity(MainActivity.this);

        /*
         *  动态申请权限必须的权限
         */
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        // Hands the three permissions to PermissionUtils with request code 300.
        PermissionUtils.requestMissingPermissions(this, permissions, 300);
    }

    // 初始化viewpager
    private void initViewPager() {
        fragments = new ArrayList<>();
        viewPager = (LimitViewPager) findViewById(R.id.view_pager);
        fragments.add(new DeviceFragment());
        fragments.add(new ControlFragment());
        fragments.add(new SettingsFragment());
        // With swiping off, the page changes only through setCurrentItem, called from tab clicks
        // or setCurrentPage.
        viewPager.setPagingEnabled(false); // 屏蔽viewpager左右滑动手势
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // selectTab(1) is called by hand because the page listener is only attached further down,
        // so this first selection would not reach onPageSelected.
        viewPager.setCurrentItem(1); // 默认初始化显示第二个tab
        selectTab(1); // 对应tab中标题改为第二个显示的tab的标题

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab and the title in step with any setCurrentItem call.
                selectTab(position); // 设置对应tab的标题
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // 初始化tab按钮
    private void initTabs() {
        titleView = (TextView) findViewById(R.id.action_bar_view).findViewById(R.id.action_bar_title);
        // 将设置按钮隐藏
        findViewById(R.id.action_bar_view).findViewById(R.id.right_setup_btn).setVisibility(View.GONE);

        tabFirst = (RelativeLayout) findViewById(R.id.tab_first);
        tabSecond = (RelativeLayout) findViewById(R.id.tab_second);
        tabThird = (RelativeLayout) findViewById(R.id.tab_third);
        // The activity is the listener, so tab clicks go to onClick.
        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        tabThird.setOnClickListener(this);
    }

    /**
     * Each call makes new item objects and stores them in the fields, so openMenuTarget compares
     * clicks against the latest instances.
     */
    private void createMenuItems() {
        menuUsers = new ResideMenuItem(this, R.drawable.icon_menu_users, R.string.main_menu_users);
        menuHistory = new ResideMenuItem(this, R.drawable.icon_menu_history, R.string.main_menu_history);
        menuTimeZone = new ResideMenuItem(this, R.drawable.icon_menu_timezone, R.string.main_menu_timezone);
        menuSettings = new ResideMenuItem(this, R.drawable.icon_menu_settings, R.string.main_menu_settings);

        // 设置菜单项监听
        menuUsers.setOnClickListener(this);
        menuHistory.setOnClickListener(this);
        menuTimeZone.setOnClickListener(this);
        menuSettings.setOnClickListener(this);

        // 添加菜单项到显示菜单中
        resideMenu.addMenuItem(menuUsers, ResideMenu.DIRECTION_RIGHT);
        resideMenu.addMenuItem(menuHistory, ResideMenu.DIRECTION_RIGHT);
        resideMenu.addMenuItem(menuTimeZone, ResideMenu.DIRECTION_RIGHT);
        resideMenu.addMenuItem(menuSettings, ResideMenu.DIRECTION_RIGHT);
    }

    private void setupResideMenu() {
        resideMenu = new ResideMenu(this);
        resideMenu.setUse3D(false);
        resideMenu.setBackground(R.drawable.menu_bg);
        resideMenu.attachToActivity(this);

        resideMenu.setMenuListener(null);
        resideMenu.setScaleValueWidth(0.9f);  // 设置侧滑菜单宽度为原宽度的0.9倍
        resideMenu.setScaleValueHeight(0.9f); // 设置侧滑菜单高度为原高度的0.9倍
        resideMenu.setHorizontalOffset(0.7f);
        // Passes the screen width and half the height, then 0 and half the height; on a 1080x1920
        // screen that is 1080, 960, 0.0, 960. The integer division drops any odd pixel.
        resideMenu.setScalePivots(CommonUtil.getScreenWidth(this),
                CommonUtil.getScreenHeight(this) / 2,
                0.0f,
                CommonUtil.getScreenHeight(this) / 2);

        // With both directions disabled, a swipe gesture does not open the menu.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);


        // 刷新一次菜单显示
        rebuildMenu();
    }

    public ResideMenu getResideMenu() {
        return resideMenu;
    }

    private void openMenuTarget(View v) {
        // 确保蓝牙管理器已创建
        MyApplication.getCurrentDeviceType();
        // The clicked view is matched by identity against the four menu items; any other view,
        // such as a tab, yields null.
        Class<?> target = v == menuUsers ? BlUsersActivity.class : v == menuHistory
                ? BlHistoryRecordActivity.class
                : v == menuTimeZone
                ? BlTimeZoneActivity.class
                : v == menuSettings
                ? BlSettingActivity.class
                : null;
        if (target == null) {
            return;
        }
        launchActivity(target);
    }

    @Override
    public void onClick(View v) {
        // A tab click gets null from openMenuTarget and is then handled by the switch below.
        openMenuTarget(v);
        switch (v.getId()) {
            case R.id.tab_first:
                viewPager.setCurrentItem(0);
                selectTab(0);
                break;
            case R.id.tab_second:
                viewPager.setCurrentItem(1);
                selectTab(1);
                break;
            case R.id.tab_third:
                viewPager.setCurrentItem(2);
                selectTab(2);
                break;
        }
    }

    /**
     * Changes page and tab together; selectTab is called directly rather than relying only on the
     * page listener.
     */
    public void setCurrentPage(int index) {
        viewPager.setCurrentItem(index);
        selectTab(index);
    }

    public LimitViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 选择Tab菜单
     */
    final void selectTab(int i) {
        // All tabs are cleared first so that at most one is selected; an index outside 0 to 2
        // leaves none selected and the title unchanged.
        clearTabSelection();
        switch (i) {
            case 0:
                tabFirst.setSelected(true);
                titleView.setText(R.string.tab_name_collect);
                break;
            case 1:
                tabSecond.setSelected(true);
                titleView.setText(R.string.tab_name_devices);
                break;
            case 2:
                tabThird.setSelected(true);
                titleView.setText(R.string.tab_name_settings);
                break;
        }
    }

    // 重置Tab菜单
    private void clearTabSelection() {
        tabFirst.setSelected(false);
        tabSecond.setSelected(false);
        tabThird.setSelected(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The BLE manager may never have been created, so it is checked before use.
        if (ZKBluetoothFactory.getBluetoothManagerBLE() != null) {
            ZKBluetoothFactory.getBluetoothManagerBLE().disconnect(true);
            // This flag is written by SplashActivity.enableBluetooth and is true when Bluetooth
            // was off before the app enabled it.
            if(PreferencesManager.isAppOpenBt()) {
                ZKBluetoothFactory.getBluetoothManagerBLE().disableBluetooth();  // 如果蓝牙是由app打开的, 关闭app时也关闭蓝牙
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the menu open, back only closes it; super is not called, so the activity does
            // not finish.
            if (resideMenu.isOpened()) {
                resideMenu.closeMenu();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a view has focus, any touch hides the soft keyboard, and the hide result is
        // returned instead of passing the event to super.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
