package com.quanetia.android.bluetooth.device;

class ZKBluetoothDevice$1 {
    /**
     * One slot per ZkBtDeviceType constant, so the length follows the enum.
     */
    static final int[] $SwitchMap$com$quanetia$android$bluetooth$device$ZkBtDeviceType = new int[ZkBtDeviceType.values().length];
}
