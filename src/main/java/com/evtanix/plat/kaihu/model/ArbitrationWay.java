/*
 * Parcelable holder for three strings (name, description, phone) that moves between Android
 * components; it has no accessors, so its values only travel through the parcel.
 */
package com.evtanix.plat.kaihu.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ArbitrationWay implements Parcelable {
    private String arbitrationName;
    private String arbitrationDesc;
    private String arbitrationPhone;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the strings back in this same order, so both lists must
        // change together.
        dest.writeString(this.arbitrationName);
        dest.writeString(this.arbitrationDesc);
        dest.writeString(this.arbitrationPhone);
    }

    public ArbitrationWay() {
    }

    protected ArbitrationWay(Parcel in) {
        this.arbitrationName = in.readString();
        this.arbitrationDesc = in.readString();
        this.arbitrationPhone = in.readString();
    }

    public static final Creator<ArbitrationWay> CREATOR = new Creator<ArbitrationWay>() {
        @Override
        public ArbitrationWay createFromParcel(Parcel source) {
            return new ArbitrationWay(source);
        }

        @Override
        public ArbitrationWay[] newArray(int size) {
            return new ArbitrationWay[size];
        }
    };
}
