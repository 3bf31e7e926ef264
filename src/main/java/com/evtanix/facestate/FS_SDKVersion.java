/*
 * Holds a version string set by the engine; toString returns it and gives null until set.
 */
package com.evtanix.facestate;

public class FS_SDKVersion {
    String              mVersion = null;
    public String toString(){
        return this.mVersion;
    }
}
