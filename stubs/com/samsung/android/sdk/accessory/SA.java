// Stand-in for the Samsung Accessory SDK (not served by any registry). The accessory (a watch) is a
// device that is not rebuilt: no accessory framework is installed here, so initialising reports
// that the SDK is unsupported.
package com.samsung.android.sdk.accessory;

import android.content.Context;
import android.content.pm.PackageManager;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SA {
    public void initialize(Context context) throws SsdkUnsupportedException {
        try {
            context.getPackageManager().getPackageInfo("com.samsung.accessory", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new SsdkUnsupportedException("Samsung accessory framework is not installed");
        }
    }
}
