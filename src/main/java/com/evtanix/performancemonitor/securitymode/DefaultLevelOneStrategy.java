/*
 * Runs the base doFix, then empties the internal cache and, when storage is mounted, the external
 * cache.
 */
package com.evtanix.performancemonitor.securitymode;

/**
 * 默认一级策略
 */
public class DefaultLevelOneStrategy extends AStrategy {

    @Override
    public void doFix() {
        super.doFix();
        // 清除cache
        SecurityUtil.clearCache(SecurityMonitor.mContext);
    }

}
