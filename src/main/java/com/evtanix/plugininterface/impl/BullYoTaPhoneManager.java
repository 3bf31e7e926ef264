/*
 * Answers the BullPhoneInfoInterface device check by delegating entirely to
 * YoTaRule.isBelongYoTa().
 */
package com.evtanix.plugininterface.impl;

import com.evtanix.android.supportthirdclient.aidl.Manager.YotaPhone.YoTaRule;
import com.evtanix.bull.plugininterface.BullPhoneInfoInterface;

public class BullYoTaPhoneManager implements BullPhoneInfoInterface {
    @Override
    public boolean isYoTaPhone() {
        return YoTaRule.isBelongYoTa();
    }
}
