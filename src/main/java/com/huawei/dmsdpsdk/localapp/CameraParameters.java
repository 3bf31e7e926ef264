/*
 * Carries a camera name and a string-to-string parameter map across an Android Parcel.
 * writeToParcel writes the name and then the map, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.huawei.dmsdpsdk.localapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Camera parameters
 */
public class CameraParameters implements Parcelable {
    /**
     * Camera name
     */
    public String cameraName;

    /**
     * Camera key-value map
     */
    public Map<String,String> parameters = new HashMap<>(1);

    public CameraParameters() {
    }

    public static final Creator<CameraParameters> CREATOR = new Creator<CameraParameters>() {
        @Override
        public CameraParameters createFromParcel(Parcel in) {
            return new CameraParameters(in);
        }

        @Override
        public CameraParameters[] newArray(int size) {
            return new CameraParameters[size];
        }
    };

    /**
     * Fields are read in exactly the order writeToParcel writes them, and the map read here
     * replaces the empty default map.
     */
    public CameraParameters(Parcel source) {
        this.cameraName = source.readString();
        this.parameters = source.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cameraName);
        dest.writeMap(this.parameters);
    }
}
