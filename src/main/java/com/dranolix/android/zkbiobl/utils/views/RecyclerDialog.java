/*
 * Shows an int array as a tappable list in a dialog anchored to the bottom of the screen, with a
 * cancel text wired to a DismissClickListener. The constructor does all the setup: it inflates the
 * layout, routes IntListAdapter clicks to an ItemClickForwarder that holds this dialog, and sizes
 * the window. items and selectListener are package-visible, so other classes in this package can
 * reach them.
 */
package com.dranolix.android.zkbiobl.utils.views;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.adapter.IntListAdapter;

/**
 * @desc 显示中视图中的弹出列表
 **/

public class RecyclerDialog extends Dialog {
    int[] items;

    private RecyclerView recyclerView;
    private IntListAdapter adapter;
    private TextView cancelView;
    /**
     * Set through setOnItemSelectListener; null until then.
     */
    OnItemSelectListener selectListener;

    public RecyclerDialog(Context context, int themeResId, int[] items) {
        super(context, themeResId);
        initViews(context, items);
    }


    private void initViews(Context context, int[] items) {

        this.items = items;

        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_select, null);

        cancelView = (TextView) dialogView.findViewById(R.id.tv_select_cancel);
        recyclerView = (RecyclerView) dialogView.findViewById(R.id.rv_select_items);

        adapter = new IntListAdapter(this.items, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        adapter.setClickListener(new ItemClickForwarder(this));

        cancelView.setOnClickListener(new DismissClickListener(this));

        setContentView(dialogView);


        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is anchored to the bottom, half the screen tall and 90% of its width; on
            // a 1080 by 1920 display that gives 972 by 960 pixels.
            lp.gravity = Gravity.BOTTOM;

            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            if (dm != null) {
                int height = dm.heightPixels;
                // A non-positive metric leaves the theme's default size in place.
                if (height > 0) {
                    lp.height = height / 2;
                }
            }

            if (dm != null) {
                int width = dm.widthPixels;
                if (width > 0) {
                    lp.width = (int) (width * 0.9);
                }
            }

            window.setWindowAnimations(R.style.dialog_anim);
            // The size, gravity and animation changes take effect when setAttributes is called.
            window.setAttributes(lp);
        }

    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(int item);
    }


}
