/*
 * Empty FileProvider subclass whose constructor only calls the parent constructor.
 */
package com.evtanix.plat.kaihu.util;

import androidx.core.content.FileProvider;

public class KaiHuSdkSdkFileProvider extends FileProvider {

    public KaiHuSdkSdkFileProvider() {
        super();
    }
}
