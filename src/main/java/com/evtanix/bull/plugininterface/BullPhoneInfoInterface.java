package com.evtanix.bull.plugininterface;

/** Facts about the phone that the host tells plug-ins. */
public interface BullPhoneInfoInterface {
    /**
     * This is the only fact about the device that is offered.
     */
    boolean isYoTaPhone();
}
