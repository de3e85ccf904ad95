/*
 * Carries a device type code with its type name, firmware version, database version and a table
 * structure string, set through the full constructor or the setters and read back through the
 * getters; nothing is parsed or checked.
 */
package com.dranolix.android.zkbiobl.entity;

public class TableStruct {
    private int deviceType;
    private String deviceTypeName;
    private String firmwareVersion;
    private String databaseVersion;
    private String tableStruct;

    /**
     * Leaves deviceType at 0 and every string null until the setters run.
     */
    public TableStruct() {

    }

    /**
     * Stores the arguments as given, in the same order as the fields; nulls and empty strings are
     * accepted.
     */
    public TableStruct(int deviceType, String deviceTypeName, String firmwareVersion, String databaseVersion, String tableStruct) {
        this.deviceType = deviceType;
        this.deviceTypeName = deviceTypeName;
        this.firmwareVersion = firmwareVersion;
        this.databaseVersion = databaseVersion;
        this.tableStruct = tableStruct;
    }

    public String getDatabaseVersion() {
        return databaseVersion;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getTableStruct() {
        return tableStruct;
    }

    public void setDatabaseVersion(String databaseVersion) {
        this.databaseVersion = databaseVersion;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setTableStruct(String tableStruct) {
        this.tableStruct = tableStruct;
    }

    @Override
    public String toString() {
        // deviceType prints bare while each string is quoted, so type 3 with null strings gives
        // deviceType=3, deviceTypeName='null' and so on.
        return "TableStruct{" +
                "deviceType=" + deviceType +
                ", deviceTypeName='" + deviceTypeName + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", databaseVersion='" + databaseVersion + '\'' +
                ", tableStruct='" + tableStruct + '\'' +
                '}';
    }
}
