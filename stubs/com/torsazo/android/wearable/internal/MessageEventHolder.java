package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MessageEventHolderCreator;

/**
 * Stand-in for the wearable service's parcelled message event: the request id, the path, the bytes
 * and the node that sent them. The layout in the parcel is this stand-in's own; the second
 * constructor argument only tells the constructors apart.
 */
public class MessageEventHolder implements Parcelable {
    public static final Parcelable.Creator CREATOR = new MessageEventHolderCreator();

    public final int requestId;
    public final String path;
    public final byte[] data;
    public final String sourceNodeId;

    public MessageEventHolder(Parcel in, Object marker) {
        requestId = in.readInt();
        path = in.readString();
        data = in.createByteArray();
        sourceNodeId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(requestId);
        out.writeString(path);
        out.writeByteArray(data);
        out.writeString(sourceNodeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
