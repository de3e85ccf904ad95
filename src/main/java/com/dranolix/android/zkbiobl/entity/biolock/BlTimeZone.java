/*
 * Holds one schedule entry: a row id, a TimeZoneId, and thirty Long slots, three for each weekday
 * from Sunday to Saturday and three for each of three holiday groups. Every slot getter turns a
 * null field into 0L, so callers always get a number, while getId and getTimeZoneId can still
 * return null. The int constructor builds a fresh entry by zeroing the first slot of each weekday,
 * and setters write values through without checks, so a null set later reads back as 0.
 */
package com.dranolix.android.zkbiobl.entity.biolock;

public class BlTimeZone {
    /**
     * Separate from TimeZoneId: the Long constructor fills only this field, and the int
     * constructor fills only TimeZoneId.
     */
    private Long id;
    private Integer TimeZoneId;
    /**
     * Sunday to Saturday slots come in groups of three, numbered 1 to 3, and the full constructor
     * and the getters follow the same order.
     */
    private Long SunTime1;
    private Long SunTime2;
    private Long SunTime3;
    private Long MonTime1;
    private Long MonTime2;
    private Long MonTime3;
    private Long TueTime1;
    private Long TueTime2;
    private Long TueTime3;
    private Long WedTime1;
    private Long WedTime2;
    private Long WedTime3;
    private Long ThuTime1;
    private Long ThuTime2;
    private Long ThuTime3;
    private Long FriTime1;
    private Long FriTime2;
    private Long FriTime3;
    private Long SatTime1;
    private Long SatTime2;
    private Long SatTime3;
    /**
     * Holiday slots follow the weekdays as three groups of three, giving thirty slots in all (7 ×
     * 3 + 3 × 3).
     */
    private Long Hol1Time1;
    private Long Hol1Time2;
    private Long Hol1Time3;
    private Long Hol2Time1;
    private Long Hol2Time2;
    private Long Hol2Time3;
    private Long Hol3Time1;
    private Long Hol3Time2;
    private Long Hol3Time3;

    public BlTimeZone() {
    }

    /**
     * Overload choice depends on the literal type: new BlTimeZone(5) lands here with TimeZoneId 5,
     * while new BlTimeZone(5L) picks the Long constructor and sets only id to 5.
     */
    public BlTimeZone(int timeZoneId) {
        this.TimeZoneId = timeZoneId;
        // Only the first slot of each weekday is set here; the second and third slots and all
        // holiday slots stay null but still read as 0 through their getters, and id stays null.
        SunTime1 = 0L;
        MonTime1 = 0L;
        TueTime1 = 0L;
        WedTime1 = 0L;
        ThuTime1 = 0L;
        FriTime1 = 0L;
        SatTime1 = 0L;
    }

    public BlTimeZone(Long id) {
        this.id = id;
    }

    /**
     * Takes 32 positional values: id, TimeZoneId, then each day's slots 1 to 3 from Sunday through
     * Saturday, then Hol1 to Hol3. Neighbouring arguments share the Long type, so swapped
     * positions still compile.
     */
    public BlTimeZone(Long id, Integer TimeZoneId, Long SunTime1, Long SunTime2, Long SunTime3, Long MonTime1, Long MonTime2, Long MonTime3, Long TueTime1, Long TueTime2, Long TueTime3, Long WedTime1, Long WedTime2, Long WedTime3, Long ThuTime1, Long ThuTime2, Long ThuTime3, Long FriTime1, Long FriTime2, Long FriTime3, Long SatTime1, Long SatTime2, Long SatTime3, Long Hol1Time1, Long Hol1Time2, Long Hol1Time3, Long Hol2Time1, Long Hol2Time2, Long Hol2Time3, Long Hol3Time1, Long Hol3Time2, Long Hol3Time3) {
        this.id = id;
        this.TimeZoneId = TimeZoneId;
        this.SunTime1 = SunTime1;
        this.SunTime2 = SunTime2;
        this.SunTime3 = SunTime3;
        this.MonTime1 = MonTime1;
        this.MonTime2 = MonTime2;
        this.MonTime3 = MonTime3;
        this.TueTime1 = TueTime1;
        this.TueTime2 = TueTime2;
        this.TueTime3 = TueTime3;
        this.WedTime1 = WedTime1;
        this.WedTime2 = WedTime2;
        this.WedTime3 = WedTime3;
        this.ThuTime1 = ThuTime1;
        this.ThuTime2 = ThuTime2;
        this.ThuTime3 = ThuTime3;
        this.FriTime1 = FriTime1;
        this.FriTime2 = FriTime2;
        this.FriTime3 = FriTime3;
        this.SatTime1 = SatTime1;
        this.SatTime2 = SatTime2;
        this.SatTime3 = SatTime3;
        this.Hol1Time1 = Hol1Time1;
        this.Hol1Time2 = Hol1Time2;
        this.Hol1Time3 = Hol1Time3;
        this.Hol2Time1 = Hol2Time1;
        this.Hol2Time2 = Hol2Time2;
        this.Hol2Time3 = Hol2Time3;
        this.Hol3Time1 = Hol3Time1;
        this.Hol3Time2 = Hol3Time2;
        this.Hol3Time3 = Hol3Time3;
    }

