// Stand-in for the DL dynamic-load framework's activity proxy (not served by Maven Central): the
// host activity that a plug-in activity runs in. Hosting a plug-in's own activity code is the
// framework's engine and is not rebuilt: this proxy only carries which plug-in it was started for.
package com.ryg.dynamicload.proxy;

import android.app.Activity;

public class DLActivityProxy extends Activity {
    public static final String EXTRA_PACKAGE = "extra.package";
    public static final String EXTRA_CLASS = "extra.class";

    public String getPluginPackageName() {
        return getIntent() != null ? getIntent().getStringExtra(EXTRA_PACKAGE) : null;
    }
}
