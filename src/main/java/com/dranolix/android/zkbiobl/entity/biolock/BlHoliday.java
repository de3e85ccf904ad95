/*
 * Plain holder for one holiday record: an id plus holiday, type and loop values, all boxed so any
 * may be null. The no-argument constructor leaves every field null, and the getters return stored
 * values unchanged, so callers must check for null before unboxing.
 */
package com.dranolix.android.zkbiobl.entity.biolock;

public class BlHoliday {
    private Long id;
    private Integer Holiday;
    private Integer HolidayType;
    private Integer Loop;

    public BlHoliday() { }

    public BlHoliday(Long id) {
        this.id = id;
    }

    public BlHoliday(Long id, Integer Holiday, Integer HolidayType, Integer Loop) {
        this.id = id;
        this.Holiday = Holiday;
        this.HolidayType = HolidayType;
        this.Loop = Loop;
    }

    public Integer getHoliday() {
        return Holiday;
    }

    public Integer getHolidayType() {
        return HolidayType;
    }

    public Long getId() {
        return id;
    }

    public Integer getLoop() {
        return Loop;
    }

    public void setHoliday(Integer Holiday) {
        this.Holiday = Holiday;
    }

    public void setHolidayType(Integer HolidayType) {
        this.HolidayType = HolidayType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLoop(Integer Loop) {
        this.Loop = Loop;
    }
}
