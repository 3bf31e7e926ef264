package com.torsazo.android.wearable;

/** Stand-in for the wearable API's node: a device of the wearable network, by id and name. */
public interface Node {
    String getId();

    String getDisplayName();

    boolean isNearby();
}
