/*
 * ListView adapter for bookmarked devices. It shows a type header where the type code changes,
 * puts a check icon on the device matching MyApplication's current device, and resizes its
 * ListView after each data change. setDevices swaps in a new list and calls updateSelection, which
 * finds the matching row and refreshes the view. getView shows a row's header only when that row
 * starts a run of equal type codes, and edit mode turns all headers off. The overridden
 * notifyDataSetChanged recomputes the height of the ListView passed to setListView.
 */
package com.dranolix.android.zkbiobl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranolix.android.zkbiobl.R;
import com.dranolix.android.zkbiobl.activity.MyApplication;
import com.dranolix.android.zkbiobl.entity.BookmarkDevice;
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.tool.CommonUtil;
import com.quanetia.android.tool.ZKLog;

import java.util.ArrayList;
import java.util.List;

public class BookmarkListAdapter extends BaseAdapter {

    private List<BookmarkDevice> devices;
    private LayoutInflater inflater;
    private boolean editMode;
    /**
     * Index of the row whose address matches the current device, or -1 when no row matches.
     */
    private int selectedPosition;
    private Context context;
    private ListView listView;

    public BookmarkListAdapter(Context context, List<BookmarkDevice> devices) {
        this.devices = devices;
        // A null list is replaced by an empty one, so getCount and getView need no null checks.
        if (this.devices == null) {
            this.devices = new ArrayList<BookmarkDevice>();
        }
        inflater = LayoutInflater.from(context);
        editMode = false;
        selectedPosition = -1;

        this.context = context;
    }

    /**
     * A header marks each change of type code between neighbouring rows, in the list's current
     * order. For example, codes [1,1,2,1] give headers at positions 0, 2 and 3.
     */
    private boolean isGroupStart(int position) {

        // Edit mode hides every header.
        if (editMode == true) {
            return false;
        }

        if (devices == null || devices.size() == 0) {
            return false;
        }

        if (position == 0) {
            return true;
        }

        if (devices.get(position - 1).getTypeCode() == devices.get(position).getTypeCode()) {

            return false;
        }

        return true;
    }

    public void updateSelection() {
        ZKBluetoothDevice current = MyApplication.getCurrentDevice();
        selectedPosition =  -1;
        if (current != null && devices != null) {
            // The loop does not stop at the first match, so if addresses repeat, the last matching
            // index is kept.
            for(int i = 0; i < devices.size(); i ++) {
                if (devices.get(i).getAddress().equals(current.getAddress())) {
                    selectedPosition = i;
                }
            }
        }
        
        // The view is refreshed even when nothing matched, which clears an earlier check mark.
        notifyDataSetChanged();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void removeDevice(BookmarkDevice toDel) {
        if (devices == null || toDel == null) {
            return;
        }


        // Only the first device with a matching address is removed. Returning right after the
        // remove ends the for-each loop before the changed list is iterated again.
        for (BookmarkDevice dev : devices) {
            if (dev.getAddress().equals(toDel.getAddress())) {
                devices.remove(dev);
                notifyDataSetChanged();

                return;
            }
        }
    }

    /**
     * 有新的设备时更新列表
     */
    public void setDevices(List<BookmarkDevice> devices) {
        // A null list is ignored, and the previous data and selection are kept.
        if (devices == null) {
            return;
        }
        this.devices = devices;
        // updateSelection calls notifyDataSetChanged itself, so this one call both recomputes the
        // selection and refreshes the view.
        updateSelection();
    }

    /**
     * This setter does not notify the view, so headers change only at the next refresh or redraw.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * 与 view 绑定
     */
    static class DeviceRowHolder {
        public TextView nameText;
        public ImageView icon;
        public TextView typeText;

        public DeviceRowHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.icon);
            nameText = (TextView) view.findViewById(R.id.name);
            typeText = (TextView) view.findViewById(R.id.group_type);
        }
    }

    /**
     * 获得数据源list的大小，就是listview的行数
     */
    @Override
    public int getCount() {
        return devices.size();
    }

    /**
     * 返回pos位置的list的数据
     * @param position 选項的索引
     */
    @Override
    public Object getItem(int position) {
        if (devices.size() > position) {
            return devices.get(position);
        } else {
            return null;
        }

    }

    /**
     * 返回pos位置的list的索引
     * @param position 选項的索引
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 绘制ListView的每一个item
     * @param position Position of the item whose data we want within the adapter's
     * data set.
     * @param convertView The old view to reuse, if possible.
     * @param parent The parent that this view will eventually be attached to
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        DeviceRowHolder holder = null;
        // Rows are recycled. A new row is inflated and its holder stored as the view tag; a reused
        // row gets its holder back from that tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_device, parent, false);
            holder = new DeviceRowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DeviceRowHolder)convertView.getTag();
        }
        BookmarkDevice devItem = devices.get(position);
        ZKLog.debug("DeviceListAdapter ", devItem.toString());


        if(devItem.getName() != null){
            holder.nameText.setText(devItem.getName());
        } else {
            holder.nameText.setText("");
        }
        // The default icon is set on every bind, so a recycled row that once showed the check mark
        // does not keep it.
        holder.icon.setImageResource(R.drawable.device_zk);
        if(this.selectedPosition == position) {
            holder.icon.setImageResource(R.drawable.device_check);
        }
        
        // getType() is dereferenced without a check, so each device needs a non-null type.
        holder.typeText.setText("* " + devices.get(position).getType().getName(context));
        holder.typeText.setVisibility(isGroupStart(position) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        CommonUtil.setListViewHeight(this.listView);
    }

}
