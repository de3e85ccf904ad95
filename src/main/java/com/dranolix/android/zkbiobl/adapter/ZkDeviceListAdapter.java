/*
 * ListView adapter that collects discovered Bluetooth devices, keeps them sorted by type code and
 * shows a type header at the start of each group. addDevice, removeDevice, removeUnnamed and
 * clearDevices keep the devices list and the addressIndex map in step. The map's keys are the
 * listed addresses, and they stop a device from being added twice. Adding and pruning re-sort with
 * DeviceTypeComparator. Then they call the overridden notifyDataSetChanged, which also resizes the
 * ListView given by setListView.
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
import com.quanetia.android.bluetooth.device.ZKBluetoothDevice;
import com.quanetia.android.tool.CommonUtil;
import com.quanetia.android.tool.ZKLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ZkDeviceListAdapter extends BaseAdapter {

    private List<ZKBluetoothDevice> devices;
    /**
     * Keys are the addresses of the listed devices. The values are markers and are only ever set
     * to 1.
     */
    private HashMap<String, Integer> addressIndex;
    private LayoutInflater inflater;
    private boolean editMode;
    private int selectedPosition;
    private Context context;
    private ListView listView;

    public ZkDeviceListAdapter(Context context) {
        // devices is still null when the constructor runs, so a fresh empty list is always created
        // here.
        if (devices == null) {
            devices = new ArrayList<ZKBluetoothDevice>();
        }
        addressIndex = new HashMap<String, Integer>();
        inflater = LayoutInflater.from(context);
        editMode = false;
        selectedPosition = -1;

        this.context = context;
    }

    /**
     * A header marks each change of type code between neighbouring rows. Because the list is kept
     * sorted, each type gets a single header; for example, codes [1,1,3] give headers at positions
     * 0 and 2.
     */
    private boolean isGroupStart(int position) {

        if (editMode == true) {
            return false;
        }

        if (devices == null || devices.size() == 0) {
            return false;
        }

        if (position == 0) {
            return true;
        }

        if (devices.get(position - 1).getDeviceTypeCode() == devices.get(position).getDeviceTypeCode()) {

            return false;
        }

        return true;
    }

    private int iconFor(ZKBluetoothDevice dev) {
        if (dev == null) {
            return R.drawable.device_zk;
        }

        switch (dev.getDeviceType()) {
            case BIO_LOCK:
                return R.drawable.device_zk;
            default:
                return R.drawable.device_zk;
        }
    }

    /**
     * Collections.sort is stable, so devices with the same type code keep the order in which they
     * were added.
     */
    private void sortDevices() {
        Collections.sort(this.devices, new DeviceTypeComparator(this));
    }

    public ZKBluetoothDevice getDevice(int position) {
        if (devices.size() > position) {
            return devices.get(position);
        } else {
            return null;
        }
    }

    public void removeUnnamed() {
        if (devices == null) {
            return;
        }
        // The loop runs backwards so that removing index i does not shift the indexes still to be
        // visited.
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).getName() == null) {
                // The address is dropped from the index too, so the same device can be added again
                // later, for example once it has a name.
                addressIndex.remove(devices.get(i).getAddress());
                devices.remove(i);
            }
        }

        sortDevices();
        notifyDataSetChanged();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void addDevice(ZKBluetoothDevice cand) {
        ZKLog.debug("DeviceListAdapter ", "add Device   " + (cand != null ? cand.getAddress() : null));
        // Null devices are rejected, as are addresses whose trimmed length is not exactly 17
        // characters; a 12-character address, for example, is dropped.
        if (cand == null || cand.getAddress() == null || cand.getAddress().trim().length() != 17) {
            return;
        }
        // An address already listed is ignored, so finding a device again does not duplicate its
        // row.
        if (addressIndex.containsKey(cand.getAddress())) {
            return;
        }

        devices.add(cand);
        addressIndex.put(cand.getAddress(), 1);
        // Sorting after each add keeps groups contiguous. For example, adding a type-1 device to
        // types [1,3] gives [1,1,3].
        sortDevices();
        notifyDataSetChanged();

    }

    public void clearDevices() {
        // The list and the index are cleared together, so addDevice accepts every address again.
        devices.clear();
        addressIndex.clear();

        notifyDataSetChanged();
    }

    public void removeDevice(ZKBluetoothDevice toDel) {
        if (devices == null || toDel == null) {
            return;
        }

        // The first address match is removed from both structures. Returning right away means the
        // for-each loop never continues over the list it just changed.
        for (ZKBluetoothDevice dev : devices) {
            if (dev.getAddress().equals(toDel.getAddress())) {
                devices.remove(dev);
                addressIndex.remove(dev.getAddress());
                notifyDataSetChanged();

                return;
            }
        }
    }

    static class ZkRowHolder {
        public TextView nameText;
        public ImageView icon;
        public TextView typeText;

        public ZkRowHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.icon);
            nameText = (TextView) view.findViewById(R.id.name);
            typeText = (TextView) view.findViewById(R.id.group_type);
        }
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        if (devices.size() > position) {
            return devices.get(position);
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZkRowHolder holder = null;
        // Rows are recycled. A new row is inflated and its holder stored as the view tag; a reused
        // row gets its holder back from that tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_device, parent, false);
            holder = new ZkRowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ZkRowHolder) convertView.getTag();
        }
        ZKBluetoothDevice devItem = devices.get(position);

        if(devItem.getName() != null){
            holder.nameText.setText(devItem.getName());
        } else {
            holder.nameText.setText("");
        }
        // The icon is set on every bind, before the selection check, so a reused row's old check
        // mark is overwritten.
        holder.icon.setImageResource(iconFor(devItem));
        if (selectedPosition == position) {
            holder.icon.setImageResource(R.drawable.device_check);
        }

        // getDeviceType() is dereferenced without a check, so every listed device needs a non-null
        // type.
        holder.typeText.setText("* " + devices.get(position).getDeviceType().getName(context));
        holder.typeText.setVisibility(isGroupStart(position) ? View.VISIBLE : View.GONE);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        CommonUtil.setListViewHeight(this.listView);
    }
}
