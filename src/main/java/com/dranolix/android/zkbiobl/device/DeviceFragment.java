package com.dranolix.android.zkbiobl.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MainActivity;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.adapter.BookmarkListAdapter;
import com.dranolix.android.zkbiobl.adapter.ZkDeviceListAdapter;
import com.dranolix.android.zkbiobl.business.BookmarkDeviceHelper;
import com.dranolix.android.zkbiobl.util.AppUtils;
import com.dranolix.android.zkbiobl.util.GlobalFlags;
import com.dranolix.android.zkbiobl.util.PreferencesManager;
import com.quanetia.android.dialog.ConfirmDialogs;
import com.quanetia.android.bluetooth.ZKBluetoothFactory;
import com.quanetia.android.bluetooth.ble.BioBTGattAttributes;
import com.quanetia.android.bluetooth.ble.BluetoothManagerBLE;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.tool.ZKLog;

import java.lang.ref.WeakReference;

/**
 * Lists saved and nearby Bluetooth devices and connects to them.
 */
public class DeviceFragment extends BaseFragment
{
  Context context;

  /**
   * Adapter for the list of scanned devices.
   */
  ZkDeviceListAdapter scanAdapter;

  /**
   * Adapter for the list of saved devices.
   */
  BookmarkListAdapter bookmarkAdapter;

  private ImageView refreshIcon;
  private Animation rotateAnimation;

  /**
   * Pull-to-refresh layout of the device lists.
   */
  SwipeRefreshLayout swipeRefresh;

  /**
   * Bluetooth manager for operating ZkBt devices.
   */
  BluetoothManagerBLE bluetoothManager;

  /**
   * The currently selected bluetooth device.
   */
  ZKBluetoothDevice selectedDevice;

  /**
   * Value stored for the selected device's address; passed on as its password.
   */
  String passkey;

  private View mView;
  DeviceHandler handler;

  /**
   * Shown instead of the bookmarks list when there are no bookmarks.
   */
  private RelativeLayout emptyView;

  /**
   * Listens for lost connections.
   */
  private BluetoothManagerBLE.ConnectionLostListener connectionLostListener = new ConnectLostListener(this);

  /**
   * Callback for dialog buttons.
   */
  MaterialDialog.ButtonCallback buttonCallback = new DisconnectDialogCallback(this);

  /**
   * Shows an input dialog for the given device; the input is handled by {@link PasskeyInputCallback}.
   *
   * @param selectedDevice the device the dialog is shown for.
   */
  void showConnectDialog(ZKBluetoothDevice selectedDevice) {
    // The callback keeps the device so the entered value is applied to this device even if
    // selectedDevice changes while the dialog is open.
    PasskeyInputCallback callback = new PasskeyInputCallback(this, selectedDevice);
    try {
      // The 6 passed here matches the length connectSelectedDevice requires of a stored value
      // before it connects without asking.
      ConfirmDialogs.createInputDialog(context,
      getString(R.string.bt_device_not_bond),
      getString(R.string.device_set_name),
      6, callback
      ).show();
    } catch (Exception e) {
      // A failure to build or show the dialog is only logged, so no connection attempt follows and
      // the connecting flag set by connectSelectedDevice stays set.
      ZKLog.logException("DeviceFragment", "cannot create dialog", e);
    }
  }

  /**
   * Connects to a device with the given password.
   */
  final void verifyPassword(String password, ZKBluetoothDevice toContinue) {
    // The attempt runs as an asynchronous task, so this returns before the connection result is
    // known.
    new DeviceConnectTask(this, context, toContinue, password).execute();
  }

  /**
   * Called when a connection attempt has finished.
   */
  void onConnectResult(boolean status) {
    // The connecting flag is cleared before the lists are rebuilt, on both success and failure.
    bluetoothManager.setIsConnecting(false);
    refreshLists();

    if (status) {
      GlobalFlags.usersSynced = false;
      ((MainActivity) context).rebuildMenu();
      ((MainActivity) context).setCurrentPage(1);
      // The current device is saved before the bookmarks are reloaded, so a newly connected device
      // appears in the saved list.
      BookmarkDeviceHelper.saveCurrentDevice();
      bookmarkAdapter.setDevices(BookmarkDeviceHelper.getBookmarks());
    }
  }

