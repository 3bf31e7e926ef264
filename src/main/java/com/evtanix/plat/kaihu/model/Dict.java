/*
 * Parcelable key, value and remark triple with no accessors of its own, moved between components
 * as a parcel.
 */
package com.evtanix.plat.kaihu.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Dict implements Parcelable {
    private String dictKey;
    private String dictValue;
    private String dictRemark;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, which here is public rather than
        // protected.
        dest.writeString(this.dictKey);
        dest.writeString(this.dictValue);
        dest.writeString(this.dictRemark);
    }

    public Dict() {
    }

    public Dict(Parcel in) {
        this.dictKey = in.readString();
        this.dictValue = in.readString();
        this.dictRemark = in.readString();
    }

    public static final Parcelable.Creator<Dict> CREATOR = new Parcelable.Creator<Dict>() {
        @Override
        public Dict createFromParcel(Parcel source) {
            return new Dict(source);
        }

        @Override
        public Dict[] newArray(int size) {
            return new Dict[size];
        }
    };
}
