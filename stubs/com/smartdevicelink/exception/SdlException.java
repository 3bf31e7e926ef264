// Stand-in for SmartDeviceLink's SdlException (sdl_android is not served by Maven Central).
package com.smartdevicelink.exception;

public class SdlException extends Exception {
}
