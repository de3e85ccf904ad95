/*
 * A Serializable list entry that combines a BlUser with the id of the time zone it is authorized
 * for. Both constructors copy the user's fields once; the BlUserAuthorize form only supplies the
 * zone id. Equality is keyed on pin, and on name when the pin is null. sortKey is set only through
 * setSortKey, and getSortKey falls back to "#".
 */
package com.dranolix.android.zkbiobl.entity.biolock;

import java.io.Serializable;

public class UserSelect implements Serializable {

    //用户工号
    private Long pin;
    /**
     * The fields are boxed, so any of them can be null after a setter call.
     */
    private Long startTime;
    private Integer authorizeTimeZoneId;
    private Integer privilege;
    private Integer superAuthorize;
    private String name;
    private String sortKey;
    private Long uid;

    /**
     * authorizeTimeZoneId is the authorized time zone id. blUser and its pin must not be null, or the pin
     * conversion throws.
     */
    public UserSelect(Integer authorizeTimeZoneId, BlUser blUser) {
        this.authorizeTimeZoneId = authorizeTimeZoneId;
        this.startTime = blUser.getStartTime();
        this.pin = blUser.getPin().longValue();
        this.privilege = blUser.getPrivilege();
        this.superAuthorize = blUser.getSuperAuthorize();
        this.name = blUser.getName();
        this.uid = blUser.getUID();
    }


    /**
     * blUserAuthorize must not be null, since its zone id is read before delegating.
     */
    public UserSelect(BlUserAuthorize blUserAuthorize, BlUser blUser) {
        this(blUserAuthorize.getAuthorizeTimeZoneId(), blUser);
    }

    /**
     * Two entries are equal if the pin matches, or, without a pin, the name.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }

        if (obj instanceof UserSelect) {
            UserSelect compare = (UserSelect) obj;
            if (this.pin != null) {
                if (this.pin.equals(compare.getPin())) {
                    return true;
                }
            }
            // The name is compared only when this entry has no pin; the other entry's pin is not
            // checked here.
            if (this.pin == null && this.name != null) {
                if (this.name.equals(compare.getName())) {
                    return true;
                }
            }
        }
        // When neither match applies, the result is Object identity.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Built from the pin alone, so every entry without a pin hashes to 0.
        return pin != null ? pin.hashCode() : 0;
    }

    public Integer getAuthorizeTimeZoneId() {
        return authorizeTimeZoneId;
    }

    public String getName() {
        return name;
    }

    public Long getPin() {
        return pin;
    }

    public Integer getPrivilege() {
        return privilege;
    }

    public String getSortKey() {
        // Null and "" both give "#"; for example, an entry whose sortKey was never set returns
        // "#".
        if (sortKey != null && sortKey.length() > 0) {
            return sortKey;
        } else {
            return "#";
        }
    }

    public Long getStartTime() {
        return startTime;
    }

    public Integer getSuperAuthorize() {
        return superAuthorize;
    }

    public Long getUid() {
        return uid;
    }

    public void setAuthorizeTimeZoneId(Integer authorizeTimeZoneId) {
        this.authorizeTimeZoneId = authorizeTimeZoneId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPin(Long pin) {
        this.pin = pin;
    }

    public void setPrivilege(Integer privilege) {
        this.privilege = privilege;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setSuperAuthorize(Integer superAuthorize) {
        this.superAuthorize = superAuthorize;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    /**
     * sortKey is not part of this text.
     */
    @Override
    public String toString() {
        return "UserSelect{" +
                "pin=" + pin +
                ", startTime=" + startTime +
                ", authorizeTimeZoneId=" + authorizeTimeZoneId +
                ", privilege=" + privilege +
                ", superAuthorize=" + superAuthorize +
                ", name='" + name + '\'' +
                ", uid=" + uid +
                '}';
    }
}
