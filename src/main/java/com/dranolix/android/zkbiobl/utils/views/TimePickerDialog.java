/*
 * Bottom-anchored, full-width dialog with two cyclic number wheels, hours 0 to 23 and minutes 0 to
 * 59, each shown as two digits. Callers preset the wheels with setHour and setMinute and register
 * an OnTimeSelectListener. The confirm text is wired to ConfirmClickListener, which reads
 * hourWheel, minuteWheel and listener directly, so those three fields stay package-visible.
 */
package com.dranolix.android.zkbiobl.utils.views;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.R;
import com.quanetia.android.widget.datepicker.NumericWheelAdapter;
import com.quanetia.android.widget.datepicker.WheelView;

public class TimePickerDialog extends Dialog {

    /**
     * Because the adapter starts at 0, the current item index equals the hour; index 9 is shown as
     * "09".
     */
    WheelView hourWheel;
    WheelView minuteWheel;
    private TextView confirmView;
    OnTimeSelectListener listener;

    public TimePickerDialog(Context context, int themeResId) {
        super(context,themeResId);
        initViews(context);
    }

    private void initViews(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_wheeltime, null);
        hourWheel = (WheelView) dialogView.findViewById(R.id.whell_hour);
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0, 23,"%02d");
        hourWheel.setAdapter(hourAdapter);

        hourWheel.setLabel(context.getResources().getString(R.string.hour));
        hourWheel.setCyclic(true);

        minuteWheel = (WheelView) dialogView.findViewById(R.id.whell_minute);
        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(0,59,"%02d");
        minuteWheel.setAdapter(minuteAdapter);
        minuteWheel.setLabel(context.getResources().getString(R.string.minute));
        minuteWheel.setCyclic(true);

        confirmView = (TextView) dialogView.findViewById(R.id.tv_time_confirm);
        confirmView.setOnClickListener(new ConfirmClickListener(this));

        setContentView(dialogView);

        Window window = getWindow();
        if (window!=null){
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (dm != null) {
                int width = dm.widthPixels;
                if (width > 0) {
                    // The width comes from the display metrics so the dialog spans the screen; the
                    // height is left to the layout.
                    lp.width = width;
                }
            }

            window.setWindowAnimations(R.style.dialog_anim);
            window.setAttributes(lp);
        }
    }

    /**
     * The hour is used as a wheel index, which matches the value because the adapter starts at 0;
     * the wheel is only touched when the value differs from the current item.
     */
    public void setHour(int hour){
        if (hourWheel == null)
            return;

        if (hourWheel.getCurrentItem() != hour){
            hourWheel.setCurrentItem(hour);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener){
        this.listener = listener;
    }

    public void setMinute(int minute){

        if (minuteWheel == null)
            return;

        // Same index rule as setHour, so minute 30 selects item 30.
        if (minuteWheel.getCurrentItem() != minute){
            minuteWheel.setCurrentItem(minute);
        }
    }

    /**
     * Receives the text built on each confirm click; it can fire several times while the dialog
     * stays open.
     */
    public interface OnTimeSelectListener{
        void onTimeSelected(String time);
    }
}
