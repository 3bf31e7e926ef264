/*
 * Keeps a list of paths to protect from data clearing. beforeFix creates a fresh list, doFix
 * appends the performancemonitor folder under the app's files directory, and addWhitePath appends
 * paths supplied by the caller; subclasses read pathList when they act.
 */
package com.evtanix.performancemonitor.securitymode;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AStrategy implements IStrategy{
    // 白名单路径
    List<String> pathList;

    @Override
    public void beforeFix(Context context) {
        // Creates the list that doFix appends to, so beforeFix has to run first; SecurityMode
        // calls it right before doFix.
        pathList = new ArrayList<>();
    }

    /**
     * 抛异常后需要处理的操作
     */
    @Override
    public void doFix() {
        // /data/data/包名/files/performancemonitor
        // 加入白名单，防止被清除
        pathList.add((SecurityMonitor.mContext.getFilesDir().getPath() + "/performancemonitor"));
    }

    /**
     * 添加白名单路径
     */
    public void addWhitePath(List<String> list) {
        // A null argument is ignored; otherwise every entry is appended, duplicates included.
        if(null != list) {

            if (pathList == null) {
                pathList = new ArrayList<>();
            }

            pathList.addAll(list);
        }
    }
}
