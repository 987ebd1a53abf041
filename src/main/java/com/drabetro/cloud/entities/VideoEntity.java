/*
 * Wraps a video path as a Parcelable so it can travel in an Intent or Bundle; the parcel holds
 * only the path string.
 */
package com.drabetro.cloud.entities;

import android.os.Parcel;
import android.os.Parcelable;

/** A chosen video file. */
public class VideoEntity implements Parcelable {
    private String path;

    public VideoEntity() {
    }

    public VideoEntity(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only path is written, and createFromParcel reads it back in the same order; any new
        // field must be written and read in matching order.
        dest.writeString(path);
    }

    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel in) {
            return new VideoEntity(in.readString());
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };
}
