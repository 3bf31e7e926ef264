/*
 * Calls ConnectChecker.check with the page's context, but only while the page is in the foreground
 * and a check is needed.
 */
package com.evtanix.android.component.firstpage;

import unnamed.ConnectChecker;

// 首页处于前台且需要检查时执行连接检查
class ConnectCheckTask implements Runnable {
    FirstPage page;

    @Override
    public void run() {
        if (page.foreground && ConnectChecker.needsCheck()) {
            ConnectChecker.check(page.getContext());
        }
    }
}
