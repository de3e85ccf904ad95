/*
 * Fills a swipeable list of lock users. Each row is inflated from one layout and filled from the
 * BlUser at its position, showing the name, pin, formatted start time and a privilege icon. The
 * row's edit and delete buttons get listeners that carry the row position and forward it to the
 * UserActionCallback given to setUserActionListener. That listener has to be set before any button
 * is tapped.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.pull.biolock.BiolockParser;
import com.dranolix.android.zkbiobl.util.ResourceIds;

import java.util.List;

public class BlUserAdapter extends BaseSwipeAdapter {
    private Context context;
    private List<BlUser> users;
    /**
     * Package-visible so the edit and delete click listeners can reach it; it stays null until
     * setUserActionListener is called.
     */
    BlUsersActivity.UserActionCallback userActionListener;

    public BlUserAdapter(Context context, List<BlUser> blUsers) {
        this.context = context;
        this.users = blUsers;
    }


    public void setUserActionListener(BlUsersActivity.UserActionCallback listener) {
        this.userActionListener = listener;
    }


    /**
     * A null list is ignored, which keeps the current rows and skips the redraw.
     */
    public void setUsers(List<BlUser> users) {
        if (users != null) {
            this.users = users;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe_layout;
    }

    @Override
    public View generateView(int i, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_main, null);
    }

    @Override
    public void fillValues(int i, View view) {
        TextView name = (TextView) view.findViewById(R.id.mUserlistUserName);
        TextView pin = (TextView) view.findViewById(R.id.mUserlistUserid);
        TextView startTime = (TextView) view.findViewById(R.id.mUserlistStartTime);
        ImageView adminIcon = (ImageView) view.findViewById(R.id.mIvAdmin);
        ImageView privilege = (ImageView) view.findViewById(R.id.privilege);
        BlUser blUser = users.get(i);
        name.setText(blUser.getName());
        pin.setText(blUser.getPin() + "");
        startTime.setText(BiolockParser.formatTime(blUser.getStartTime()));
        // The privilege value indexes the icon table directly, so it must lie within that table's
        // bounds.
        privilege.setImageResource(ResourceIds.listIconIds[blUser.getPrivilege()]);
        View edit = view.findViewById(R.id.btn_edit);
        // Views are reused, so new listeners are attached on each fill, each capturing the
        // position being filled at that moment.
        edit.setOnClickListener(new EditClickListener(this, i));
        View delete = view.findViewById(R.id.bt_delete);
        delete.setOnClickListener(new DeleteClickListener(this, i));
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

}
