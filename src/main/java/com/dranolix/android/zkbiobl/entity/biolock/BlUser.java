/*
 * Describes one user account as eleven boxed or String fields: UID, card number, PIN, password,
 * group, start and end times, name, privilege, SuperAuthorize and a mark. Objects are built empty,
 * from UID alone, or from all fields, and the accessors pass values through without checks.
 * Implementing Serializable lets instances be written with Java serialization, which covers every
 * field because none is transient.
 */
package com.dranolix.android.zkbiobl.entity.biolock;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field makes earlier serialized forms unreadable.
 */
public class BlUser implements Serializable {
    private Long UID;
    private Long CardNo;
    private Integer Pin;
    private String PassWord;
    private Integer Group;
    private Long StartTime;
    private Long EndTime;
    private String Name;
    /**
     * Stored as a raw Integer. BioLockPrivilege.getEnumByType turns it into a constant and maps
     * codes outside 0 to 4 to AUTH_NO_ACCESS, but a null value must be checked before it reaches
     * that int parameter.
     */
    private Integer Privilege;
    private Integer SuperAuthorize;
    private String Mark;

    public BlUser() {
    }

    public BlUser(Long UID) {
        this.UID = UID;
    }

    /**
     * All eleven values are positional, in field order, and neighbouring parameters of the same
     * type can be swapped without a compile error.
     */
    public BlUser(Long UID, Long CardNo, Integer Pin, String PassWord, Integer Group, Long StartTime, Long EndTime, String Name, Integer Privilege, Integer SuperAuthorize, String Mark) {
        this.UID = UID;
        this.CardNo = CardNo;
        this.Pin = Pin;
        this.PassWord = PassWord;
        this.Group = Group;
        this.StartTime = StartTime;
        this.EndTime = EndTime;
        this.Name = Name;
        this.Privilege = Privilege;
        this.SuperAuthorize = SuperAuthorize;
        this.Mark = Mark;
    }

    public Long getCardNo() {
        return CardNo;
    }

    public Long getEndTime() {
        return EndTime;
    }

    public Integer getGroup() {
        return Group;
    }

    public String getMark() {
        return Mark;
    }

    public String getName() {
        return Name;
    }

    public String getPassWord() {
        return PassWord;
    }

    public Integer getPin() {
        return Pin;
    }

    public Integer getPrivilege() {
        return Privilege;
    }

    public Long getStartTime() {
        return StartTime;
    }

    public Integer getSuperAuthorize() {
        return SuperAuthorize;
    }

    public Long getUID() {
        return UID;
    }

    public void setCardNo(Long CardNo) {
        this.CardNo = CardNo;
    }

    public void setEndTime(Long EndTime) {
        this.EndTime = EndTime;
    }

    public void setGroup(Integer Group) {
        this.Group = Group;
    }

    public void setMark(String Mark) {
        this.Mark = Mark;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPassWord(String PassWord) {
        this.PassWord = PassWord;
    }

    public void setPin(Integer Pin) {
        this.Pin = Pin;
    }

    public void setPrivilege(Integer Privilege) {
        this.Privilege = Privilege;
    }

    public void setStartTime(Long StartTime) {
        this.StartTime = StartTime;
    }

    public void setSuperAuthorize(Integer SuperAuthorize) {
        this.SuperAuthorize = SuperAuthorize;
    }

    public void setUID(Long UID) {
        this.UID = UID;
    }

    /**
     * String fields are wrapped in single quotes and numbers printed bare, so a null name shows as
     * 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "BlUser{" +
                "UID=" + UID +
                ", CardNo=" + CardNo +
                ", Pin=" + Pin +
                ", PassWord='" + PassWord + '\'' +
                ", Group=" + Group +
                ", StartTime=" + StartTime +
                ", EndTime=" + EndTime +
                ", Name='" + Name + '\'' +
                ", Privilege=" + Privilege +
                ", SuperAuthorize=" + SuperAuthorize +
                ", Mark='" + Mark + '\'' +
                '}';
    }
}