  /**
   * Set visibility of the refresh icon.
   */
  private void setRefreshIconVisible(boolean set) {
    // Does nothing until initDialogs has loaded both the icon and the animation.
    if (refreshIcon != null && rotateAnimation != null) {
      if (set) {
        refreshIcon.setImageResource(R.drawable.ic_refresh);
        refreshIcon.setVisibility(View.VISIBLE);
        // A new click listener is attached each time the page becomes visible, replacing the
        // previous one.
        refreshIcon.setOnClickListener(new ScanClickListener(this));
      } else {
        refreshIcon.clearAnimation();
        refreshIcon.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * Attempts to connect to the selected device.
   */
  final void connectSelectedDevice() {
    // Nothing is done while a device is already connected.
    ZKBluetoothDevice currentDevice = MyApplication.getCurrentDevice();
    if (currentDevice != null) return;

    bluetoothManager.setIsConnecting(true);
    selectedDevice.getDeviceType().ordinal();
    passkey = PreferencesManager.getDeviceInfo(selectedDevice.getAddress());

    // Only a stored value of exactly 6 characters is used as the password directly. Any other
    // length opens the input dialog.
    if (passkey.length() != 6) showConnectDialog(selectedDevice);
    else verifyPassword(passkey, selectedDevice);
  }

  /**
   * Fill out the contents of the "Saved" Devices section and set listeners.
   */
  private void initBookmarkList() {
    // Edit mode is switched on before the adapter is attached to the list.
    ListView bookmarkList = mView.findViewById(R.id.list_bookmark);
    bookmarkAdapter = new BookmarkListAdapter(this.context, BookmarkDeviceHelper.getBookmarks());
    bookmarkAdapter.setEditMode(true);
    bookmarkList.setAdapter(bookmarkAdapter);
    bookmarkAdapter.setListView(bookmarkList);
    bookmarkList.setOnItemClickListener(new BookmarkItemClickListener(this));
    bookmarkList.setOnItemLongClickListener(new BookmarkLongClickListener(this));
  }

  private void initScanList() {
    ListView scanResult = mView.findViewById(R.id.lv_scan_result);
    scanAdapter = new ZkDeviceListAdapter(context);
    scanResult.setAdapter(scanAdapter);
    scanAdapter.setListView(scanResult);
    scanResult.setOnItemClickListener(new ScanItemClickListener(this));
    scanResult.setOnItemLongClickListener(new DeviceLongClickListener(this));
  }

  /**
   * The running animation is cleared first, so a repeated scan restarts the rotation instead of
   * stacking it.
   */
  private void startRefreshAnimation() {
    ZKLog.debug("DeviceFragment", " Device frg Animation start.");
    refreshIcon.clearAnimation();
    refreshIcon.startAnimation(rotateAnimation);
  }

  @Override
  protected void initDialogs() {
    super.initDialogs();
    // The refresh icon belongs to the activity's top bar, not to this fragment's view, so it is
    // looked up through getActivity().
    refreshIcon = getActivity().findViewById(R.id.top_back).findViewById(R.id.iv_main_refresh);
    rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.refresh_animation);

    // Needs mView, so onCreateView must inflate the layout before calling this.
    emptyView = mView.findViewById(R.id.empty_view);
    swipeRefresh = mView.findViewById(R.id.swipe_refresh);
    swipeRefresh.setColorSchemeResources(R.color.primary);
    swipeRefresh.setOnRefreshListener(new RefreshListener(this));
  }

  /**
   * Updates the bookmark and scan lists for the current device.
   */
  final void refreshLists () {
    // selectedDevice is replaced by the connected device, or null when none is connected.
    selectedDevice = MyApplication.getCurrentDevice();
    bookmarkAdapter.setDevices(BookmarkDeviceHelper.getBookmarks());
    bookmarkAdapter.updateSelection();
    // The connected device is taken out of the scan results so it does not show up twice.
    scanAdapter.removeDevice(selectedDevice);
    // The placeholder is shown only when there are no bookmarks.
    emptyView.setVisibility (
        bookmarkAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
  }

  /**
   * Start scanning for nearby devices.
   */
  final void startScan() {
    // With Bluetooth off, old results are cleared and the refresh animation is not started.
    if(!AppUtils.checkBluetoothEnabled(context, true)) {
      scanAdapter.clearDevices();
      return;
    }
    startRefreshAnimation();
    // Only devices advertising this service are reported. Results come back through
    // DeviceScanCallback.
    bluetoothManager.scanLe(true, BioBTGattAttributes.SERVICE_BIO_BT, new DeviceScanCallback(this));
  }

  /**
   * Hides the refresh icon and stops scanning when the page is no longer shown.
   */
  @Override
  public void onUserInvisible() {
    ZKLog.debug("DeviceFragment", "---------------------DeviceFragment onViewPageDisappear--------------------");
    setRefreshIconVisible(false);
    // These checks allow the call to come before onCreateView has set the manager and adapter.
    if(null != bluetoothManager)
      bluetoothManager.stopScan();
    if(null != scanAdapter) scanAdapter.removeUnnamed();
  }

  /**
   * Shows the refresh icon, updates the lists and starts scanning if no device is connected.
   */
  @Override
  public void onUserVisible() {
    ZKLog.debug("DeviceFragment", "---------------------DeviceFragment onViewPageDisplay--------------------");
    setRefreshIconVisible(true);
    refreshLists();
    // Scanning starts only while no device is connected.
    if (MyApplication.getCurrentDevice() == null) {
      startScan();
    } else if (null != scanAdapter){
      scanAdapter.removeDevice(MyApplication.getCurrentDevice());
    }
  }

  /**
   * Bluetooth Devices are displayed here.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // mView and context must be set first, because initDialogs and the list setup read them.
    mView = inflater.inflate(R.layout.device_fragment_layout, container, false);
    context = getActivity();
    handler = new DeviceHandler(this);

    initDialogs();
    initScanList();
    initBookmarkList();
    // The adapters must exist before this call; bluetoothManager is not needed yet.
    refreshLists();

    bluetoothManager = ZKBluetoothFactory.getBluetoothManagerBLE();
    ZKLog.debug("DeviceFragment","device fragment addZKBleConnectStateChangeListener ");
    bluetoothManager.addConnectionLostListener(connectionLostListener);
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
    ZKLog.debug("DeviceFragment", "onResume: ");
    if (scanAdapter!=null) {
      scanAdapter.removeUnnamed();
    }
  }

  /**
   * This handles result messages routed from other classes.
   */
  static class DeviceHandler extends Handler {
    /**
     * A weak reference lets the fragment be collected while messages are still queued. Messages
     * that arrive after that are dropped.
     */
    private WeakReference<DeviceFragment> fragmentRef;

    /**
     * Create the handler using a weak fragment reference.
     * @param fragment to hold a weak reference.
     */
    public DeviceHandler(DeviceFragment fragment) {
      fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      DeviceFragment f = fragmentRef.get();
      if (f == null) return;
      ZKLog.debug("DeviceFragment", "msg = " + msg.what);

      switch (msg.what) {
        case -10:
          ZKLog.debug("DeviceFragment", " Device frg Animation stop.");
          f.refreshIcon.clearAnimation();
          break;
        case 16:
          // The message object must be a ZKBluetoothDevice, or the cast throws.
          f.scanAdapter.addDevice((ZKBluetoothDevice) msg.obj);
          break;
        case 888:
          // If the activity has finished, getActivity may return null; the exception is caught and
          // only logged.
          try {
            AppUtils.showToastRes(R.string.bt_need_scan_device_add_first);
            ((MainActivity) f.getActivity()).setCurrentPage(0);
          } catch (Exception e) {
            ZKLog.logError("DeviceFragment", "app has finish");
          }
          break;
      }

    }
  }
}
