package com.torsazo.android.wearable;

import com.torsazo.android.common.api.Result;
import com.torsazo.android.common.api.Status;

/** Stand-in for the wearable API's buffer of data items; it carries the status of the call that filled it. */
public class DataItemBuffer implements Result {
    private final Status status;

    public DataItemBuffer(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
