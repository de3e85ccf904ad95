/*
 * Drives the control screen for the current device: name, type, user, privilege, time-slot limits,
 * a battery bar, two tab pages, and an open-door button that reflects the door state. onCreateView
 * inflates the layout, and initDialogs binds the views, creates ControlHandler and registers a
 * connection-lost listener on the shared BLE manager. It then adds a LockPasswordFragment and
 * selects the first tab. onResume and onUserVisible reload the displayed info from MyApplication
 * state. Door and connection messages go through ControlHandler, which updates the button, menu
 * and info fields and then closes the progress dialog.
 */
package com.dranolix.android.zkbiobl.device;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.entity.biolock.BioLockPrivilege;
import com.dranolix.android.zkbiobl.entity.biolock.TimeZoneSelect;
import com.dranolix.android.zkbiobl.business.BookmarkDeviceHelper;
import com.dranolix.android.zkbiobl.util.AccessModeUtils;
import com.dranolix.android.zkbiobl.util.AppUtils;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;
import com.quanetia.android.bluetooth.device.ZkBtDeviceType;
import com.quanetia.android.dialog.ConfirmDialogs;
import com.quanetia.android.tool.ZKLog;
import com.quanetia.android.widget.residemenu.ResideMenu;

import java.lang.ref.WeakReference;

public class ControlFragment extends BaseFragment {
    private static final String TAG = "ControlFragment";
    ImageView menuButton;
    /**
     * Set by onDoorResult: true after an open result, false after a close or a reset.
     */
    boolean doorOpened;
    private BluetoothManagerBLE bluetoothManager;
    /**
     * The hosting activity, captured in onCreateView and used for the device type name.
     */
    Context context;

    private View mView;

    private View firstPageView;
    private View secondPageView;
    private TextView firstTabText;
    private TextView secondTabText;
    private RelativeLayout firstTabLayout;
    private RelativeLayout secondTabLayout;
    private FrameLayout secondPanel;
    private RelativeLayout firstPanel;

    /**
     * Created once by addStatusFragment; updateTabs does nothing while it is null.
     */
    private LockPasswordFragment doorStatusFragment = null;

    ImageView openDoorButton;
    private TextView deviceNameText;
    private TextView deviceTypeText;
    private TextView userText;
    private TextView privilegeText;
    private LinearLayout timeSlotsLayout;
    private LinearLayout slot1Layout;
    private LinearLayout slot2Layout;
    private LinearLayout slot3Layout;
    private TextView slot1Text;
    private TextView slot2Text;
    private TextView slot3Text;
    private TextView timeSetText;

    private View batteryBar;
    private RelativeLayout batteryLayout;

    /**
     * Created in initDialogs; sendDoorMessage and disableOpenButton post to it, so they must not
     * run before that.
     */
    ControlHandler handler;

    /**
     * Tab text colours, read in onCreateView: accent for the selected tab, tab_inactive for the
     * other.
     */
    private int colorActive;
    private int colorInactive;

    /**
     * Built in initDialogs with empty content and horizontally centred title and body.
     */
    MaterialDialog timeZoneDialog;

    /**
     * Created at field initialisation so that the instance added in initDialogs is the one removed
     * in onDestroyView.
     */
    private BluetoothManagerBLE.ConnectionLostListener connectionLostListener = new ControlConnectionListener(this);