    /**
     * Null maps to 0L, so a slot that was never set cannot be told apart from one explicitly set
     * to 0.
     */
    public Long getFriTime1() {
        return FriTime1 == null ? 0L : FriTime1;
    }

    public Long getFriTime2() {
        return FriTime2 == null ? 0L : FriTime2;
    }

    public Long getFriTime3() {
        return FriTime3 == null ? 0L : FriTime3;
    }

    /**
     * Holiday slot getters apply the same null-to-0L rule as the weekday ones.
     */
    public Long getHol1Time1() {
        return Hol1Time1 == null ? 0L : Hol1Time1;
    }

    public Long getHol1Time2() {
        return Hol1Time2 == null ? 0L : Hol1Time2;
    }

    public Long getHol1Time3() {
        return Hol1Time3 == null ? 0L : Hol1Time3;
    }

    public Long getHol2Time1() {
        return Hol2Time1 == null ? 0L : Hol2Time1;
    }

    public Long getHol2Time2() {
        return Hol2Time2 == null ? 0L : Hol2Time2;
    }

    public Long getHol2Time3() {
        return Hol2Time3 == null ? 0L : Hol2Time3;
    }

    public Long getHol3Time1() {
        return Hol3Time1 == null ? 0L : Hol3Time1;
    }

    public Long getHol3Time2() {
        return Hol3Time2 == null ? 0L : Hol3Time2;
    }

    public Long getHol3Time3() {
        return Hol3Time3 == null ? 0L : Hol3Time3;
    }

    /**
     * Unlike the slot getters, this returns the raw field, which is null after the no-argument or
     * int constructor.
     */
    public Long getId() {
        return id;
    }

    public Long getMonTime1() {
        return MonTime1 == null ? 0L : MonTime1;
    }

    public Long getMonTime2() {
        return MonTime2 == null ? 0L : MonTime2;
    }

    public Long getMonTime3() {
        return MonTime3 == null ? 0L : MonTime3;
    }

    public Long getSatTime1() {
        return SatTime1 == null ? 0L : SatTime1;
    }

    public Long getSatTime2() {
        return SatTime2 == null ? 0L : SatTime2;
    }

    public Long getSatTime3() {
        return SatTime3 == null ? 0L : SatTime3;
    }

    public Long getSunTime1() {
        return SunTime1 == null ? 0L : SunTime1;
    }

    public Long getSunTime2() {
        return SunTime2 == null ? 0L : SunTime2;
    }

    public Long getSunTime3() {
        return SunTime3 == null ? 0L : SunTime3;
    }

    public Long getThuTime1() {
        return ThuTime1 == null ? 0L : ThuTime1;
    }

    public Long getThuTime2() {
        return ThuTime2 == null ? 0L : ThuTime2;
    }

    public Long getThuTime3() {
        return ThuTime3 == null ? 0L : ThuTime3;
    }

    /**
     * May be null after the no-argument or Long constructor, and unboxing it into an int then
     * throws NullPointerException.
     */
    public Integer getTimeZoneId() {
        return TimeZoneId;
    }

