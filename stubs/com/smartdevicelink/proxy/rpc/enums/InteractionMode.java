// Stand-in for SmartDeviceLink's InteractionMode values (sdl_android is not served by Maven Central):
// the values this project names.
package com.smartdevicelink.proxy.rpc.enums;

public enum InteractionMode { MANUAL_ONLY }
