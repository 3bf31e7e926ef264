package com.evtanix.android.supportthirdclient.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for a byte array sent across the AIDL link as a length followed by the bytes.
 */
public class ByteTransferObject implements Parcelable {
    private byte[] data;
    
    public ByteTransferObject(byte[] d){
        data = d;
    }

    /**
     * A length of 0 or less leaves data null, so an empty array comes back as null.
     */
    protected ByteTransferObject(Parcel in) {
        int len = in.readInt();
        if (len > 0) {
            data = new byte[len];
            in.readByteArray(data);
        }
    }
    
    public byte[] getData(){
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null array writes nothing, not even a length, so the reader then reads whatever comes
        // next as the length.
        if (data != null) {
            dest.writeInt(data.length);
            dest.writeByteArray(data);
        }
    }
    
    public void readFromParcel(Parcel src) {
        int len = src.readInt();
        if (len > 0) {
            data = new byte[len];
            src.readByteArray(data);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
