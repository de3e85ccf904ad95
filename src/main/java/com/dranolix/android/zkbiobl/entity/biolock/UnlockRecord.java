/*
 * Holds one door event from the lock's transaction log, together with the user it belongs to. The
 * BlTransaction constructor copies the event fields, formats timeSecond once into timeSecondString
 * with BiolockParser.formatTime, and takes pin, uid, name, privilege and superAuthorize from the
 * BlUser. When no user is given, those fields are set to 0 and an empty name. The constructor that
 * takes every value directly leaves timeSecondString null.
 */
package com.dranolix.android.zkbiobl.entity.biolock;

import com.dranolix.android.zkbiobl.pull.biolock.BiolockParser;

public class UnlockRecord {

    private long index;
    // 开门打卡的卡号
    private long cardNo;
    /**
     * Comes from the user, not the transaction, so it is 0 when no user was matched.
     */
    private int pin;
    // 验证方式
    private int verified;
    // 门
    private int doorId;
    // 事件类型
    private int eventType;
    // 进门还是出门
    private int inOutState;
    // 时间
    private long timeSecond;
    /**
     * Stored as long, but the all-values constructor takes an int and widens it.
     */
    private long uid;
    private String name;
    private int privilege;
    private int superAuthorize;

    public long getCardNo() {
        return cardNo;
    }

    public int getDoorId() {
        return doorId;
    }

    public int getEventType() {
        return eventType;
    }

    public int getInOutState() {
        return inOutState;
    }

    public long getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public int getPin() {
        return pin;
    }

    public int getPrivilege() {
        return privilege;
    }

    public int getSuperAuthorize() {
        return superAuthorize;
    }

    public long getTimeSecond() {
        return timeSecond;
    }

    /**
     * Null for records made with the all-values constructor until setTimeSecondString is called.
     */
    public String getTimeSecondString() {
        return timeSecondString;
    }

    public long getUid() {
        return uid;
    }

    public int getVerified() {
        return verified;
    }

    private String timeSecondString;

    /**
     * Does not fill timeSecondString.
     */
    public UnlockRecord(long index, long cardNo, int pin, int verified, int doorId, int eventType, int inOutState, long timeSecond, int uid, String name, int privilege
            , int superAuthorize) {
        this.index = index;
        this.cardNo = cardNo;
        this.pin = pin;
        this.verified = verified;
        this.doorId = doorId;
        this.eventType = eventType;
        this.inOutState = inOutState;
        this.timeSecond = timeSecond;
        this.uid = uid;
        this.name = name;
        this.privilege = privilege;
        this.superAuthorize = superAuthorize;
    }

    /**
     * blTransaction must not be null; user may be null.
     */
    public UnlockRecord(BlTransaction blTransaction, BlUser user) {
        this.index = blTransaction.getIndex();
        this.cardNo = blTransaction.getCardNo();
        this.verified = blTransaction.getVerified();
        this.doorId = blTransaction.getDoorId();
        this.eventType = blTransaction.getEventType();
        this.inOutState = blTransaction.getInOutState();
        this.timeSecond = blTransaction.getTime_Second();
        // Worked out only here; later changes through setTimeSecond do not update it.
        this.timeSecondString = BiolockParser.formatTime(timeSecond);
        if (user != null) {
            this.uid = user.getUID();
            this.pin = user.getPin();
            this.name = user.getName();
            this.privilege = user.getPrivilege();
            this.superAuthorize = user.getSuperAuthorize();
        }else {
            this.uid = 0;
            this.pin = 0;
            this.name = "";
            this.privilege = 0;
            this.superAuthorize = 0;
        }
    }

    public void setCardNo(long cardNo) {
        this.cardNo = cardNo;
    }

    public void setDoorId(int doorId) {
        this.doorId = doorId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setInOutState(int inOutState) {
        this.inOutState = inOutState;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPin(int pin) {
        this.pin = pin;
    }

    public void setPrivilege(int privilege) {
        this.privilege = privilege;
    }

    public void setSuperAuthorize(int superAuthorize) {
        this.superAuthorize = superAuthorize;
    }

    /**
     * Does not change timeSecondString, so set both when the time changes.
     */
    public void setTimeSecond(long timeSecond) {
        this.timeSecond = timeSecond;
    }

    public void setTimeSecondString(String timeSecondString) {
        this.timeSecondString = timeSecondString;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    @Override
    public String toString() {
        // timeSecondString is not part of this text.
        return "UnlockRecord{" +
                "index=" + index +
                ", cardNo=" + cardNo +
                ", pin=" + pin +
                ", verified=" + verified +
                ", doorId=" + doorId +
                ", eventType=" + eventType +
                ", inOutState=" + inOutState +
                ", timeSecond=" + timeSecond +
                ", uid=" + uid +
                ", name='" + name + '\'' +
                ", privilege=" + privilege +
                ", superAuthorize=" + superAuthorize +
                '}';
    }
}
