/*
 * Download outcome callback: success hands over the loaded plugin package, and failure carries no
 * data.
 */
package com.evtanix.bull.outinterface;

import com.ryg.dynamicload.internal.DLPluginPackage;

public interface OnDownloadFinish {
    void onDownloadSuccess(DLPluginPackage pluginPackage);
    void onDownloadFailed();
}
