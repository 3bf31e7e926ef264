/*
 * Wraps a byte array so it can cross a Binder call as a Parcelable, writing a length followed by
 * the bytes, with -1 marking a null array.
 */
package com.evtanix.android.supportthirdclient.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class ByteTransferObject implements Parcelable {
    private byte[] data;
    
    /**
     * Keeps the given array itself, so later changes the caller makes show through getData.
     */
    public ByteTransferObject(byte[] d){
        data = d;
    }

    /**
     * A negative length leaves data null, so a null array comes back as null.
     */
    protected ByteTransferObject(Parcel in) {
        int len = in.readInt();
        if (len >= 0) {
            data = new byte[len];
            in.readByteArray(data);
        }
    }
    
    public byte[] getData(){
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null array writes a length of -1 and no bytes.
        if (data != null) {
            dest.writeInt(data.length);
            dest.writeByteArray(data);
        } else {
            dest.writeInt(-1);
        }
    }
    
    /**
     * Reads the same length-then-bytes form as the Parcel constructor; a negative length leaves
     * data as it was rather than setting it to null.
     */
    public void readFromParcel(Parcel src) {
        int len = src.readInt();
        if (len >= 0) {
            data = new byte[len];
            src.readByteArray(data);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel readers rebuild instances through the Parcel constructor.
     */
    public static final Creator<ByteTransferObject> CREATOR = new Creator<ByteTransferObject>() {
        @Override
        public ByteTransferObject createFromParcel(Parcel in) {
            return new ByteTransferObject(in);
        }

        @Override
        public ByteTransferObject[] newArray(int size) {
            return new ByteTransferObject[size];
        }
    };
}
