/*
 * Recommendation tracking data for a feed item, made Parcelable so it can travel nested inside a
 * FeedDocument's parcel.
 */
package com.core.app.lucky.calendar.databean.feed;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedTrackExt implements Parcelable {
    public String rec_type;
    public String rec_queue_name;
    public long rec_time;
    public int rec_position;

    public FeedTrackExt() {
    }


    /**
     * Reads the four fields in the order writeToParcel writes them, string, string, long, int;
     * changing one side alone misreads the rest.
     */
    protected FeedTrackExt(Parcel in) {
        rec_type = in.readString();
        rec_queue_name = in.readString();
        rec_time = in.readLong();
        rec_position = in.readInt();
    }

    public static final Creator<FeedTrackExt> CREATOR = new Creator<FeedTrackExt>() {
        @Override
        public FeedTrackExt createFromParcel(Parcel in) {
            return new FeedTrackExt(in);
        }

        @Override
        public FeedTrackExt[] newArray(int size) {
            return new FeedTrackExt[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order must stay in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rec_type);
        dest.writeString(rec_queue_name);
        dest.writeLong(rec_time);
        dest.writeInt(rec_position);
    }
}
