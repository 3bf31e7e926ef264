// Stand-in for SmartDeviceLink's Language values (sdl_android is not served by Maven Central):
// the values this project names.
package com.smartdevicelink.proxy.rpc.enums;

public enum Language { EN_US, ZH_CN }
