/*
 * Signals the end of initial bundle loading, or a load error for one package.
 */
package com.evtanix.bull.outinterface;

/**
 * 插件初始化加载监听接口
 */
public interface OnInitBundleLoaderListener {
    void onBundlesLoaderFinish();
    void onBundleLoaderError(String packageName);
}
