/*
 * Filters a user list by a space-separated keyword string on a background thread, with a waiting
 * dialog around the work. Each keyword is tried against every user: a case-insensitive name match,
 * or else the PIN's decimal text containing the keyword, adds that user. Matches from all keywords
 * are joined without duplicates, in order of first match.
 */
package com.dranolix.android.zkbiobl.onekey;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.entity.biolock.UserSelect;
import com.quanetia.android.dialog.ConfirmDialogs;

import java.util.ArrayList;
import java.util.List;

public class UserSearchTask extends AsyncTask<Void, Void, List<UserSelect>> {
    private List<UserSelect> users;
    private String keyword;

    private MaterialDialog dialog;

    public UserSearchTask(Context context, List<UserSelect> users, String keyword) {
        this.users = users;
        this.keyword = keyword;
        dialog = ConfirmDialogs.createProgressDialog(context, R.string.waiting);
    }

    @Override
    protected List<UserSelect> doInBackground(Void... voids) {

        List<UserSelect> matches = new ArrayList<>();

        // Null or empty input returns an empty list without reading keyword.
        if (users == null || users.size() == 0) {
            return matches;
        }

        // Leading and repeated spaces give no empty keys.
        String[] keywords = keyword.trim().split(" +");
        for (String key : keywords) {
            for (UserSelect user : users) {
                if (user.getName().toUpperCase().contains(key.toUpperCase())) {
                    // List.contains compares with equals, so each check scans the matches found so
                    // far.
                    if (matches.contains(user)) {
                        continue;
                    }
                    matches.add(user);
                } else {
                    // For example, PIN 10234 matches key "23", and a user whose name does not
                    // contain the key can still match this way.
                    String pin = Long.toString(user.getPin());
                    if (!TextUtils.isEmpty(pin)
                            && !pin.equals("null")
                            && pin.contains(key.toUpperCase())) {
                        if (matches.contains(user)) {
                            continue;
                        }
                        matches.add(user);
                    }
                }
            }
        }

        return matches;
    }

    @Override
    protected void onPostExecute(List<UserSelect> bioLockSearches) {
        super.onPostExecute(bioLockSearches);
        dialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog.show();
    }
}
