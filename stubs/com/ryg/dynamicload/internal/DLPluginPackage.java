// Stand-in for the DL dynamic-load framework's DLPluginPackage (not served by Maven Central): what
// loading a plug-in APK yields.
package com.ryg.dynamicload.internal;

import android.content.pm.PackageInfo;
import android.content.res.Resources;

public class DLPluginPackage {
    public final String packageName;
    public final PackageInfo packageInfo;
    public final ClassLoader classLoader;
    public final Resources resources;
    /** The host's flag: whether an update dialog may still be shown for this package. */
    public boolean isCanShowUpdateDialog = true;

    public DLPluginPackage(PackageInfo packageInfo, ClassLoader classLoader, Resources resources) {
        this.packageName = packageInfo.packageName;
        this.packageInfo = packageInfo;
        this.classLoader = classLoader;
        this.resources = resources;
    }
}
