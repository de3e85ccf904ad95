/*
 * RecyclerView adapter that lists bookmarked devices, showing each device's name and type label
 * per row. The list is fetched once from BookmarkDeviceHelper in the constructor and is not
 * reassigned afterwards. All rows share one click path: each bound row stores its position as its
 * view tag, and onClick passes that position to the ItemClickListener.
 */
package com.dranolix.android.zkbiobl.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.business.BookmarkDeviceHelper;
import com.dranolix.android.zkbiobl.entity.BookmarkDevice;
import com.quanetia.android.listener.ItemClickListener;

import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> implements View.OnClickListener {
    private ItemClickListener clickListener = null;
    private Context context;

    private List<BookmarkDevice> devices;
    private final LayoutInflater inflater;

    public BookmarkAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // devices may be null; getItemCount and getItem both treat null as an empty list.
        devices = BookmarkDeviceHelper.getBookmarks();
    }

    public static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView typeText;

        public BookmarkViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.item_bookmark_name);
            typeText = (TextView) itemView.findViewById(R.id.item_bookmark_type);
        }

    }
    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_bookmark,viewGroup,false);
        BookmarkViewHolder holder = new BookmarkViewHolder(view);
        // The adapter itself handles clicks for every row. The clicked row is identified by the
        // position tag set in onBindViewHolder.
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder bookmarkViewHolder, int position) {
        BookmarkDevice dev = getItem(position);
        // getItem returns null for an out-of-range position, and the row is then left as it was
        // last bound.
        if (dev == null) {
            return;
        }
        bookmarkViewHolder.nameText.setText(dev.getName());
        // getType() is dereferenced without a check, so every bookmark needs a non-null type.
        bookmarkViewHolder.typeText.setText(dev.getType().getName(context));
        // The tag holds the position at bind time, and onClick unboxes it back from Integer.
        bookmarkViewHolder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        if (devices == null) {
            return 0;
        }
        return devices.size();
    }

    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * This lookup is bounds-checked: with 3 devices, pos -1 or pos 3 returns null rather than
     * throwing.
     */
    public BookmarkDevice getItem(int pos) {
        if (devices != null && devices.size() > pos && pos >= 0) {
            return devices.get(pos);
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // The listener receives the row's position as last bound.
            clickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

}
