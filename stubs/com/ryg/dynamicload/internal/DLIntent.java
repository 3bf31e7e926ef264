// Stand-in for the DL dynamic-load framework's DLIntent (not served by Maven Central): an Intent
// that names an activity class inside a plug-in package.
package com.ryg.dynamicload.internal;

import android.content.Intent;

public class DLIntent extends Intent {
    private String pluginPackage;
    private String pluginClass;

    public DLIntent() {
    }

    public DLIntent(String pluginPackage, String pluginClass) {
        this.pluginPackage = pluginPackage;
        this.pluginClass = pluginClass;
    }

    public String getPluginPackage() { return pluginPackage; }
    public void setPluginPackage(String pluginPackage) { this.pluginPackage = pluginPackage; }
    public String getPluginClass() { return pluginClass; }
    public void setPluginClass(String pluginClass) { this.pluginClass = pluginClass; }
}
