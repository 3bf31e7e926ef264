// Stand-in for the SmartDeviceLink (SDL) library's create-choice-set response (sdl_android is not served, and the car head unit
// it comes from is a device that is not rebuilt): what the head unit answers; the
// stand-in proxy never connects, so none arrives.
package unnamed;

import com.smartdevicelink.proxy.rpc.enums.Result;

public class CreateChoiceSetResponse {
    private final Result result;
    private final String info;
    private final int correlationId;

    public CreateChoiceSetResponse(Result result, String info, int correlationId) {
        this.result = result;
        this.info = info;
        this.correlationId = correlationId;
    }

    public String getStatus() { return "response"; }
    public Result getResult() { return result; }
    public String getInfo() { return info; }
    public int getCorrelationId() { return correlationId; }
}
