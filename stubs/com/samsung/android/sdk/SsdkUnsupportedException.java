// Stand-in for the Samsung Accessory SDK (not served by any registry). The accessory (a watch) is a
// device that is not rebuilt: this is the error that says the device's framework is missing.
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
