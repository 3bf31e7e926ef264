// Stand-in for the SmartDeviceLink (SDL) library's DeleteChoiceSetResponse response (sdl_android is not served, and the
// car head unit it talks to is a device that is not rebuilt): the proxy never connects, so none arrives.
package unnamed;

/**
 * Empty; SDL's response carries success, result code and info.
 */
public class DeleteChoiceSetResponse {
}
