package com.dranolix.android.zkbiobl.activity.biolock;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.ZKBaseActivity;
import com.dranolix.android.zkbiobl.entity.biolock.BlTimeZone;
import com.dranolix.android.zkbiobl.entity.biolock.BlUser;
import com.dranolix.android.zkbiobl.entity.biolock.BlUserAuthorize;
import com.dranolix.android.zkbiobl.pull.biolock.BiolockParser;
import com.dranolix.android.zkbiobl.util.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock's users: pulled into the device database on open, added to by pull-down, and edited or
 * deleted from the swipe buttons of each row.
 */
public class BlUsersActivity extends ZKBaseActivity {

    /**
     * Row actions of BlUserAdapter; position is the row index into the adapter's users.
     */
    public interface UserActionCallback {

        void onEdit(int position);

        void onDelete(int position);
    }

    /**
     * showUsers replaces this list as a whole, so keep no reference to an older list.
     */
    List<BlUser> users = new ArrayList<>();
    BlUserAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private TextView userCountView;

    private UserActionCallback userActionCallback = new UserActionListener(this);
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new UserRefreshListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bl_users);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(refreshListener);
        userCountView = (TextView) findViewById(R.id.user_userCount);
        listView = (ListView) findViewById(R.id.user_listview);
        // The adapter starts on the same list object. showUsers later hands it each new list
        // through setUsers.
        adapter = new BlUserAdapter(this, users);
        adapter.setUserActionListener(userActionCallback);
        listView.setAdapter(adapter);
        // Opening the screen replaces the local users with all users of the lock.
        loadUsers(false);
    }

    /**
     * false pulls all users of the lock; true only the users added since the last pull.
     */
    final void loadUsers(boolean append) {
        refreshLayout.setRefreshing(true);
        // The task gets a copy, so the list on screen is not touched while it runs.
        new UserListTask(this, new ArrayList<>(users), append).execute();
    }

    final void showUsers(List<BlUser> result) {
        refreshLayout.setRefreshing(false);
        // The task's list replaces users. Later edits and deletes apply to it.
        users = result;
        adapter.setUsers(users);
        showUserCount();
    }

    private void showUserCount() {
        userCountView.setText(String.valueOf(users.size()));
    }

    final void deleteUser(int position) {
        // Open swipe buttons are closed first. position must index users, the list the adapter
        // shows.
        adapter.closeAllItems();
        new UserDeleteTask(this, users.get(position)).execute();
    }

    /**
     * The row goes only when the lock removed the user.
     */
    final void onUserDeleted(BlUser user, boolean deleted) {
        if (deleted) {
            // Removal goes by the user object, not by position, so the row is still found if the
            // list was replaced meanwhile. If the user is gone, nothing is removed.
            users.remove(user);
            adapter.notifyDataSetChanged();
            showUserCount();
        }
    }

    final void editUser(int position) {
        adapter.closeAllItems();
        BlUser user = users.get(position);
        new UserEditLoadTask(this, user).execute();
    }

    /**
     * Shows the user's data with the time zone read from the lock; Save writes a changed name or
     * time zone back.
     */
    final void showEditDialog(BlUser user, BlTimeZone timeZone) {
        // timeZone must not be null. Its id is read first and also seeds the dialog's time zone
        // field.
        int timeZoneId = timeZone.getTimeZoneId();
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_bl_user_edit, true)
                .positiveText(R.string.general_save)
                .negativeText(R.string.cancel)
                .onPositive(new UserEditCallback(this, user, timeZoneId))
                .build();
        View view = dialog.getCustomView();
        ((ImageView) view.findViewById(R.id.user_info_icon))
                .setImageResource(ResourceIds.listIconIds[user.getPrivilege()]);
        ((TextView) view.findViewById(R.id.user_info_pin)).setText(String.valueOf(user.getPin()));
        ((TextView) view.findViewById(R.id.user_info_registration_time))
                .setText(BiolockParser.formatTime(user.getStartTime()));
        ((EditText) view.findViewById(R.id.user_info_name)).setText(user.getName());
        ((EditText) view.findViewById(R.id.user_info_authority)).setText(String.valueOf(timeZoneId));
        dialog.show();
    }

    /**
     * Writes an edited copy of the user; the shown row keeps the old values until the lock
     * accepted them.
     */
    final void saveUser(BlUser user, String name, int timeZoneId, int newTimeZoneId) {
        // The copy keeps every field of the user except the name.
        BlUser editedUser = new BlUser(user.getUID(), user.getCardNo(), user.getPin(), user.getPassWord(),
                user.getGroup(), user.getStartTime(), user.getEndTime(), name, user.getPrivilege(),
                user.getSuperAuthorize(), user.getMark());
        // The cached authorization holds the time zone from before the edit. The edited one is a
        // clone that differs only in its time zone.
        BlUserAuthorize cacheAuthorize = new BlUserAuthorize(user.getUID(), timeZoneId, null);
        BlUserAuthorize editedAuthorize = cacheAuthorize.clone();
        editedAuthorize.setAuthorizeTimeZoneId(newTimeZoneId);
        new UserEditSaveTask(this, editedUser, editedAuthorize, user, cacheAuthorize).execute();
    }

    final void onUserSaved(BlUser user, BlUser editedUser) {
        // The row is found by equality with the old user. If a reload replaced the list and the
        // user is missing, nothing changes.
        int index = users.indexOf(user);
        if (index >= 0) {
            users.set(index, editedUser);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
