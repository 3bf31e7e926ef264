/*
 * Reports, per package, whether a bundle loaded or failed with an error code.
 */
package com.evtanix.bull.outinterface;

public interface OnBundleLoaderListener {
    void onBundleLoaderSucc(String packageName);
    void onBundleLoaderError(String packageName,int errorCode);
}
