/*
 * Screen that lists a lock's unlock records between a start date and an end date, with text search
 * and pull-to-refresh. The two dates live as "year/MM/dd" text on two buttons. A sliding panel of
 * year, month and day wheels edits them, and the confirm view checks the picked date against the
 * other bound before writing it and asking to reload. onCreate builds the views, sets the range
 * from seven days ago to today, and loads records for that range. showLoading and finishRefresh
 * share the refreshing flag to choose between the swipe spinner and the loading dialog.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nineoldandroids.animation.ObjectAnimator;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.ZKBaseActivity;
import com.dranolix.android.zkbiobl.entity.biolock.UnlockRecord;
import com.dranolix.android.zkbiobl.pull.biolock.BiolockParser;
import com.quanetia.android.dialog.ConfirmDialogs;
import com.quanetia.android.tool.ZKLog;
import com.quanetia.android.widget.datepicker.NumericWheelAdapter;
import com.quanetia.android.widget.datepicker.WheelChangeListener;
import com.quanetia.android.widget.datepicker.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class BlHistoryRecordActivity extends ZKBaseActivity implements android.view.View.OnFocusChangeListener {

    /**
     * Builds "year/MM/dd" with month and day zero-padded and the year unpadded, so (2024, 3, 5)
     * gives "2024/03/05". Because month and day always take two digits, compareTo on two such
     * strings follows date order whenever the years have the same number of digits, and onClick
     * relies on this.
     */
    private String formatDate(int year, int month, int day) {
        StringBuilder builder = new StringBuilder();
        builder.append(year).append("/");
        if (month < 10)
            builder.append("0").append(month);
        else
            builder.append(month);
        builder.append("/");
        if (day < 10)
            builder.append("0").append(day);
        else
            builder.append(day);
        return builder.toString();
    }

    /**
     * Returns the date seven days earlier, formatted by formatDate. When day - 7 falls below 1, it
     * steps back one month (January wraps to December of the previous year) and adds the negative
     * remainder to that month's length. For example, 2024/03/03 gives lastDay -4, February 2024
     * has 29 days, and the result is 2024/02/25; 2024/01/05 gives 2023/12/29.
     */
    private String dateBeforeDays(int year, int month, int day) {
        int lastDay;
        int lastYear;
        int lastMonth;
        lastYear = year;
        lastMonth = month;
        lastDay = day - 7;
        if (lastDay < 1) {
            do {
                if (1 == lastMonth) {
                    lastYear--;
                    lastMonth = 12;
                } else {
                    lastMonth--;
                }
            } while (daysInMonth(lastYear, lastMonth) + lastDay < 1);
            return formatDate(lastYear, lastMonth, daysInMonth(lastYear, lastMonth) + lastDay);
        } else {
            return formatDate(year, month, lastDay);
        }
    }

    private int daysInMonth(int year, int month) {
        // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. So 2024 and
        // 2000 give February 29 days, and 1900 gives 28.
        boolean leap = (year % 100 != 0 && year % 4 == 0) || (year % 400 == 0);
        switch (month) {
            case 12:
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
                return 31;
            case 2:
                return leap ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            // A month outside 1..12 does not fail; it gets 30 days.
            default:
                return 30;
        }
    }

    /**
     * Splits "year/month/day" text into three ints in that order. Integer.valueOf accepts leading
     * zeros, so "2024/03/05" yields {2024, 3, 5}. Null or empty text returns null; text with fewer
     * than three parts or a non-numeric part throws.
     */
    private int[] parseDate(String dateString) {
        int[] retDate = null;
        if (!TextUtils.isEmpty(dateString)) {
            String[] dates = dateString.trim().split("/");
            for (String item : dates) {
                if (item.startsWith("0"))
                    item.substring(1, item.length());
            }
            retDate = new int[]{Integer.valueOf(dates[0]), Integer.valueOf(dates[1]), Integer.valueOf(dates[2])};
        }

        return retDate;
    }

    /**
     * The panel slides in (translationY from its height to 0) only when it is not already visible.
     * The wheels are then moved to the date in txt, so reopening the panel for the other button
     * only re-syncs the wheels.
     */
    final void showPickerFor(String txt) {
        if (pickerPanel.getVisibility() != View.VISIBLE) {
            animatePanel(pickerPanel, pickerPanel.getHeight(), 0, false);
        }

        refreshPickers(txt);
    }

    /**
     * Returns true when it has started a hide animation, which lets onKeyBackBtn treat the back
     * press as handled. Returns false when the panel was not visible.
     */
    final boolean hidePickerPanel() {
        if (pickerPanel.getVisibility() == View.VISIBLE) {
            animatePanel(pickerPanel, 0, pickerPanel.getHeight(), true);
            return true;
        } else {
            return false;
        }
    }

    /**
     * A wheel's index is its value minus one, because every adapter starts at 1; year 2024 is
     * index 2023. Each wheel is moved only if it differs from the parsed date, and empty text
     * leaves all three wheels untouched.
     */
    private void refreshPickers(String txt) {
        int[] txtDate = parseDate(txt);
        if (txtDate == null) return;

        ZKLog.debug(TAG, " refreshDataPick txt " + Arrays.toString(txtDate));

        if (txtDate[0] != yearWheel.getCurrentItem() + 1) {
            ZKLog.debug(TAG, " current DataPick year " + (yearWheel.getCurrentItem() + 1));
            yearWheel.setCurrentItem(txtDate[0] - 1);
        }
        if (txtDate[1] != monthWheel.getCurrentItem() + 1) {
            ZKLog.debug(TAG, " current DataPick month " + (monthWheel.getCurrentItem() + 1));
            monthWheel.setCurrentItem(txtDate[1] - 1);
        }
        if (txtDate[2] != dayWheel.getCurrentItem() + 1) {
            ZKLog.debug(TAG, " current DataPick day " + (dayWheel.getCurrentItem() + 1));
            dayWheel.setCurrentItem(txtDate[2] - 1);
        }

        ZKLog.debug(TAG, " last DataPick year " + (yearWheel.getCurrentItem() + 1) +
                " month " + (monthWheel.getCurrentItem() + 1) + " day " + (dayWheel.getCurrentItem() + 1));
    }

    /**
     * Loads the unlock records between the given times
     */
    private void loadRecords(long startSeconds, long endSeconds) {
        LoadUnlockRecordsTask loadUnlockRecordsTask =
                new LoadUnlockRecordsTask(this, context, startSeconds, endSeconds);
        loadUnlockRecordsTask.execute();
    }

    private LinearLayout pickerPanel;
    private LinearLayout pickerContainer;
    private TextView confirmView;

    private Button startTimeButton;
    private Button endTimeButton;
    EditText searchInput;

    private SwipeRefreshLayout refreshLayout;
    private ListView listView;

    private MaterialDialog errorDialog;
    private MaterialDialog loadingDialog;

    private LayoutInflater inflater;
    private InputMethodManager inputMethodManager;

    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    List<UnlockRecord> records;
    private Context context;
    UnlockRecordAdapter adapter;
    /**
     * View id of the date button the picker is editing. onClick compares it with R.id.start_time
     * and R.id.end_time; any other value makes the confirm click do nothing.
     */
    int targetFieldId;
    final String TAG = BlHistoryRecordActivity.class.getName();
    /**
     * Chooses the swipe spinner over the loading dialog in showLoading and finishRefresh;
     * finishRefresh resets it to false.
     */
    boolean refreshing = false;

    private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

    SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);

    /**
     * A single touch listener instance is attached to the search box, both date buttons, the
     * refresh layout and the list.
     */
    private View.OnTouchListener touchListener = new PickerTouchListener(this);

    WheelChangeListener pickerListener = new DatePickerChangeListener(this);

    /** Shows or hides the picker panel with animation */
    private void animatePanel(final View pickerPanel, float fromY, final float toY, final boolean toHide) {
        // The offsets are in pixels: showing goes from the panel height to 0 and hiding does the
        // reverse, over 800 ms. The end listener receives the panel and toHide.
        ObjectAnimator translateAnimator =
                ObjectAnimator.ofFloat(pickerPanel, "translationY", fromY, toY);
        ObjectAnimator.AnimatorListener animatorListener = new AnimationEndListener(this, pickerPanel, toHide);
        translateAnimator.addListener(animatorListener);
        translateAnimator.setDuration(500 + 300).start();
    }

    /**
     * Creates a date picker
     *
     * @return a view of the date picker
     */
    private View createPicker() {
        // Get the current system time.
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to match the 1-based month wheel.
        int mMonth = calendar.get(Calendar.MONTH) + 1;
        int mDay = calendar.get(Calendar.DATE);
        ZKLog.debug(TAG, " getDataPick mYear " + mYear + " mMonth " + mMonth + " mDay " + mDay);

        // Date selection window
        View view = inflater.inflate(R.layout.picker_date, null);

        yearWheel = (WheelView) view.findViewById(R.id.wheel_group_year);
        // The year wheel covers 1..10000, so its index is the year minus one.
        yearWheel.setAdapter(new NumericWheelAdapter(1, 10000));
        yearWheel.setCyclic(true);
        yearWheel.setCurrentItem(mYear - 1);
        yearWheel.setLabel(getResources().getString(R.string.tl_pick_year));
        // Only the year and month wheels are given pickerListener; the day wheel has no change
        // listener.
        yearWheel.addChangeListener(pickerListener);

        monthWheel = (WheelView) view.findViewById(R.id.wheel_group_month);
        monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        monthWheel.setCyclic(true);
        monthWheel.setCurrentItem(mMonth - 1);
        monthWheel.setLabel(getResources().getString(R.string.tl_pick_month));
        monthWheel.addChangeListener(pickerListener);

        dayWheel = (WheelView) view.findViewById(R.id.wheel_group_day);
        // The day range starts as the current month's length, for example 1..29 in February 2024.
        // initDayPicker later replaces it.
        dayWheel.setAdapter(new NumericWheelAdapter(1, daysInMonth(mYear, mMonth), "%02d"));
        dayWheel.setCyclic(true);
        dayWheel.setCurrentItem(mDay - 1);
        dayWheel.setLabel(getResources().getString(R.string.tl_pick_day));
        return view;
    }

    /**
     * Reads the three wheels back into formatDate form, undoing the index offset of one.
     */
    private String currentPickedDate() {
        return formatDate(yearWheel.getCurrentItem() + 1, monthWheel.getCurrentItem() + 1, dayWheel.getCurrentItem() + 1);
    }

    /** Starts loading the records for the given search text */
    final void fetchRecords(final String name) {
        UnlockRecordSearchTask searchTask = new UnlockRecordSearchTask(this, context, records, name);
        searchTask.execute();
    }

    /**
     * Rebuilds the day wheel for the month's length and clamps the selection. Day 31 with February
     * 2023 (28 days) selects index 27, which shows as 28.
     */
    final void initDayPicker(int currentYear, int currentMonth, int day) {
        int maxDay = daysInMonth(currentYear, currentMonth);
        dayWheel.setAdapter(new NumericWheelAdapter(1, maxDay, "%02d"));
        dayWheel.setCurrentItem(day > maxDay ? maxDay - 1 : day - 1);

        ZKLog.debug(TAG, " initDay currentYear " + currentYear + " currentMonth " + currentMonth + " maxDay " + maxDay);
        ZKLog.debug(TAG, " result day " + (day > maxDay ? maxDay : day));
    }

    /**
     * Converts the text on both buttons to seconds for the query, passing false for the start and
     * true for the end as dateToSeconds' second argument. Both buttons must hold parseable dates;
     * when onCreate calls this, initDefaultDates has already filled them.
     */
    final void loadSelectedRecords() {
        loadRecords(BiolockParser.dateToSeconds(parseDate(getStartTime()), false),
                BiolockParser.dateToSeconds(parseDate(getEndTime()), true));
    }

    /**
     * Stops whichever progress indicator showLoading started: the swipe spinner when
     * refreshing, otherwise the loading dialog.
     */
    final void finishRefresh() {
        if (refreshing) {
            refreshLayout.setRefreshing(false);
            refreshing = false;
        } else {
            loadingDialog.dismiss();
        }
    }

    private void setupEmptyList() {
    }

    /**
     * Must be paired with finishRefresh with no change to refreshing in between. Otherwise the
     * indicator shown here is not the one finishRefresh dismisses.
     */
    final void showLoading() {
        if (refreshing) {
            refreshLayout.setRefreshing(true);
        } else {
            loadingDialog.show();
        }
    }

    final String getSearchText() {
        return searchInput.getText().toString().trim();
    }

    /**
     * Needs inflater (createPicker uses it) and context (the loading dialog is built with it) to
     * be set first; onCreate assigns both before calling this.
     */
    private void initViews() {
        View titleView = findViewById(R.id.title_layout);
        ((TextView) titleView.findViewById(R.id.tv_title)).setText(R.string.bl_data);

        startTimeButton = (Button) findViewById(R.id.start_time);
        endTimeButton = (Button) findViewById(R.id.end_time);

        searchInput = (EditText) findViewById(R.id.tl_query_edittext);
        searchInput.setOnFocusChangeListener(this);
        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.setOnTouchListener(touchListener);

        startTimeButton.setOnTouchListener(touchListener);
        endTimeButton.setOnTouchListener(touchListener);

        pickerPanel = (LinearLayout) findViewById(R.id.picker_panel);
        pickerContainer = (LinearLayout) findViewById(R.id.picker_container);
        confirmView = (TextView) findViewById(R.id.bl_picker_confirm);
        // The confirm view uses this activity's onClick, which handles only this view's id.
        confirmView.setOnClickListener(this);
        pickerContainer.addView(createPicker());

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.tl_refresh_layout);
        refreshLayout.setOnRefreshListener(refreshListener);
        refreshLayout.setOnTouchListener(touchListener);
        refreshLayout.setColorSchemeResources(R.color.tl_blue);

        listView = (ListView) findViewById(R.id.main_list);
        setupEmptyList();
        adapter = new UnlockRecordAdapter(this, records);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(touchListener);

        errorDialog = ConfirmDialogs.create(this, R.string.remind, R.string.date_range_error);
        loadingDialog = ConfirmDialogs.create(context, R.string.loading);
        // Runs last, once both button references exist.
        initDefaultDates();
    }

    /**
     * Default range runs from seven days before today to today, for example 2024/02/25 to
     * 2024/03/03 when today is 2024/03/03.
     */
    private void initDefaultDates() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        setStartTime(year, month, day);
        setEndTime(year, month, day);
    }

    public String getEndTime() {
        return endTimeButton.getText().toString();
    }

    public void setEndTime(int year, int month, int day) {
        setEndTimeText(formatDate(year, month, day));
    }

    public void setEndTimeText(String endTimeTxt) {
        ZKLog.debug(TAG, " setEndTimeTxt " + endTimeTxt);
        endTimeButton.setText(endTimeTxt);
    }

    public String getStartTime() {
        return startTimeButton.getText().toString();
    }

    /**
     * Unlike setEndTime, this moves the given date back seven days before showing it. onClick
     * skips that shift by calling setStartTimeText with the picked date.
     */
    public void setStartTime(int year, int month, int day) {
        setStartTimeText(dateBeforeDays(year, month, day));
    }

    public void setStartTimeText(String startTimeTxt) {
        ZKLog.debug(TAG, " setStartTimeTxt " + startTimeTxt);
        startTimeButton.setText(startTimeTxt);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /** Validates the picker */
    @Override
    public void onClick(View view) {
        ZKLog.debug(TAG, " onClick ");
        if (view.getId() == R.id.bl_picker_confirm) {
            // A rejected pick shows errorDialog and returns early, leaving the button text
            // unchanged and the panel open.
            if (R.id.start_time == targetFieldId) {
                ZKLog.debug(TAG, " data pick finish starttime ");
                // A start later than the current end is rejected: "2024/03/10" against an end of
                // "2024/03/05" gives compareTo > 0. Equal dates pass.
                if (currentPickedDate().compareTo(getEndTime()) > 0) {
                    errorDialog.setContent(getResources().getString(R.string.start_time_error));
                    errorDialog.show();
                    return;
                }
                setStartTimeText(currentPickedDate());
                hidePickerPanel();
                showConfirmDialog();
            } else if (R.id.end_time == targetFieldId) {
                ZKLog.debug(TAG, " data pick finish endtime ");
                // Mirrors the start check: an end earlier than the current start is rejected, and
                // equal dates pass.
                if (getStartTime().compareTo(currentPickedDate()) > 0) {
                    errorDialog.setContent(getResources().getString(R.string.end_time_error));
                    errorDialog.show();
                    return;
                }
                setEndTimeText(currentPickedDate());
                showConfirmDialog();
                hidePickerPanel();
            }
        }
    }

    /**
     * A new dialog is built for each confirmation, and ConfirmDialogCallback handles the user's
     * answer.
     */
    private void showConfirmDialog() {
        MaterialDialog confirmDialog = ConfirmDialogs.create(this,
                R.string.remind, R.string.info_from_server_list_confirm_dialog_message,
                new ConfirmDialogCallback(this));
        confirmDialog.show();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        ZKLog.debug(TAG, " onFocusChange ");
        // When the search box gains focus, its text is left-aligned and the picker panel is hidden
        // at once, with no slide. When it loses focus, the soft keyboard is hidden and the text is
        // centered again.
        if (hasFocus) {
            if (view.getId() == R.id.tl_query_edittext) {
                searchInput.setGravity(Gravity.LEFT);
                pickerPanel.setVisibility(View.INVISIBLE);
            }
        } else {
            if (view.getId() == R.id.tl_query_edittext) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                searchInput.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biolock_history_record);
        // Assigned before initViews, because the loading dialog is created with it.
        this.context = this;
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initViews();
        // Runs after initViews so the date buttons already hold the default range.
        loadSelectedRecords();
    }

    @Override
    public void onKeyBackBtn(View button) {
        // A back press first closes an open picker panel; only a press with the panel hidden
        // finishes the screen.
        if (hidePickerPanel()) {
            return;
        }
        super.onKeyBackBtn(button);
        finish();
    }
}
