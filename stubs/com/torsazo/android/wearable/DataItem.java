package com.torsazo.android.wearable;

import android.net.Uri;

/** Stand-in for the wearable API's data item: the bytes stored under a wear:// uri. */
public interface DataItem {
    Uri getUri();

    byte[] getData();
}
