/*
 * Returns true only when Build.ID is exactly 23 characters and starts with YOTAPHONE3SIGN, and the
 * hangqing config value under the CHANNELID key equals YOTAPHONECHANNELID. An empty Build.ID or an
 * empty config value gives false.
 */
package com.evtanix.android.supportthirdclient.aidl.Manager.YotaPhone;

import android.os.Build;
import android.text.TextUtils;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * YoTaPhone规则
 */
public class YoTaRule {

    private final static String CHANNELID = "channelid";  //YotaPhone_CHANNELID

    private final static String YOTAPHONE3SIGN = "Y3"; //SPECIAL SIGN
    private final static String YOTAPHONECHANNELID = "304"; //YotaPhone CHANNELID

    /**
     * 是否是YoTaPhone
     */
    public static boolean isBelongYoTa() {
        boolean belong = false;
        String mPhoneSerialNumber = Build.ID;//获取Build.ID
        // The config value is read again on every call; nothing is cached between calls.
        String mChannleId = MiddlewareProxy.getHangqingConfigManager().getValue(CHANNELID);//获取渠道号
        if ((!TextUtils.isEmpty(mPhoneSerialNumber)) && (!TextUtils.isEmpty(mChannleId))) {//都不为空
            if(mPhoneSerialNumber.length() == 23){ //序列号为23位
                if (mPhoneSerialNumber.startsWith(YOTAPHONE3SIGN) && mChannleId.equals(YOTAPHONECHANNELID)) { // 序列号的前俩位为Y3,并且渠道号为304
                    belong = true;
                }
            }
        }
        return belong;
    }

}
