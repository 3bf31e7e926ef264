/*
 * Parcelable pair of an agreement name and its URL, passed between components through a parcel.
 */
package com.evtanix.plat.kaihu.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KhAgreement implements Parcelable {
    private String agreementName;
    private String agreementUrl;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these two strings in the same order; swapping either side
        // would swap name and URL.
        dest.writeString(this.agreementName);
        dest.writeString(this.agreementUrl);
    }

    public KhAgreement() {
    }

    protected KhAgreement(Parcel in) {
        this.agreementName = in.readString();
        this.agreementUrl = in.readString();
    }

    public static final Parcelable.Creator<KhAgreement> CREATOR = new Parcelable.Creator<KhAgreement>() {
        @Override
        public KhAgreement createFromParcel(Parcel source) {
            return new KhAgreement(source);
        }

        @Override
        public KhAgreement[] newArray(int size) {
            return new KhAgreement[size];
        }
    };
}
