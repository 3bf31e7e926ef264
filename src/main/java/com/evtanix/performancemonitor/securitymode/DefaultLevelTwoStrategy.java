/*
 * Level-two fix: after the base doFix adds the performancemonitor folder to pathList, it opens
 * DialogActivity and passes pathList as the white_path extra. beforeFix must run first so that
 * mContext is set.
 */
package com.evtanix.performancemonitor.securitymode;

import android.content.Context;
import android.content.Intent;

import com.evtanix.performancemonitor.PMLog;

import java.util.ArrayList;

/**
 * 安全模式 默认二级策略
 */
public class DefaultLevelTwoStrategy extends AStrategy{

    private Context mContext;

    @Override
    public void beforeFix(Context context) {
        super.beforeFix(context);
        mContext = context;
    }

    @Override
    public void doFix() {
        super.doFix();
        PMLog.i(SecurityMode.TAG, "doFix: level two strategy");
        // 弹窗清除数据，传入白名单路径
        Intent intent = new Intent(mContext, DialogActivity.class);
        // Android requires a new task when an activity is started from a Context that may not be
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The cast holds because pathList is only ever assigned an ArrayList.
        intent.putStringArrayListExtra("white_path", (ArrayList<String>) pathList);
        mContext.startActivity(intent);
    }

}
