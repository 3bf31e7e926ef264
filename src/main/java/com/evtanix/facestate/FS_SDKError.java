package com.evtanix.facestate;

/**
 * The result code of a face state engine call: 0 success, 2 bad input or a failed process, 5 the
 * engine is not initialised. The native side may write mCode too.
 */
public class FS_SDKError {
    /**
     * Package-private and 0, which means success, until something writes to it.
     */
    int mCode = 0;
}
