// Stand-in for SmartDeviceLink's SoftButtonType values (sdl_android is not served by Maven Central):
// the values this project names.
package com.smartdevicelink.proxy.rpc.enums;

public enum SoftButtonType { SBT_TEXT }
