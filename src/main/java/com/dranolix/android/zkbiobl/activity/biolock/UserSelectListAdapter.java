/*
 * Shows users in a sectioned list with a pinned header, marking users whose time zone matches the
 * selected id. A row's mark is visible when the user's entry in BlTimeZoneActivity.timeZoneIdByUid
 * equals selectedTimeZoneId; without such an entry, the user's own authorized id is compared
 * instead. Taps on the mark go through ChildCheckBoxClickListener to the callback set with
 * setSelectListener. setItems also rebuilds the pin-to-time-zone map that this click path reads.
 * Scrolling tells a PinnedHeaderListView which item is first.
 */
package com.dranolix.android.zkbiobl.activity.biolock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.adapter.InflatedViewHolder;
import com.dranolix.android.zkbiobl.adapter.ItemListAdapter;
import com.dranolix.android.zkbiobl.entity.biolock.BioLockPrivilege;
import com.dranolix.android.zkbiobl.entity.biolock.UserSelect;
import com.dranolix.android.zkbiobl.util.ResourceIds;
import com.dranolix.android.zkbiobl.utils.views.PinnedHeaderListView;
import com.dranolix.android.zkbiobl.utils.views.SectionHeaderIndexer;

import java.util.HashMap;
import java.util.List;

public class UserSelectListAdapter extends ItemListAdapter<UserSelect> implements PinnedHeaderListView.PinnedHeaderAdapter, AbsListView.OnScrollListener {
    private SectionHeaderIndexer sectionIndexer;
    BlUserSelectActivity.UserSelectCallback selectListener;
    private int pinnedPosition = -1;
    /**
     * This is zero until setSelectedTimeZoneId is called. Rows compare against it each time they
     * are bound, so changing it takes effect only when the list is redrawn.
     */
    private int selectedTimeZoneId;
    private HashMap<Long, Integer> timeZoneIdByPin;
    static final String TAG = "UserSelectListAdapter";

    public UserSelectListAdapter(Context context, List<UserSelect> items, SectionHeaderIndexer sectionIndexer) {
        super(context, items, R.layout.list_item_select_user_main);
        this.sectionIndexer = sectionIndexer;
    }

    // Header state codes as read by PinnedHeaderListView: 0, 1 or 2
    @Override
    public int getPinnedHeaderState(int position) {
        int nextSectionPosition = -1;
        // A negative position always yields state 0.
        if (position >= 0) {
            if (pinnedPosition == -1 || pinnedPosition != position) {
                pinnedPosition = -1;
            } else return 0;
        } else {
            return 0;
        }

        // Looks up where the next section starts. A row just before that start returns 2, and any
        // other row returns 1, including rows in the last section, where the lookup gives -1. For
        // example, with sections starting at 0 and 5, position 4 gives 2 and position 3 gives 1.
        int section = sectionIndexer.getSectionForPosition(position);
        nextSectionPosition = sectionIndexer.getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1)
            return 2;
        return 1;

    }

    public int getTimeZoneIdByPin(long pin) {
        if (timeZoneIdByPin == null) {
            timeZoneIdByPin = new HashMap<>();
        }
        return timeZoneIdByPin.get(pin);
    }

    @Override
    protected void bindView(int position, InflatedViewHolder holder, ViewGroup parent) {
        ImageView ivEnrollAd = holder.findView(R.id.ivEnrollAd);
        ImageView ivPrivilege = holder.findView(R.id.ivPrivilege);
        TextView tvName = holder.findView(R.id.tvName);
        TextView tvPinNumber = holder.findView(R.id.tvPinNumber);
        TextView tvPrivilege = holder.findView(R.id.tvPrivilege);
        ImageView ivSelect = holder.findView(R.id.tv_user_flag);
        // A fresh listener is made on each bind so it captures this row's position and mark view.
        ivSelect.setOnClickListener(new ChildCheckBoxClickListener(this, position, ivSelect));
        UserSelect user = getItems().get(position);
        // superAuthorize and privilege index icon tables directly, so both must stay within those
        // tables' lengths.
        ivEnrollAd.setImageResource(ResourceIds.dialogIconIds[user.getSuperAuthorize()]);
        ivPrivilege.setImageResource(ResourceIds.listIconIds[user.getPrivilege()]);
        tvPrivilege.setText(BioLockPrivilege.getStringByType(user.getPrivilege()));
        Integer chosenTimeZoneId = BlTimeZoneActivity.timeZoneIdByUid.get(user.getUid());
        // A per-uid choice from the time-zone screen takes precedence over the stored authorized
        // id. For example, with selected id 3, stored id 1 and chosen id 3, the mark shows; with
        // no chosen entry, it hides.
        ivSelect.setVisibility((chosenTimeZoneId == null ? selectedTimeZoneId == user.getAuthorizeTimeZoneId() : selectedTimeZoneId == chosenTimeZoneId) ? View.VISIBLE : View.GONE);
        tvName.setText(user.getName());
        tvPinNumber.setText(String.valueOf(user.getPin()));
    }

    @Override
    public void configurePinnedHeader(View v, int position, int alpha) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Any other list type is ignored, so this has an effect only when attached to a
        // PinnedHeaderListView.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updateHeader(firstVisibleItem);
        }
    }

    public void setSelectListener(BlUserSelectActivity.UserSelectCallback listener) {
        this.selectListener = listener;
    }

    public void setSectionIndexer(SectionHeaderIndexer indexer) {
        this.sectionIndexer = indexer;
    }

    @Override
    public void setItems(List<UserSelect> items) {
        // The map is rebuilt after the items change, and a null list leaves it empty. When two
        // users share a pin, the later user's id wins.
        super.setItems(items);
        if (timeZoneIdByPin == null) {
            timeZoneIdByPin = new HashMap<>();
        }
        timeZoneIdByPin.clear();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                timeZoneIdByPin.put(items.get(i).getPin(), items.get(i).getAuthorizeTimeZoneId());
            }
        }
    }

    /**
     * This does not redraw the list by itself.
     */
    public void setSelectedTimeZoneId(int selectedTimeZoneId) {
        this.selectedTimeZoneId = selectedTimeZoneId;
    }
}
