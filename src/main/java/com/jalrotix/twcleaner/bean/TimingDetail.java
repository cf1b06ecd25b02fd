/*
 * Describes one timing entry: an id, a date string, open and close time strings, a time zone
 * string, a long creation value and an int onOff flag. It implements Parcelable so it can be
 * passed between Android components. writeToParcel writes the seven fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. Any field
 * that is added, removed or reordered must change in both places, or values shift into the wrong
 * fields.
 */
package com.jalrotix.twcleaner.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TimingDetail implements Parcelable {

    private int id;
    private String timeDate;
    private String openTime;
    private String closeTime;
    private String timeZone;
    private long gmtCreat;
    private int onOff;

    /**
     * Leaves the four strings null and id, gmtCreat and onOff at 0.
     */
    public TimingDetail() {
    }

    public TimingDetail(int id, String timeDate, String openTime, String closeTime, String timeZone, long gmtCreat, int onOff) {
        this.id = id;
        this.timeDate = timeDate;
        this.openTime = openTime;
        this.closeTime = closeTime;
        this.timeZone = timeZone;
        this.gmtCreat = gmtCreat;
        this.onOff = onOff;
    }

    /**
     * The read order must match writeToParcel: int, four strings, long, int. Swapping, say,
     * openTime and closeTime here alone would silently exchange them on every round trip.
     */
    protected TimingDetail(Parcel in) {
        id = in.readInt();
        timeDate = in.readString();
        openTime = in.readString();
        closeTime = in.readString();
        timeZone = in.readString();
        gmtCreat = in.readLong();
        onOff = in.readInt();
    }

    /**
     * Android's Parcelable contract needs a public static final field named CREATOR. Without it,
     * unmarshalling this class from a Parcel fails.
     */
    public static final Creator<TimingDetail> CREATOR = new Creator<TimingDetail>() {
        @Override
        public TimingDetail createFromParcel(Parcel in) {
            return new TimingDetail(in);
        }

        @Override
        public TimingDetail[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the framework fills
            // them.
            return new TimingDetail[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTimeDate() {
        return timeDate;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public long getGmtCreat() {
        return gmtCreat;
    }

    public void setGmtCreat(long gmtCreat) {
        this.gmtCreat = gmtCreat;
    }

    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    @Override
    public String toString() {
        return "TimingDetail{" +
                "id=" + id +
                ", timeDate='" + timeDate + '\'' +
                ", openTime='" + openTime + '\'' +
                ", closeTime='" + closeTime + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", gmtCreat=" + gmtCreat +
                ", onOff=" + onOff +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors, only ints, strings and a long.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so unset string
        // fields survive the round trip unchanged.
        dest.writeInt(id);
        dest.writeString(timeDate);
        dest.writeString(openTime);
        dest.writeString(closeTime);
        dest.writeString(timeZone);
        dest.writeLong(gmtCreat);
        dest.writeInt(onOff);
    }
}
