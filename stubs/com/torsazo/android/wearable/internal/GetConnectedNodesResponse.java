package com.torsazo.android.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.torsazo.android.wearable.Node;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConnectedNodesCreator;

/**
 * Stand-in for the wearable service's parcelled answer to "which nodes are connected": a status code
 * and the nodes (id, name, nearby). The layout in the parcel is this stand-in's own.
 */
public class GetConnectedNodesResponse implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ConnectedNodesCreator();

    public final int statusCode;
    public final List<Node> nodes = new ArrayList<>();

    public GetConnectedNodesResponse(Parcel in) {
        statusCode = in.readInt();
        for (int i = in.readInt(); i > 0; i--) {
            String id = in.readString();
            String name = in.readString();
            boolean nearby = in.readInt() != 0;
            nodes.add(new Node() {
                @Override
                public String getId() {
                    return id;
                }

                @Override
                public String getDisplayName() {
                    return name;
                }

                @Override
                public boolean isNearby() {
                    return nearby;
                }
            });
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(statusCode);
        out.writeInt(nodes.size());
        for (Node n : nodes) {
            out.writeString(n.getId());
            out.writeString(n.getDisplayName());
            out.writeInt(n.isNearby() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
