/*
 * Callback through which a data sync reports its action name and the flag it carried.
 */
package com.evtanix.android.service.push;

/**
 * ClassName:PushMulDataListener.java
 * 处理同步接口
 */

public interface PushMulDataListener {
    void onSaveDataUpdated(String action, String flagMulData);
}
