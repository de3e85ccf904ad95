/*
 * Carries one transaction record as eight boxed fields, identified by Index and built empty, from
 * Index alone, or from all eight values. Getters and setters pass values through unchanged, so any
 * field may be null, and toString joins every field by string concatenation, printing null for
 * unset ones.
 */
package com.dranolix.android.zkbiobl.entity.biolock;

public class BlTransaction {
    private Long Index;
    private Long CardNo;
    /**
     * Pin is an Integer here while BlUserAuthorize stores it as a Long, so values moving between
     * the two need an explicit conversion.
     */
    private Integer Pin;
    private Integer Verified;
    private Integer DoorId;
    private Integer EventType;
    private Integer InOutState;
    private Long Time_Second;

    public BlTransaction() {
    }

    public BlTransaction(Long Index) {
        this.Index = Index;
    }

    /**
     * Positional order is Index, CardNo, Pin, Verified, DoorId, EventType, InOutState,
     * Time_Second. The run of Integer parameters accepts each other's values without a compile
     * error.
     */
    public BlTransaction(Long Index, Long CardNo, Integer Pin, Integer Verified, Integer DoorId, Integer EventType, Integer InOutState, Long Time_Second) {
        this.Index = Index;
        this.CardNo = CardNo;
        this.Pin = Pin;
        this.Verified = Verified;
        this.DoorId = DoorId;
        this.EventType = EventType;
        this.InOutState = InOutState;
        this.Time_Second = Time_Second;
    }

    public Long getCardNo() {
        return CardNo;
    }

    public Integer getDoorId() {
        return DoorId;
    }

    public Integer getEventType() {
        return EventType;
    }

    public Integer getInOutState() {
        return InOutState;
    }

    public Long getIndex() {
        return Index;
    }

    public Integer getPin() {
        return Pin;
    }

    /**
     * Returns the boxed Long unchanged, so assigning a null result to a long throws
     * NullPointerException.
     */
    public Long getTime_Second() {
        return Time_Second;
    }

    public Integer getVerified() {
        return Verified;
    }

    public void setCardNo(Long CardNo) {
        this.CardNo = CardNo;
    }

    public void setDoorId(Integer DoorId) {
        this.DoorId = DoorId;
    }

    public void setEventType(Integer EventType) {
        this.EventType = EventType;
    }

    public void setInOutState(Integer InOutState) {
        this.InOutState = InOutState;
    }

    public void setIndex(Long Index) {
        this.Index = Index;
    }

    public void setPin(Integer Pin) {
        this.Pin = Pin;
    }

    public void setTime_Second(Long Time_Second) {
        this.Time_Second = Time_Second;
    }

    public void setVerified(Integer Verified) {
        this.Verified = Verified;
    }

    @Override
    public String toString() {
        return "BlTransaction{" +
                "Index=" + Index +
                ", CardNo=" + CardNo +
                ", Pin=" + Pin +
                ", Verified=" + Verified +
                ", DoorId=" + DoorId +
                ", EventType=" + EventType +
                ", InOutState=" + InOutState +
                ", Time_Second=" + Time_Second +
                '}';
    }
}