    public Long getTueTime1() {
        return TueTime1 == null ? 0L : TueTime1;
    }

    public Long getTueTime2() {
        return TueTime2 == null ? 0L : TueTime2;
    }

    public Long getTueTime3() {
        return TueTime3 == null ? 0L : TueTime3;
    }

    public Long getWedTime1() {
        return WedTime1 == null ? 0L : WedTime1;
    }

    public Long getWedTime2() {
        return WedTime2 == null ? 0L : WedTime2;
    }

    public Long getWedTime3() {
        return WedTime3 == null ? 0L : WedTime3;
    }

    /**
     * Setters store the argument as given, null included; the matching getter then reports 0L.
     */
    public void setFriTime1(Long FriTime1) {
        this.FriTime1 = FriTime1;
    }

    public void setFriTime2(Long FriTime2) {
        this.FriTime2 = FriTime2;
    }

    public void setFriTime3(Long FriTime3) {
        this.FriTime3 = FriTime3;
    }

    public void setHol1Time1(Long Hol1Time1) {
        this.Hol1Time1 = Hol1Time1;
    }

    public void setHol1Time2(Long Hol1Time2) {
        this.Hol1Time2 = Hol1Time2;
    }

    public void setHol1Time3(Long Hol1Time3) {
        this.Hol1Time3 = Hol1Time3;
    }

    public void setHol2Time1(Long Hol2Time1) {
        this.Hol2Time1 = Hol2Time1;
    }

    public void setHol2Time2(Long Hol2Time2) {
        this.Hol2Time2 = Hol2Time2;
    }

    public void setHol2Time3(Long Hol2Time3) {
        this.Hol2Time3 = Hol2Time3;
    }

    public void setHol3Time1(Long Hol3Time1) {
        this.Hol3Time1 = Hol3Time1;
    }

    public void setHol3Time2(Long Hol3Time2) {
        this.Hol3Time2 = Hol3Time2;
    }

    public void setHol3Time3(Long Hol3Time3) {
        this.Hol3Time3 = Hol3Time3;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMonTime1(Long MonTime1) {
        this.MonTime1 = MonTime1;
    }

    public void setMonTime2(Long MonTime2) {
        this.MonTime2 = MonTime2;
    }

    public void setMonTime3(Long MonTime3) {
        this.MonTime3 = MonTime3;
    }

    public void setSatTime1(Long SatTime1) {
        this.SatTime1 = SatTime1;
    }

    public void setSatTime2(Long SatTime2) {
        this.SatTime2 = SatTime2;
    }

    public void setSatTime3(Long SatTime3) {
        this.SatTime3 = SatTime3;
    }

    public void setSunTime1(Long SunTime1) {
        this.SunTime1 = SunTime1;
    }

    public void setSunTime2(Long SunTime2) {
        this.SunTime2 = SunTime2;
    }

    public void setSunTime3(Long SunTime3) {
        this.SunTime3 = SunTime3;
    }

    public void setThuTime1(Long ThuTime1) {
        this.ThuTime1 = ThuTime1;
    }

    public void setThuTime2(Long ThuTime2) {
        this.ThuTime2 = ThuTime2;
    }

    public void setThuTime3(Long ThuTime3) {
        this.ThuTime3 = ThuTime3;
    }

    /**
     * Stores the value without range checks; the int constructor is the only other place that
     * writes this field.
     */
    public void setTimeZoneId(Integer TimeZoneId) {
        this.TimeZoneId = TimeZoneId;
    }

    public void setTueTime1(Long TueTime1) {
        this.TueTime1 = TueTime1;
    }

    public void setTueTime2(Long TueTime2) {
        this.TueTime2 = TueTime2;
    }

    public void setTueTime3(Long TueTime3) {
        this.TueTime3 = TueTime3;
    }

    public void setWedTime1(Long WedTime1) {
        this.WedTime1 = WedTime1;
    }

    public void setWedTime2(Long WedTime2) {
        this.WedTime2 = WedTime2;
    }

    public void setWedTime3(Long WedTime3) {
        this.WedTime3 = WedTime3;
    }
}
