// Stand-in for SmartDeviceLink's HMILevel values (sdl_android is not served by Maven Central):
// the values this project names.
package com.smartdevicelink.proxy.rpc.enums;

public enum HMILevel { HMI_FULL, HMI_NONE }
