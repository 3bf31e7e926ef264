/*
 * Carries a device's name, id, integer type and integer-keyed capability map across an Android
 * Parcel. writeToParcel and the Parcel constructor handle these four fields in one fixed order.
 * CREATOR lets the platform rebuild an instance from a Parcel.
 */
package com.huawei.dmsdpsdk.localapp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Device info.
 */
public class DeviceInfo implements Parcelable {
    /**
     * Device name.
     */
    public String deviceName;

    /**
     * Device id.
     */
    public String deviceId;

    /**
     * Device type.
     */
    public int deviceType;

    /**
     * Map of capabilities.
     */
    public Map<Integer, String> capabilities = new HashMap<>(1);

    public DeviceInfo() {
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            return new DeviceInfo(source);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    /**
     * Reads name, id, type and capabilities in the order writeToParcel writes them. Because
     * deviceName and deviceId are both strings, swapping their reads would silently exchange their
     * values.
     */
    public DeviceInfo(Parcel source) {
        this.deviceName = source.readString();
        this.deviceId = source.readString();
        this.deviceType = source.readInt();
        // The read replaces the empty default map, and the entries are loaded with HashMap's class
        // loader.
        this.capabilities = source.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceId);
        dest.writeInt(this.deviceType);
        dest.writeMap(this.capabilities);
    }
}
