// Stand-in for the SmartDeviceLink (SDL) library's transport setting that the proxy is built with (sdl_android is not served, and the car head unit
// it is for is a device that is not rebuilt): it names no transport, as no head unit is ever connected.
package unnamed;

public class ProxyCallback {
}
