package com.dranolix.android.zkbiobl.activity.biolock;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dranolix.android.zkbiobl.R;

/**
 * A tap on a user row does what a tap on its tick does; the tick itself is hidden while the user
 * is not selected.
 */
class UserSelectItemClickListener implements AdapterView.OnItemClickListener {
    final BlUserSelectActivity activity;

    UserSelectItemClickListener(BlUserSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tick is looked up in the tapped row so the tick listener gets the same view it would
        // get on a direct tap.
        ImageView tick = (ImageView) view.findViewById(R.id.tv_user_flag);
        new ChildCheckBoxClickListener(activity.adapter, position, tick).onClick(tick);
    }
}
