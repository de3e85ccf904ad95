package com.dranolix.android.zkbiobl.activity.biolock;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.ZKBaseActivity;
import com.dranolix.android.zkbiobl.entity.biolock.UserSelect;
import com.dranolix.android.zkbiobl.util.AppUtils;
import com.dranolix.android.zkbiobl.utils.views.BladeView;
import com.dranolix.android.zkbiobl.utils.views.PinnedHeaderListView;
import com.dranolix.android.zkbiobl.utils.views.SectionHeaderIndexer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the users of the time zone shown in BlTimeZoneActivity: the users are listed under an A–Z
 * index and can be searched by name or pin; a tick puts a user in or out of that time zone. The
 * choices go to BlTimeZoneActivity.timeZoneIdByUid, which that screen reads again on resume.
 */
public class BlUserSelectActivity extends ZKBaseActivity {

    /**
     * Tick of a user row: the user, the user's stored time zone id, and whether the row is
     * selected (what that means depends on the caller).
     */
    public interface UserSelectCallback {

        void onUserSelected(UserSelect user, int timeZoneId, boolean selected);
    }

    /**
     * The time zone the users are picked for.
     */
    int selectedTimeZoneId;
    /**
     * Every user handed over by BlTimeZoneActivity; a search shows a part of them.
     */
    List<UserSelect> allUsers;
    UserSelectListAdapter adapter;
    PinnedHeaderListView listView;
    SectionHeaderIndexer sectionIndexer;
    EditText searchInput;
    private TextView userCountView;
    private BladeView bladeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bl_user_select);
        Bundle extras = getIntent().getExtras();
        // The id arrives as a String extra and is parsed here. A missing or non-numeric value
        // throws NumberFormatException.
        selectedTimeZoneId = Integer.valueOf(extras.getString("mark_current_select_scheme"));
        allUsers = (List<UserSelect>) extras.getSerializable("mark_current_change_list");
        // The list is only handed over when the time zone screen has one.
        if (allUsers == null) {
            allUsers = new ArrayList<>();
        }
        // Sort keys are set once, before any sorting. SortKeyComparator calls equals on them, so
        // every user needs one.
        for (UserSelect user : allUsers) {
            user.setSortKey(AppUtils.getIndexLetter(user.getName()));
        }

        userCountView = (TextView) findViewById(R.id.tv_bl_select_users_count);
        searchInput = (EditText) findViewById(R.id.et_bl_select_users_search);
        searchInput.setOnEditorActionListener(new UserSearchActionListener(this));
        listView = (PinnedHeaderListView) findViewById(R.id.user_select_listview);
        // This indexer stays empty until showUsers, at the end of onCreate, builds the real one.
        sectionIndexer = new SectionHeaderIndexer(new String[0], new int[0]);
        // The adapter starts with an empty list, which showUsers fills.
        adapter = new UserSelectListAdapter(this, new ArrayList<UserSelect>(), sectionIndexer);
        adapter.setSelectedTimeZoneId(selectedTimeZoneId);
        adapter.setSelectListener(new UserSelectCheckListener(this));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        listView.setOnItemClickListener(new UserSelectItemClickListener(this));
        bladeView = (BladeView) findViewById(R.id.letter_lv);
        bladeView.setOnItemClickListener(new LetterSelectListener(this));
        showUsers(allUsers);
    }

    /**
     * Shows the users sorted by index letter, "#" last, with one section per letter.
     */
    final void showUsers(List<UserSelect> users) {
        // Sorts a copy, so allUsers keeps its original order for later searches.
        List<UserSelect> shown = new ArrayList<>(users);
        Collections.sort(shown, new SortKeyComparator());
        List<String> sections = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        // Equal keys are adjacent after the sort, so each key becomes exactly one section. For
        // example, keys A, A, B, # give sections [A, B, #] with counts [2, 1, 1].
        for (UserSelect user : shown) {
            int last = sections.size() - 1;
            if (last >= 0 && sections.get(last).equals(user.getSortKey())) {
                counts.set(last, counts.get(last) + 1);
            } else {
                sections.add(user.getSortKey());
                counts.add(1);
            }
        }
        int[] countArray = new int[counts.size()];
        for (int i = 0; i < countArray.length; i++) {
            countArray[i] = counts.get(i);
        }
        // The indexer is replaced, not updated. selectLetter reads this field, so it always works
        // on the sections currently shown.
        sectionIndexer = new SectionHeaderIndexer(sections.toArray(new String[sections.size()]), countArray);
        adapter.setSectionIndexer(sectionIndexer);
        adapter.setItems(shown);
        // The count is of the users shown after a search, not of allUsers.
        userCountView.setText(String.valueOf(shown.size()));
    }

    /**
     * Scrolls to the first user under the letter, if there is one.
     */
    final void selectLetter(String letter) {
        Object[] sections = sectionIndexer.getSections();
        for (int i = 0; i < sections.length; i++) {
            // A letter with no users matches no section, and the list stays where it is.
            if (sections[i].equals(letter)) {
                listView.setSelection(sectionIndexer.getPositionForSection(i));
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
    }
}
