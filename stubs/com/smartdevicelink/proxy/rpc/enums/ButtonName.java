// Stand-in for SmartDeviceLink's ButtonName values (sdl_android is not served by Maven Central):
// the values this project names.
package com.smartdevicelink.proxy.rpc.enums;

public enum ButtonName { CUSTOM_BUTTON }
