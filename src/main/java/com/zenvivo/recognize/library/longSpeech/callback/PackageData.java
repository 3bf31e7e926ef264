package com.zenvivo.recognize.library.longSpeech.callback;

/**
 * One package the recognition session receives from its server. The server's package format is not
 * shown in this build, so it carries the raw bytes only.
 */
public class PackageData {
    public final byte[] bytes;

    public PackageData(byte[] bytes) {
        // The array is kept, not copied, so later writes to it show through here.
        this.bytes = bytes;
    }
}
