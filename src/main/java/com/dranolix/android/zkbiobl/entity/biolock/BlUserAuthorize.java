/*
 * Links a user PIN to an authorized time zone id and door id, with a copy method so a record can
 * be edited without altering the original.
 */
package com.dranolix.android.zkbiobl.entity.biolock;

import java.io.Serializable;

public class BlUserAuthorize implements Serializable {
    /**
     * Long here, unlike the Integer Pin of BlUser and BlTransaction.
     */
    private Long Pin;
    private Integer AuthorizeTimeZoneId;
    private Integer AuthorizeDoorId;

    public BlUserAuthorize() {
    }

    public BlUserAuthorize(Long Pin) {
        this.Pin = Pin;
    }

    public BlUserAuthorize(Long Pin, Integer AuthorizeTimeZoneId, Integer AuthorizeDoorId) {
        this.Pin = Pin;
        this.AuthorizeTimeZoneId = AuthorizeTimeZoneId;
        this.AuthorizeDoorId = AuthorizeDoorId;
    }


    /**
     * Builds the copy through the three-argument constructor instead of super.clone, so Cloneable
     * is not needed. The fields hold immutable boxed values, so calling setters on the copy leaves
     * the original unchanged.
     */
    @Override
    public BlUserAuthorize clone() {
        return new BlUserAuthorize(this.Pin, this.AuthorizeTimeZoneId, this.AuthorizeDoorId);
    }

    public Integer getAuthorizeDoorId() {
        return AuthorizeDoorId;
    }

    public Integer getAuthorizeTimeZoneId() {
        return AuthorizeTimeZoneId;
    }

    public Long getPin() {
        return Pin;
    }

    public void setAuthorizeDoorId(Integer AuthorizeDoorId) {
        this.AuthorizeDoorId = AuthorizeDoorId;
    }

    public void setAuthorizeTimeZoneId(Integer AuthorizeTimeZoneId) {
        this.AuthorizeTimeZoneId = AuthorizeTimeZoneId;
    }

    public void setPin(Long Pin) {
        this.Pin = Pin;
    }

    @Override
    public String toString() {
        return "BlUserAuthorize{" +
                "Pin=" + Pin +
                ", AuthorizeTimeZoneId=" + AuthorizeTimeZoneId +
                ", AuthorizeDoorId=" + AuthorizeDoorId +
                '}';
    }
}
