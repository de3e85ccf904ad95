/*
 * Shows the first rows of a selected-user list, each with a privilege label, a name and a remove
 * button. All rows share one RemoveUserClickListener, which finds the row from the button's tag. A
 * pin-to-time-zone map is rebuilt by updateTimeZoneIds and read by getTimeZoneIdByPin. setUsers
 * does not touch that map, so callers must update it separately after changing users.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.adapter.InflatedViewHolder;
import com.dranolix.android.zkbiobl.entity.biolock.BioLockPrivilege;
import com.dranolix.android.zkbiobl.entity.biolock.UserSelect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter showing at most displayLimit users from the list; each row carries a remove button whose
 * tag is the row position.
 */
public class UserSelectAdapter extends BaseAdapter {
    private Context context;
    List<UserSelect> users;
    /**
     * Maps each pin to its authorized time-zone id. Either method that touches it creates it when
     * it is still null.
     */
    HashMap<Long, Integer> timeZoneIdByPin;
    /**
     * getCount uses this as a cap: with the default of 2 and five users, only two rows show.
     */
    private int displayLimit = 2;
    BlUserSelectActivity.UserSelectCallback selectListener;

    public UserSelectAdapter(Context context, List<UserSelect> users) {
        this.context = context;
        this.users = users;
    }


    public int getTimeZoneIdByPin(long pin) {
        if(timeZoneIdByPin == null) {
            timeZoneIdByPin = new HashMap<>();
        }
        return timeZoneIdByPin.get(pin);
    }

    public void setDisplayLimit(int displayLimit) {
        this.displayLimit = displayLimit;
        // Values below 1 are raised to 1, so both 0 and -3 result in one row.
        if (displayLimit < 1) this.displayLimit = 1;
        notifyDataSetChanged();
    }

    public void setSelectListener(BlUserSelectActivity.UserSelectCallback listener) {
        this.selectListener = listener;
    }


    public void setUsers(List<UserSelect> users) {
        if (users == null) {
            // On null, an existing list is emptied in place rather than replaced, so any other
            // holder of that list also sees it cleared.
            if (this.users != null) {
                this.users.clear();
            } else {
                this.users = new ArrayList<>();
            }
        } else{
            this.users = users;
        }
        notifyDataSetChanged();
    }

    public void updateTimeZoneIds(List<UserSelect> users) {
        if(timeZoneIdByPin == null) {
            timeZoneIdByPin = new HashMap<>();
        } else {
            timeZoneIdByPin.clear();
        }
        if(users != null) {
            for (int i=0; i<users.size(); i++) {
                timeZoneIdByPin.put(users.get(i).getPin(), users.get(i).getAuthorizeTimeZoneId());
            }
        }
    }

    @Override
    public int getCount() {
        if (this.users == null) return 0;
        // For example, three users with a limit of 2 give 2 rows, and one user gives 1.
        return Math.min(displayLimit, this.users.size());
    }

    @Override
    public Object getItem(int position) {
        return this.users == null ? null : this.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InflatedViewHolder holder = InflatedViewHolder.obtain(convertView, context, R.layout.list_item_adduser_user);
        TextView privilege = holder.findView(R.id.mAdduserlistPrivilege);
        TextView name = holder.findView(R.id.mAdduserlistUserpin);
        ImageView removeButton = holder.findView(R.id.tv_add_user);
        // The tag carries the position because the shared click listener has no other way to tell
        // the rows apart.
        removeButton.setTag(position);
        removeButton.setOnClickListener(itemClickListener);
        if (users != null) {
            privilege.setText(BioLockPrivilege.getStringByType(users.get(position).getPrivilege()));
            name.setText(users.get(position).getName());
        }
        return holder.getRootView();
    }

    /**
     * Created once with the adapter and reused by every row's remove button.
     */
    private View.OnClickListener itemClickListener = new RemoveUserClickListener(this);
}
