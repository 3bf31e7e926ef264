/*
 * Adapts the WeiTuoYunyingText banner for the capital page by returning fixed values from the
 * parent's hooks: statistics off, the key "sp_key_capital_status" and the type "assetAds". Each
 * item's visibility is decided by CapitalSyncUtil.shouldShow, which also receives the capital-sync
 * flag that callers set through setSynchronizedCapital.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import unnamed.CapitalSyncUtil;
import unnamed.TopicData;

/**
 * 资金页-营运位组件
 *
 */
public class CapitalYunyingText extends WeiTuoYunyingText {
    /**
     * Starts false, so until a caller reports a sync, isVisibleItem always passes false to
     * CapitalSyncUtil.shouldShow.
     */
    private boolean synchronizedCapital = false;

    public CapitalYunyingText(Context context) {
        super(context);
    }

    public CapitalYunyingText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected boolean isStatEnabled() {
        return false;
    }

    @Override
    protected String getFolderName() {
        return "sp_key_capital_status";
    }

    @Override
    @NonNull
    protected String getYYWType() {
        return "assetAds";
    }

    @Override
    protected boolean isVisibleItem(TopicData topicData) {
        // The result can change after setSynchronizedCapital, because the current flag is read on
        // every call.
        return CapitalSyncUtil.shouldShow(topicData, synchronizedCapital);
    }

    /**
     * 设置资金是否已同步。
     */
    public void setSynchronizedCapital(boolean synchronizedCapital) {
        this.synchronizedCapital = synchronizedCapital;
    }
}
