/*
 * Describes one media file attached to a report under edit and carries it between Android
 * components as a Parcelable. Instances cannot change once built, because there are getters but no
 * setters. A parcel is turned back into an object through the three-argument constructor.
 */
package com.drabetro.cloud.broken.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One media file of a report being edited: type (2 picture, 3 audio...), local path, audio length.
 */
public class BrokeMediaIndex implements Parcelable {
    private int type;
    private String path;
    /**
     * Audio length; always 0 for media built with the two-argument constructor.
     */
    private int time;

    public BrokeMediaIndex(int type, String path) {
        this(type, path, 0);
    }

    public BrokeMediaIndex(int type, String path, int time) {
        this.type = type;
        this.path = path;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public int getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order int, string, int must match the read order in createFromParcel.
        dest.writeInt(type);
        dest.writeString(path);
        dest.writeInt(time);
    }

    public static final Creator<BrokeMediaIndex> CREATOR = new Creator<BrokeMediaIndex>() {
        @Override
        public BrokeMediaIndex createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow the write order type,
            // path, time.
            return new BrokeMediaIndex(in.readInt(), in.readString(), in.readInt());
        }

        @Override
        public BrokeMediaIndex[] newArray(int size) {
            return new BrokeMediaIndex[size];
        }
    };
}