    /**
     * Type 121 shows the second page and the door-status container; any other value, such as the
     * 120 used in onCreateView, shows the first page. Nothing changes until both the status
     * fragment and the tab views exist.
     */
    void updateTabs(int type) {
        if (doorStatusFragment != null && firstTabLayout != null) {
            if (type != 121) {
                firstPageView.setVisibility(View.VISIBLE);
                secondPageView.setVisibility(View.GONE);

                firstTabText.setTextColor(colorActive);
                secondTabText.setTextColor(colorInactive);
                secondPanel.setVisibility(View.GONE);
                firstPanel.setVisibility(View.VISIBLE);
            } else {
                firstPageView.setVisibility(View.GONE);
                secondPageView.setVisibility(View.VISIBLE);

                firstTabText.setTextColor(colorInactive);
                secondTabText.setTextColor(colorActive);
                secondPanel.setVisibility(View.VISIBLE);
                firstPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null selection, an invalid week or an invalid time returns the no-limit label. Otherwise
     * the text starts with the validity label and the selected weekday names, Sunday first. Each
     * slot whose start is not the "-- --" placeholder then adds its own line. Example: only Monday
     * selected and slot one 08:00 to 12:00 gives the validity label, " : ", Monday's name and a
     * space, then a newline, the first-slot label and " : 08:00-12:00".
     */
    String formatTimeZone(TimeZoneSelect select) {
        StringBuilder weekTimeSlotString;
        if (select == null) {
            return getString(R.string.label_no_time_limit);
        }
        if (!select.isValidWeek() || !select.isValidTime()) {
            return getString(R.string.label_no_time_limit);
        }
        int[] weekDaysArray = {R.string.day_sunday, R.string.day_monday, R.string.day_tuesday, R.string.day_wednesday,
                R.string.day_thursday, R.string.day_friday, R.string.day_saturday};

        weekTimeSlotString = new StringBuilder();
        weekTimeSlotString.append(getString(R.string.label_validity));
        weekTimeSlotString.append(" : ");
        for (int i = 0; i < weekDaysArray.length; ++i) {
            // isSelectArray is read with the same index as weekDaysArray, so it needs at least
            // seven entries.
            if (select.isSelectArray[i]) {
                weekTimeSlotString.append(getString(weekDaysArray[i])).append(" ");
            }
        }

        int[] lablesRes = {R.string.label_time_limit_first,
                R.string.label_time_limit_second, R.string.label_time_limit_third};

        String[] startTimes = select.getmStartTimes();
        String[] endTimes = select.getmEndTimes();
        for (int i = 0; i < lablesRes.length; i++) {
            // "-- --" marks an unused slot; both time arrays are read at indexes 0 to 2.
            if (!"-- --".equals(startTimes[i])) {
                weekTimeSlotString.append('\n').append(getString(lablesRes[i])).append(" : ")
                        .append(startTimes[i]).append("-").append(endTimes[i]);
            }
        }
        return weekTimeSlotString.toString();
    }

    /**
     * Sets the three slot rows from the selection. The whole block is hidden unless the version is
     * newer than 1.0.2 or no device is connected.
     */
    private void updateTimeSlots(TimeZoneSelect select) {
        //suport version: 1.0.2
        if (AppUtils.isVersionNewer(MyApplication.getAppVersion(), "1.0.2")
                || (MyApplication.getCurrentDevice() == null)) {
            if (select != null) {
                timeSlotsLayout.setVisibility(View.VISIBLE);
                // An invalid selection reuses slot one for the no-limit label and hides the other
                // rows and the time-set link.
                if (!select.isValidWeek() || !select.isValidTime()) {
                    slot1Layout.setVisibility(View.VISIBLE);
                    slot2Layout.setVisibility(View.GONE);
                    slot3Layout.setVisibility(View.GONE);
                    timeSetText.setVisibility(View.GONE);
                    slot1Text.setText(getString(R.string.label_no_time_limit));
                    return;
                } else {
                    timeSetText.setVisibility(View.VISIBLE);
                }

                String[] startTimes = select.getmStartTimes();
                String[] endTimes = select.getmEndTimes();
                if (!"-- --".equals(startTimes[0])) {
                    slot1Layout.setVisibility(View.VISIBLE);
                    slot1Text.setText(startTimes[0] + "-" + endTimes[0]);
                } else {
                    slot1Layout.setVisibility(View.GONE);
                }

                if (!"-- --".equals(startTimes[1])) {
                    slot2Layout.setVisibility(View.VISIBLE);
                    slot2Text.setText(startTimes[1] + "-" + endTimes[1]);
                } else {
                    slot2Layout.setVisibility(View.GONE);
                }

                if (!"-- --".equals(startTimes[2])) {
                    slot3Layout.setVisibility(View.VISIBLE);
                    slot3Text.setText(startTimes[2] + "-" + endTimes[2]);
                } else {
                    slot3Layout.setVisibility(View.GONE);
                }
            } else {
                // With no selection and no device, all three rows show the not-available label as
                // placeholders.
                if (MyApplication.getCurrentDevice() == null) {
                    timeSetText.setVisibility(View.GONE);

                    slot1Layout.setVisibility(View.VISIBLE);
                    slot2Layout.setVisibility(View.VISIBLE);
                    slot3Layout.setVisibility(View.VISIBLE);
                    slot1Text.setText(R.string.label_not_available);
                    slot2Text.setText(R.string.label_not_available);
                    slot3Text.setText(R.string.label_not_available);
                } else {
                    // A connected device without a selection leaves the layout unchanged for a
                    // user who is not logged in or has privilege 0; otherwise the block is hidden.
                    if (MyApplication.isNotLoggedIn() || MyApplication.getPrivilege() == 0) {
                        return;
                    }
                    timeSlotsLayout.setVisibility(View.GONE);
                }
            }
        } else {
            timeSlotsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opening posts 6688 at once and schedules 8787 after the configured lock time, so the icon
     * reverts to locked by itself.
     */
    void sendDoorMessage(boolean openDoor) {
        if (openDoor) {
            handler.obtainMessage(6688).sendToTarget();
            handler.sendMessageDelayed(handler.obtainMessage(8787), PreferencesManager.getLockTimeMillis());
        } else {
            handler.obtainMessage(-6688).sendToTarget();
        }
    }

    /**
     * Sizes the bar to subRange percent of the layout width. Values outside 0 to 100 hide the
     * whole layout, 0 hides only the bar, and an unmeasured layout is hidden. A value of 30 or
     * below uses the warn colour; anything above uses accent.
     */
    void updateBatteryBar(int subRange) {
        if (batteryBar == null || batteryLayout == null) return;

        batteryBar.setVisibility(View.VISIBLE);
        batteryLayout.setVisibility(View.VISIBLE);

        if (subRange < 0 || subRange > 100) {
            batteryLayout.setVisibility(View.GONE);
            return;
        }

        if (subRange == 0) {
            batteryBar.setVisibility(View.GONE);
            return;
        }

        // getWidth is 0 before layout has run, so the measured width is tried next.
        int maxWidth = batteryLayout.getWidth();
        if (maxWidth <= 0) {
            maxWidth = batteryLayout.getMeasuredWidth();
        }

        if (maxWidth <= 0) {
            batteryLayout.setVisibility(View.GONE);
            return;
        }

        int currWidth;
        if (subRange <= 30) {
            batteryBar.setBackgroundColor(getResources().getColor(R.color.warn));
        } else {
            batteryBar.setBackgroundColor(getResources().getColor(R.color.accent));
        }

        ViewGroup.LayoutParams params = batteryBar.getLayoutParams();
        // Multiplying before dividing keeps integer precision: width 300 and subRange 45 give
        // 13500 / 100 = 135 px, while 45 / 100 first would give 0.
        currWidth = maxWidth * subRange / 100;
        params.width = currWidth;
        batteryBar.setLayoutParams(params);
    }

    /**
     * Shows or hides the user and privilege texts together with the operator and device-id rows.
     */
    private void setInfoHidden(boolean hidden) {
        int visibility = hidden ? View.GONE : View.VISIBLE;
        userText.setVisibility(visibility);
        privilegeText.setVisibility(visibility);
        mView.findViewById(R.id.layout_operator).setVisibility(visibility);
        mView.findViewById(R.id.layout_device_id).setVisibility(visibility);
    }

    /**
     * The menu button is shown, with a new MenuClickListener, only when not hiding, in restricted
     * mode and while connected. Otherwise it becomes INVISIBLE, keeping its space, unless the
     * pager's current item is 0, where it is left unchanged.
     */
    private void updateMenuButton(boolean hidded) {
        if (menuButton == null) return;

        boolean needLoad = !hidded && AccessModeUtils.isRestrictedMode() && bluetoothManager.checkConnectState();
        ZKLog.debug(TAG, " control frag loadOpenResideMenuImg " + needLoad);

        if (needLoad) {
            menuButton.setImageResource(R.drawable.ic_menu);
            menuButton.setVisibility(View.VISIBLE);
            menuButton.setOnClickListener(new MenuClickListener(this));
        } else {
            int pTag = ((MainActivity) getActivity()).getViewPager().getCurrentItem();
            ZKLog.debug(TAG, " currentViewPage " + pTag + " MainActivity.SETTING_FRAGMENT " + 2
                    + " " + (pTag == 2));
            if (pTag != 0) {
                menuButton.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Fills the info views only when a device is connected and a user is logged in. Otherwise the
     * views keep their current text, such as the placeholders set by resetDeviceInfo.
     */
    final void refreshDeviceInfo() {
        if (MyApplication.getCurrentDevice() == null) return;

        if (!MyApplication.isNotLoggedIn()) {
            deviceNameText.setText(MyApplication.getCurrentDevice().getName());
            deviceTypeText.setText(
                    MyApplication.getCurrentDeviceType().getName(context));
            long userPin = MyApplication.getUserPin();
            userText.setText("(" + userPin + ")" + MyApplication.getUserName());
            privilegeText.setText(BioLockPrivilege.getStringByType(MyApplication.getPrivilege()));
            // BIO_LOCK and default share one branch, so every device type shows the info rows,
            // time slots and battery.
            switch (MyApplication.getCurrentDevice().getDeviceType()) {
                case BIO_LOCK:
                default:
                    setInfoHidden(false);
                    updateTimeSlots(MyApplication.getTimeZoneSelect());
                    updateBatteryLayout();
                    break;
            }
        }
    }

    /**
     * The null check stops repeated calls from adding a second LockPasswordFragment into the
     * container that updateTabs toggles as the second panel.
     */
    private void addStatusFragment() {
        if (doorStatusFragment == null) {
            doorStatusFragment = new LockPasswordFragment();
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.doorStatusFragmentContainer, doorStatusFragment);
            transaction.commit();
        }
    }

    /**
     * The battery bar is shown only for a connected device on app versions newer than 1.0.2.
     * Sizing is posted to the layout so that it runs after measurement.
     */
    private void updateBatteryLayout() {
        if (batteryBar == null || batteryLayout == null) {
            return;
        }

        if (MyApplication.getCurrentDevice() == null) {
            batteryLayout.setVisibility(View.GONE);
            return;
        }
        //suport version: 1.0.2
        if (!AppUtils.isVersionNewer(MyApplication.getAppVersion(), "1.0.2")) {
            batteryLayout.setVisibility(View.GONE);
            return;
        }
        batteryLayout.setVisibility(View.VISIBLE);
        batteryLayout.post(new ControlInitTask(this));
    }

    /**
     * Makes the open-door button unclickable and posts EnableClickTask on the handler 80 ms later.
     */
    final void disableOpenButton() {
        openDoorButton.setClickable(false);
        handler.postDelayed(new EnableClickTask(this), 80);
    }

    private View.OnClickListener clickListener = new ControlClickListener(this);

    // 开关门回调
    public void onDoorResult(boolean open) {
        ZKLog.debug(TAG, "open door result " + open);
        // The stored state and the button image (unlocked or lock) change together.
        doorOpened = open;
        openDoorButton.setImageResource(open ? R.drawable.unlocked :
                R.drawable.lock);
    }

    private ResideMenu.OnMenuListener menuListener = new ResideMenuListener(this);

    @Override
    protected void initDialogs() {
        super.initDialogs();
        firstPageView = mView.findViewById(R.id.first_page_panel);
        secondPageView = mView.findViewById(R.id.second_page_panel);
        firstTabText = (TextView) mView.findViewById(R.id.first_page_text);
        secondTabText = (TextView) mView.findViewById(R.id.second_page_text);
        firstTabLayout = (RelativeLayout) mView.findViewById(R.id.layout_first_page);
        secondTabLayout = (RelativeLayout) mView.findViewById(R.id.layout_second_page);
        firstPanel = (RelativeLayout) mView.findViewById(R.id.layout_first);
        secondPanel = (FrameLayout) mView.findViewById(R.id.doorStatusFragmentContainer);

        firstTabLayout.setOnClickListener(clickListener);
        secondTabLayout.setOnClickListener(clickListener);

        View parentView = getActivity().findViewById(R.id.navigation);
        menuButton = (ImageView) parentView.findViewById(R.id.menu_button);
        ((MainActivity) getActivity()).getResideMenu().setMenuListener(menuListener);

        openDoorButton = (ImageView) mView.findViewById(R.id.image_button);
        openDoorButton.setOnClickListener(clickListener);

        deviceNameText = (TextView) mView.findViewById(R.id.tv_device_name);
        deviceTypeText = (TextView) mView.findViewById(R.id.tv_operator_name);
        userText = (TextView) mView.findViewById(R.id.tv_device_id);
        privilegeText = (TextView) mView.findViewById(R.id.tv_privilege);
        timeSlotsLayout = (LinearLayout) mView.findViewById(R.id.layout_time_slots);
        slot1Layout = (LinearLayout) mView.findViewById(R.id.layout_slot_1);
        slot2Layout = (LinearLayout) mView.findViewById(R.id.layout_slot_2);
        slot3Layout = (LinearLayout) mView.findViewById(R.id.layout_slot_3);
        slot1Text = (TextView) mView.findViewById(R.id.tv_slot_1);
        slot2Text = (TextView) mView.findViewById(R.id.tv_slot_2);
        slot3Text = (TextView) mView.findViewById(R.id.tv_slot_3);
        timeSetText = (TextView) mView.findViewById(R.id.tv_time_sets);
        timeSetText.setOnClickListener(clickListener);

        batteryBar = mView.findViewById(R.id.door_progress_bar);
        batteryLayout = (RelativeLayout) mView.findViewById(R.id.door_progress_layout);


        // Created here because onCreateView calls disableOpenButton right after this method, and
        // that call posts to the handler.
        handler = new ControlHandler(this);

        //Start monitoring bluetooth states
        bluetoothManager = ZKBluetoothFactory.getBluetoothManagerBLE();
        ZKLog.debug(TAG, "control fragment addZKBleConnectStateChangeListener ");
        // Registers the connection-lost listener on the shared BLE manager; onDestroyView removes it.
        bluetoothManager.addConnectionLostListener(connectionLostListener);

        // The title reuses the disconnect title string; the content starts empty.
        timeZoneDialog = ConfirmDialogs.createDialog(getActivity(),
                getString(R.string.title_disconnect), "");
        timeZoneDialog.getTitleView().setGravity(Gravity.CENTER_HORIZONTAL);
        timeZoneDialog.getContentView().setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onUserInvisible() {
        ZKLog.debug(TAG, "---------------------ControlFragment onViewPageDisappear--------------------");
        // Passing true means the show branch of updateMenuButton is never taken when the page
        // disappears.
        updateMenuButton(true);
    }

    @Override
    public void onUserVisible() {
        ZKLog.debug(TAG, "---------------------ControlFragment onViewPageDisplay--------------------");
        updateMenuButton(false);
        // Menu state is re-evaluated before the info fields are reloaded.
        refreshDeviceInfo();
    }

    public void resetDeviceInfo() {
        // Puts the not-available label in every info field, applies the null-selection time-slot
        // state and hides the battery. setInfoHidden(false) keeps the rows visible so the
        // placeholders show.
        ZKLog.debug(TAG, " control fragment resetDeviceInfo !");
        deviceNameText.setText(R.string.label_not_available);
        deviceTypeText.setText(R.string.label_not_available);
        userText.setText(R.string.label_not_available);
        privilegeText.setText(R.string.label_not_available);
        updateTimeSlots(null);
        if (batteryLayout != null) {
            batteryLayout.setVisibility(View.GONE);
        }
        setInfoHidden(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initDialogs binds the views and creates the handler.
        // addStatusFragment must come before updateTabs, or the tab switch does nothing.
        // disableOpenButton needs the handler.
        mView = inflater.inflate(R.layout.fragment_control, container, false);
        context = getActivity();

        Resources resources = context.getResources();
        colorActive = resources.getColor(R.color.accent);
        colorInactive = resources.getColor(R.color.tab_inactive);
        initDialogs();
        addStatusFragment();
        disableOpenButton();
        updateTabs(120);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BluetoothManagerBLE.removeConnectionLostListener(connectionLostListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting before refreshing leaves not-available placeholders wherever refreshDeviceInfo
        // skips, for example with no login.
        resetDeviceInfo();
        refreshDeviceInfo();

        // In non-restricted mode, or with no device, an open reside menu is closed and the menu
        // button is re-evaluated.
        if (!AccessModeUtils.isRestrictedMode() || MyApplication.getCurrentDevice() == null) {
            ResideMenu menu = ((MainActivity) getActivity()).getResideMenu();
            if (menu != null && menu.isOpened()) {
                menu.closeMenu();
            }
            updateMenuButton(false);
        }
    }

    /**
     * 消息类
     */
    class ControlHandler extends Handler {
        /**
         * A weak reference means a pending delayed message, such as the 8787 posted after the lock
         * time, does not keep a destroyed fragment alive; such messages are dropped.
         */
        private WeakReference<ControlFragment> fragmentRef;

        public ControlHandler(ControlFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ControlFragment fragment = fragmentRef.get();
            super.handleMessage(msg);
            if (fragment == null) {
                return;
            }

            // Every message that reaches a live fragment ends with closeProgressDialog, including
            // -6688 and 200, which do nothing else.
            switch (msg.what) {
                case 6688:
                    fragment.onDoorResult(true);
                    ZKLog.debug(TAG, "handleMessage: openDoor");
                    fragment.updateMenuButton(false);
                    BookmarkDeviceHelper.saveCurrentDevice();
                    break;
                case 8787:
                    ZKLog.debug(TAG, "handleMessage: closeDoor");
                    fragment.onDoorResult(false);
                    break;
                case -6688:
                case 200:
                    break;
                case 888:
                    // An exception here, for example when the fragment is no longer attached to a
                    // MainActivity, is caught and only logged, and the progress dialog is still
                    // closed afterwards.
                    try {
                        fragment.onDoorResult(false);
                        fragment.resetDeviceInfo();
                        fragment.updateMenuButton(false);
                        ((MainActivity) fragment.getActivity()).getResideMenu().closeMenu();
                    } catch (Exception e) {
                        ZKLog.debug(TAG, "app has finish");
                    }
                    break;
                default:
                    break;
            }

            fragment.closeProgressDialog();
        }
    }
}
