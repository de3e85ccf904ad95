/*
 * Activity screen that edits one access time zone on the current device: a seven-day weekday grid,
 * three start/end time slots, a scheme selector with ids 1 to 12, and a list of the users bound to
 * the zone. onCreate creates the TimeZoneSelect, finds and wires the views, then starts a
 * background load of the zone id passed in the intent. Listener, callback and task objects receive
 * this activity and call back into its package-private methods such as loadTimeZone,
 * refreshTimeZone, refreshUserList and saveTimeZone. The static timeZoneIdByUid map holds per-user
 * zone bindings that override each user's stored zone; it lives from setupViews until onDestroy.
 * Tapping Save runs the loaded-scheme check, then validateSlots, then shows the confirm dialog,
 * whose callback object handles the answer.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.activity.ZKBaseActivity;
import com.dranolix.android.zkbiobl.entity.biolock.TimeZoneSelect;
import com.dranolix.android.zkbiobl.entity.biolock.UserSelect;
import com.dranolix.android.zkbiobl.utils.views.TimePickerDialog;
import com.quanetia.android.dialog.ConfirmDialogs;
import com.quanetia.android.pullsdk.PullController;
import com.quanetia.android.tool.ZKLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class BlTimeZoneActivity extends ZKBaseActivity {

  /**
   * Tag for every ZKLog.debug call in this activity.
   */
  final static String TAG = BlTimeZoneActivity.class.getCanonicalName();

  /**
   * 时间段方案GridView的回调
   */
  public interface SchemeSelectCallback {

    /**
     * The activity's implementation is SchemeSelectListener, created at field initialisation and
     * handed to the scheme adapter in setupViews.
     */
    void onSchemeSelected(int timeZoneScheme);

  }

  /**
   * 时间段表GridView的回调
   */
  public interface SchemeItemCallback {

    /**
     * For the weekday grid, pos runs from 0 for Sunday to 6 for Saturday, following the order of
     * the days array.
     */
    void onItemChecked(int pos, boolean isChecked);

  }

  public static boolean reopenAllowed = true;
  /**
   * on first entry, pull the authorizations from the device; set again after a successful upload
   */
  public static boolean firstEnter = true;
  /**
   * The zone being edited. It is created with id 1 before any view exists and is passed by
   * reference to TimeZoneAdapter. refreshUserList compares users' zones against its getTimeZoneId.
   */
  TimeZoneSelect timeZoneSelect;
  /**
   * Set only in saveTimeZone. Together with timeZoneSelected, it records which zone was preset
   * before the save task runs.
   */
  int presetTimeZoneId = 0;
  boolean timeZoneSelected = false;
  /**
   * 判断方案是否加载成功。
   */
  boolean currentSchemeLoaded;
  /**
   * id of the last clicked view
   */
  int lastClickedId;

  MaterialDialog infoDialog;
  MaterialDialog progressDialog;
  /**
   * yes or no confirm dialog
   */
  MaterialDialog confirmDialog;
  MaterialDialog messageDialog;
  /**
   * dialog which warns reseting a time zone slot
   */
  private MaterialDialog slotResetDialog;
  private GridView timeZoneGrid, schemeGrid;
  CheckBox schemeCheckBox;
  TimeZoneAdapter timeZoneAdapter;
  private TimeZoneSchemeAdapter schemeAdapter;
  /**
   * the ListView to show selected users
   */
  private ListView userListView;
  /**
   * Full user list. loadUserSelects clears it in place rather than replacing it, so the same list
   * object is reused across reloads.
   */
  List<UserSelect> userSelects;
  /**
   * bind user and time zone id
   */
  public static Map<Long, Integer> timeZoneIdByUid;
  private List<String> schemeNames, timeZoneNames;
  private AdapterView.OnItemClickListener schemeItemClickListener;
  private AdapterView.OnItemClickListener timeZoneItemClickListener;
  private CompoundButton.OnCheckedChangeListener checkedChangeListener;
  /**
   * the layout of the scheme selector.
   */
  RelativeLayout schemeLayout;
  /**
   * Each field shows either a time split by one colon, such as 07:45, or the placeholder "-- --"
   * for an unset slot.
   */
  TextView startTime1, startTime2, startTime3, endTime1, endTime2, endTime3;
  /**
   * the rows of slot 1, 2, 3
   */
  View firstLayout, secondLayout, thirdLayout;

  private UserSelectAdapter userSelectAdapter;
  private View.OnTouchListener touchListener;
  private MaterialDialog.ButtonCallback confirmCallback;
  TimePickerDialog timePicker;

  /**
   * Each icon opens the shared slotResetDialog for its own slot.
   */
  ImageView slot1ResetIcon, slot2ResetIcon, slot3ResetIcon;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // findViews must run before setupViews, which attaches listeners to the fields it fills.
    // initTimeZoneSelect must run before setupViews, which passes timeZoneSelect to
    // TimeZoneAdapter. The load runs last, so its results land in views that are already wired.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bl_set_time_zone);
    initTimeZoneSelect();
    findViews();
    setupViews();
    loadTimeZoneFromIntent();
  }

  /**
   * load the time zone passed in the intent.
   */
  private void loadTimeZoneFromIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      // A missing extra falls back to zone 1, the same id initTimeZoneSelect uses.
      int timeZoneId = intent.getIntExtra("timeZoneId", 1);
      // The scheme selector shows only for ids up to 2. INVISIBLE keeps its space in the layout,
      // unlike GONE.
      schemeLayout.setVisibility(timeZoneId <= 2 ? View.VISIBLE : View.INVISIBLE);
      // The checkbox text is the scheme id that onClick later parses with Integer.valueOf, so it
      // must stay numeric.
      schemeCheckBox.setText(String.valueOf(timeZoneId));
      loadTimeZone(timeZoneId, true);
    } else {
      loadTimeZone(1, true);
    }
  }

  /**
   * 给控件添加监听，调用相关方法。
   */
  private void setupViews() {

    // Index 0 is Sunday and index 6 is Saturday, the order of TimeZoneSelect's selection array.
    // The grid follows this order.
    String[] days = new String[7];
    days[0] = getApplicationContext().getString(R.string.general_sunday);
    days[1] = getApplicationContext().getString(R.string.general_monday);
    days[2] = getApplicationContext().getString(R.string.general_tuesday);
    days[3] = getApplicationContext().getString(R.string.general_wednesday);
    days[4] = getApplicationContext().getString(R.string.general_thursday);
    days[5] = getApplicationContext().getString(R.string.general_friday);
    days[6] = getApplicationContext().getString(R.string.general_saturday);

    checkedChangeListener = new BlTimeZoneCheckedListener(this);
    schemeCheckBox.setOnCheckedChangeListener(checkedChangeListener);
    // This placeholder is overwritten by loadTimeZoneFromIntent right after setupViews returns.
    schemeCheckBox.setText("1");

    // 时间段方案
    int startId = 1; // one initial scheme id
    schemeNames = new ArrayList<>();
    // Runs while startId is below 13, giving the twelve names "1" to "12".
    while (startId < 13) {
      schemeNames.add(String.valueOf(startId++));
    }
    schemeAdapter = new TimeZoneSchemeAdapter(this, schemeNames);
    schemeGrid.setAdapter(schemeAdapter);
    schemeAdapter.setSchemeListener(schemeSelectCallback);
    // 时间段方案选择事件
    schemeItemClickListener = new BlTimeZoneItemClickListener(this);
    schemeGrid.setOnItemClickListener(schemeItemClickListener);

    touchListener = new BlTimeZoneTouchListener(this);
    schemeGrid.setOnTouchListener(touchListener);

    // 时间段表
    timeZoneNames = new ArrayList<>();
    // Copied in array order, so grid position 0 is Sunday.
    for (String scheme : days) {
      timeZoneNames.add(scheme);
    }
    timeZoneAdapter = new TimeZoneAdapter(this, timeZoneSelect, timeZoneNames);
    timeZoneGrid.setAdapter(timeZoneAdapter);
    // 时间段表选择事件
    timeZoneItemClickListener = new BlTimeZoneGridClickListener(this);
    timeZoneGrid.setOnItemClickListener(timeZoneItemClickListener);

    timeZoneAdapter.setItemCheckListener(schemeItemCallback);
    timeZoneGrid.setOnTouchListener(touchListener);

    // Each new screen starts with an empty map, dropping any bindings left in the static field.
    timeZoneIdByUid = new Hashtable<>();
    // init the information dialog
    infoDialog = ConfirmDialogs.createInfoDialog(this, R.string.slect_time_zones_first);
    progressDialog = ConfirmDialogs.createProgressDialog(this, R.string.loading);

    // init the confirm dialog
    confirmCallback = new BlTimeZoneConfirmCallback(this);
    confirmDialog = ConfirmDialogs.createConfirmDialog(this, getString(R.string.general_tips),
            getString(R.string.general_door_time_change_confirm), confirmCallback);
    // the warn dialog about resetting a slot
    slotResetDialog = ConfirmDialogs.createConfirmDialog(this, getString(R.string.general_tips),
            getString(R.string.general_reset_slot2_warn), null);

    // Created with empty content. Every caller sets the text just before show.
    messageDialog = ConfirmDialogs.createMessageDialog(this, getString(R.string.general_tips),
            "");

    // time ranger
    startTime1.setOnClickListener(this);
    startTime2.setOnClickListener(this);
    startTime3.setOnClickListener(this);
    endTime1.setOnClickListener(this);
    endTime2.setOnClickListener(this);
    endTime3.setOnClickListener(this);

    // reset slot 1, 2, 3 button
    slot1ResetIcon.setOnClickListener(this);
    slot2ResetIcon.setOnClickListener(this);
    slot3ResetIcon.setOnClickListener(this);
  }

  /**
   * 创建新的时间段对象。
   */
  private void initTimeZoneSelect() {
    // Zone id 1 matches the default id used when the intent carries none.
    timeZoneSelect = new TimeZoneSelect(null, 1);
  }

  /**
   * 给组建赋值。
   */
  private void findViews() {
    TextView title = (TextView) findViewById(R.id.menu_bl_title).findViewById(R.id.mg_menu_title);
    title.setText(R.string.menu_title_time_zone);
    findViewById(R.id.mg_menu_list).setVisibility(View.GONE);
    findViewById(R.id.mg_menu_add).setVisibility(View.VISIBLE);
    ((TextView) findViewById(R.id.mg_menu_add)).setText(R.string.general_save);
    findViewById(R.id.mg_menu_add).setOnClickListener(this);
    ((TextView) findViewById(R.id.cl_set_device_name)).setText(MyApplication.getCurrentDevice().getName());
    schemeCheckBox = (CheckBox) findViewById(R.id.cl_set_selected_user_choose);
    schemeGrid = (GridView) findViewById(R.id.cl_set_door_time_zone_date);
    timeZoneGrid = (GridView) findViewById(R.id.cl_set_door_time_zone_time);
    userListView = (ListView) findViewById(R.id.cl_selected_user);
    findViewById(R.id.cl_add_user).setOnClickListener(this);
    schemeLayout = (RelativeLayout) findViewById(R.id.cl_set_time_zone_scheme);
    schemeLayout.setOnClickListener(this);
    // time ranger.
    startTime1 = (TextView) findViewById(R.id.start_time_1);
    startTime2 = (TextView) findViewById(R.id.start_time_2);
    startTime3 = (TextView) findViewById(R.id.start_time_3);
    endTime1 = (TextView) findViewById(R.id.end_time_1);
    endTime2 = (TextView) findViewById(R.id.end_time_2);
    endTime3 = (TextView) findViewById(R.id.end_time_3);
    firstLayout = findViewById(R.id.layout_slot_1);
    secondLayout = findViewById(R.id.layout_slot_2);
    thirdLayout = findViewById(R.id.layout_slot_3);

    // reset slot 1, 2, 3 button
    slot1ResetIcon = (ImageView) findViewById(R.id.iv_result_slot1);
    slot2ResetIcon = (ImageView) findViewById(R.id.iv_result_slot2);
    slot3ResetIcon = (ImageView) findViewById(R.id.iv_result_slot3);

  }

  /**
   * 重新加载用户列表。
   */
  final void loadUserSelects() {
    // Clearing before the task starts keeps stale users from showing while TimeZoneUserLoadTask
    // fills the list in the background.
    if (userSelects == null) {
      userSelects = new ArrayList<>();
    } else {
      userSelects.clear();
    }
    new TimeZoneUserLoadTask(this, this).execute();
  }

  /**
   * 重新加载用户绑定的时间段
   */
  final void refreshUserList() {
    // Keeps only users bound to the zone being edited. Example: a user with uid 5 and
    // authorizeTimeZoneId 2 is shown while zone 2 is edited if the map has no entry for 5, but is
    // hidden once the map holds 5 to 3.
    List<UserSelect> tmpAllUserSelects = new ArrayList<>();
    if (timeZoneIdByUid == null) {
      timeZoneIdByUid = new Hashtable<>();
    }
    if (userSelects != null) {
      for (UserSelect userSelect : userSelects) {
        if (timeZoneIdByUid.get(userSelect.getUid()) == null) {
          if (userSelect.getAuthorizeTimeZoneId() == timeZoneSelect.getTimeZoneId()) {
            tmpAllUserSelects.add(userSelect);
          }
        } else {
          if (timeZoneIdByUid.get(userSelect.getUid()) == timeZoneSelect.getTimeZoneId()) {
            tmpAllUserSelects.add(userSelect);
          }
        }
      }
    }
    if (userSelectAdapter == null) {
      userSelectAdapter = new UserSelectAdapter(this, tmpAllUserSelects);
      // The adapter maps each user's pin to its stored zone from userSelects; the map is rebuilt on
      // every refresh, so it follows the reloaded users.
      userSelectAdapter.updateTimeZoneIds(userSelects);
      userSelectAdapter.setSelectListener(userSelectCallback);
      userListView.setAdapter(userSelectAdapter);
      // getHeight is 0 before layout, so the display limit is set only once the list has been
      // measured. Example: a height of 600 px with 60 px items gives a limit of 10 rows.
      int totalHeight = userListView.getHeight();
      int itemHeight =
              getResources().getDimensionPixelOffset(R.dimen.general_text_item_height);
      ZKLog.debug(TAG, "totalHeight = " + totalHeight + "  itemHeight = " + itemHeight);
      if (totalHeight > 0 && itemHeight > 0) {
        userSelectAdapter.setDisplayLimit(totalHeight / itemHeight);
      }
    } else {
      // The id map is rebuilt before the filtered users are swapped in, so the adapter never shows
      // users against an older mapping.
      userSelectAdapter.updateTimeZoneIds(userSelects);
      userSelectAdapter.setUsers(tmpAllUserSelects);
    }
  }

  final void showSchemeGrid() {
    if (schemeGrid.getVisibility() != View.VISIBLE) {
      schemeGrid.setVisibility(View.VISIBLE);
    }
  }

  /**
   * 保存当前的时间段方案。
   */
  final void saveTimeZone() {
    // If the logged-in user has a binding in the map that differs from the application's current
    // selection, that binding becomes the preset. Example: the application's selection is zone 1
    // and the map holds uid to 3, so presetTimeZoneId becomes 3.
    TimeZoneSelect currentSelect = MyApplication.getTimeZoneSelect();
    if (MyApplication.getCurrentUser() != null) {
      Long uid = MyApplication.getCurrentUser().getUID();
      if (uid != null) {
        if (timeZoneIdByUid != null && timeZoneIdByUid.containsKey(uid) && currentSelect != null
            && currentSelect.getTimeZoneId() != timeZoneIdByUid.get(uid)) {
          presetTimeZoneId = timeZoneIdByUid.get(uid);
          timeZoneSelected = true;
        }
      }
    }
    // Otherwise, the preset is taken from the application's current selection, but only when it
    // matches the zone being edited. timeZoneSelected is never reset here, so the first preset
    // chosen sticks until a successful save clears it.
    if (!timeZoneSelected && currentSelect != null
        && currentSelect.getTimeZoneId() == timeZoneSelect.getTimeZoneId()) {
      presetTimeZoneId = currentSelect.getTimeZoneId();
      timeZoneSelected = true;
    }
    // The slot arrays are read at call time, with placeholders turned into empty strings. The
    // device handle comes from PullController.
    new TimeZoneSaveTask(this, this, PullController.getPullHandle(), timeZoneSelect, getStartTimes(),
        getEndTimes()).execute();
  }

  /**
   * redraws the weekday grid from timeZoneSelect.
   */
  final void refreshTimeZone() {
    // The adapter gets the current object again, so the grid redraws from its selection state.
    timeZoneAdapter.setTimeZoneSelect(timeZoneSelect);
  }

  final void hideSchemeGrid() {
    // The grid is hidden and the checkbox unchecked only when the grid is visible, so hiding an
    // already hidden grid fires no checked-change event.
    if (schemeGrid.getVisibility() == View.VISIBLE) {
      schemeGrid.setVisibility(View.GONE);
      schemeCheckBox.setChecked(false);
    }
  }

  @Override
  public void onClick(View v) {
    lastClickedId = v.getId();
    switch (v.getId()) {
      case R.id.mg_menu_add:
        hideSchemeGrid();
        ZKLog.debug(TAG, " isCurrentSchemeLoadSuccess " + currentSchemeLoaded);
        ZKLog.debug(TAG, " scheme is " + schemeCheckBox.getText().toString());
        // Example: scheme text "2" with currentSchemeLoaded false, so performClick runs the
        // cl_set_time_zone_scheme case below and shows the scheme message instead of saving.
        // Schemes 3 to 12 skip this check.
        if(!currentSchemeLoaded && (Integer.valueOf(schemeCheckBox.getText().toString()) < 3)) {
          // 没加载成功
          schemeLayout.performClick();
          return;
        }
        // On failure, validateSlots has already shown a message naming the slot.
        if (!validateSlots())
          return;
        confirmDialog.show();
        break;

      case R.id.cl_set_time_zone_scheme:
        hideSchemeGrid();
        // The message names the scheme id currently shown on the checkbox.
        messageDialog.setContent("" + getResources().getString(R.string.setting_time_zone_repeat_info) + schemeCheckBox.getText() + " "
            + getResources().getString(R.string.context_change_timezone_scheme));
        messageDialog.show();
        break;

      case R.id.cl_add_user:// intent to activity which set time zone to a user
        hideSchemeGrid();
        Intent addUserTimeZoneIntent = new Intent(this, BlUserSelectActivity.class);
        Bundle bundleData = new Bundle();
        bundleData.putString("mark_current_select_scheme", schemeCheckBox.getText().toString());
        // The user list is sent only once it exists; the selected scheme is always sent.
        if (null != BlTimeZoneActivity.this.userSelects) {
          bundleData.putSerializable("mark_current_change_list", (Serializable) BlTimeZoneActivity.this.userSelects);
        }
        addUserTimeZoneIntent.putExtras(bundleData);
        startActivity(addUserTimeZoneIntent);
        break;

      // time ranger
      case R.id.start_time_1:
        // Each time field opens the picker preset to the text it currently shows.
        String start1Time = getSlotTimeText(1, true);
        showTimePicker(start1Time);
        break;
      case R.id.start_time_2:
        String start2Time = getSlotTimeText(2, true);
        showTimePicker(start2Time);
        break;
      case R.id.start_time_3:
        String start3Time = getSlotTimeText(3, true);
        showTimePicker(start3Time);
        break;
      case R.id.end_time_1:
        String end1Time = getSlotTimeText(1, false);
        showTimePicker(end1Time);
        break;
      case R.id.end_time_2:
        String end2Time = getSlotTimeText(2, false);
        showTimePicker(end2Time);
        break;
      case R.id.end_time_3:
        String end3Time = getSlotTimeText(3, false);
        showTimePicker(end3Time);
        break;
      case R.id.iv_result_slot1:
        // One dialog serves all three slots, so the positive handler on its builder is replaced
        // before each show to match the icon tapped.
        if (slotResetDialog == null || slotResetDialog.getBuilder() == null) {
          return;
        }
        slotResetDialog.getBuilder().onPositive(new FirstSlotResetCallback(this));
        slotResetDialog.show();
        break;
      case R.id.iv_result_slot2:
        if (slotResetDialog == null || slotResetDialog.getBuilder() == null) {
          return;
        }
        slotResetDialog.getBuilder().onPositive(new SecondSlotResetCallback(this));
        slotResetDialog.show();
        break;
      case R.id.iv_result_slot3:
        if (slotResetDialog == null || slotResetDialog.getBuilder() == null) {
          return;
        }
        slotResetDialog.getBuilder().onPositive(new ThirdSlotResetCallback(this));
        slotResetDialog.show();
        break;

      default:
        break;
    }
  }
  
  @Override
  public void onBackPressed() {
    // Both calls end this screen.
    super.onBackPressed();
    BlTimeZoneActivity.this.finish();
  }


  /**
   * 返回时间段的开始或结束时间文本。
   */
  String getSlotTimeText(int index, boolean isStartTime) {
    // Valid indexes are 1 to 3; any other index returns null, which showTimePicker treats as
    // empty.
    String startDefaultTime = null;
    String endDefaultTime = null;
    switch (index) {
      case 1:
        if (isStartTime) {
          startDefaultTime = startTime1.getText().toString();
        } else {
          endDefaultTime = endTime1.getText().toString();
        }
        break;
      case 2:
        if (isStartTime) {
          startDefaultTime = startTime2.getText().toString();
        } else {
          endDefaultTime = endTime2.getText().toString();
        }
        break;
      case 3:
        if (isStartTime) {
          startDefaultTime = startTime3.getText().toString();
        } else {
          endDefaultTime = endTime3.getText().toString();
        }
        break;
      default:
        return null;
    }
    return isStartTime ?  startDefaultTime : endDefaultTime;
  }

  /**
   * 显示时间选择框。
   */
  private void showTimePicker(String defaultTime) {
    // The picker is built once and reused. Its BlTimeZoneInputListener receives every chosen time.
    if (timePicker == null) {
      timePicker = new TimePickerDialog(this, R.style.DialogTheme);
      timePicker.setOnTimeSelectListener(new BlTimeZoneInputListener(this));
    }
    // Empty text and the placeholder leave the picker at its previous values. Example: "07:45"
    // splits into hour 7 and minute 45. Text without exactly one colon is ignored, while
    // non-numeric parts would make Integer.valueOf throw.
    if (!TextUtils.isEmpty(defaultTime) && !defaultTime.equals("-- --")) {
      String[] split = defaultTime.trim().split(":");
      if (split.length == 2) {
        timePicker.setHour(Integer.valueOf(split[0]));
        timePicker.setMinute(Integer.valueOf(split[1]));
      }
    }
    timePicker.show();
  }

  /**
   * Returns true only when it actually closed an open picker. onKeyBackBtn uses this to decide
   * whether to leave the screen.
   */
  final boolean dismissTimePicker() {
    if (timePicker != null && timePicker.isShowing()) {
      timePicker.dismiss();
      return true;
    }
    return false;
  }

  /**
   * 在后台加载指定的时间段方案。
   */
  final void loadTimeZone(int timeZoneScheme, boolean isCurrentTimeZone) {
    // The scheme id is the task's execute argument, and isCurrentTimeZone is passed through
    // unchanged.
    new CurrentTimeZoneLoadTask(this, isCurrentTimeZone).execute(timeZoneScheme);
  }

  /**
   * 检查用户设置的时间段时间是否有效。
   *
   * @return 有效返回true，否则返回false。
   */
  public boolean validateSlots() {
    String[] starts = new String[3], ends = new String[3];
    String start1 = startTime1.getText().toString();
    String start2 = startTime2.getText().toString();
    String start3 = startTime3.getText().toString();

    String end1 = endTime1.getText().toString();
    String end2 = endTime2.getText().toString();
    String end3 = endTime3.getText().toString();

    starts[0] = start1;
    starts[1] = start2;
    starts[2] = start3;

    ends[0] = end1;
    ends[1] = end2;
    ends[2] = end3;

    if (starts.length != ends.length) {
      return false;
    }
    // Checks only that each slot is fully set or fully unset, not whether start comes before end.
    // Example: start 2 "08:00" with end 2 "-- --" shows the slot 2 end-time message and returns
    // false.
    for (int n = 0; n < starts.length; n++) {
      if (!starts[n].equals("-- --")) {

        if (ends[n].equals("-- --")) {
          messageDialog.setContent(getString(R.string.general_slot) + (n + 1) + getString(R.string.general_endtime));
          messageDialog.show();
          return false;
        }

      }
      if (!ends[n].equals("-- --")) {

        if (starts[n].equals("-- --")) {
          messageDialog
                  .setContent(getString(R.string.general_slot) + (n + 1) + getString(R.string.general_starttime));
          messageDialog.show();
          return false;
        }
      }
    }

    return true;

  }

  public String[] getEndTimes() {

    String end1 = endTime1.getText().toString();
    String end2 = endTime2.getText().toString();
    String end3 = endTime3.getText().toString();
    String[] ends = new String[3];

    // Empty text and the placeholder both become "", so the save task sees an unset slot as an
    // empty string. Index 0 is slot 1.
    ends[0] = TextUtils.isEmpty(end1) || end1.equals("-- --") ? "" : end1;
    ends[1] = TextUtils.isEmpty(end2) || end2.equals("-- --") ? "" : end2;
    ends[2] = TextUtils.isEmpty(end3) || end3.equals("-- --") ? "" : end3;

    return ends;
  }

  public String[] getStartTimes() {
    String start1 = startTime1.getText().toString();
    String start2 = startTime2.getText().toString();
    String start3 = startTime3.getText().toString();

    String[] starts = new String[3];

    // Same mapping as getEndTimes, for the three start fields.
    starts[0] = TextUtils.isEmpty(start1) || start1.equals("-- --") ? "" : start1;
    starts[1] = TextUtils.isEmpty(start2) || start2.equals("-- --") ? "" : start2;
    starts[2] = TextUtils.isEmpty(start3) || start3.equals("-- --") ? "" : start3;

    return starts;
  }

  boolean isTimeRangeValid(String startTime, String endTime, boolean isShowStart) {
    // Fails only when both times are set and start is not before end; equal times such as "10:00"
    // and "10:00" also fail. Plain string comparison orders times correctly only when both have
    // the same zero-padded width, as in "09:30" before "10:00". isShowStart picks which warning
    // text is shown.
    if ((startTime != null && !startTime.equals("-- --"))
        && (endTime != null && !endTime.equals("-- --")) && startTime.compareTo(endTime) >= 0) {
      if (isShowStart) {
        messageDialog.setContent(getResources().getString(R.string.timezone_start_time_warning));
      } else {
        messageDialog.setContent(getResources().getString(R.string.timezone_end_time_warning));
      }
      messageDialog.show();
      return false;
    }
    return true;
  }

  /**
   * Field initialisers run before onCreate, so these callbacks are non-null when setupViews hands
   * them to the adapters.
   */
  SchemeSelectCallback schemeSelectCallback = new SchemeSelectListener(this);
  SchemeItemCallback schemeItemCallback = new SchemeItemCheckListener(this);
  private BlUserSelectActivity.UserSelectCallback userSelectCallback = new TimeZoneUserSelectCallback(this);

  @Override
  protected void onResume() {
    super.onResume();
    // The adapter exists only after the first refreshUserList, so returning to this screen
    // re-filters the users against the current map.
    if (userSelectAdapter != null) {
      refreshUserList();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the shared static bindings. refreshUserList recreates the map if it runs again while
    // it is null.
    timeZoneIdByUid = null;
  }

  /**
   * 返回键：先关闭时间选择框，否则退出页面。
   */
  @Override
  public void onKeyBackBtn(View view) {
    // The first back press only closes an open time picker; otherwise the screen finishes.
    if (!dismissTimePicker()) {
      super.onKeyBackBtn(view);
      finish();
    }
  }
}
