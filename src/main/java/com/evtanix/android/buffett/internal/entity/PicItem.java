/*
 * Wraps one content Uri so it can travel in a Parcel: writeToParcel writes it as a Parcelable, and
 * CREATOR rebuilds the item through the Parcel constructor.
 */
package com.evtanix.android.buffett.internal.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** A picture the user picked: its content uri, kept in the picker's saved selection. */
public class PicItem implements Parcelable {
    private final Uri uri;

    public PicItem(Uri uri) {
        this.uri = uri;
    }

    protected PicItem(Parcel in) {
        // Reads back the single value that writeToParcel wrote, using Uri's class loader to
        // rebuild it; a null uri written there comes back as null.
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PicItem> CREATOR = new Creator<PicItem>() {
        @Override
        public PicItem createFromParcel(Parcel in) {
            return new PicItem(in);
        }

        @Override
        public PicItem[] newArray(int size) {
            return new PicItem[size];
        }
    };
}
